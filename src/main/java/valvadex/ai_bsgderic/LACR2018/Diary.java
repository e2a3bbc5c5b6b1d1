/*
 * Defines one App Inventor screen that holds a web viewer and a button, and builds and runs it
 * through the Kawa/YAIL runtime. Loading has two phases. First, run(CallContext) records property
 * thunks, component descriptors, handler bindings and event registrations on four pending lists;
 * when the runtime reports a REPL, it applies them immediately instead. Then $define replays those
 * lists to register events, create global variables, force the deferred thunks, build components
 * into fields and the form environment, run their init thunks and call Initialize. At run time,
 * dispatchEvent maps a component name to its handler in the form environment and applies it, and
 * Scheme-side calls reach these methods through DiaryFrame.
 */
package valvadex.ai_bsgderic.LACR2018;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Form supplies dispatchEvent and callInitialize, which are used below; the Runnable run() is
 * entered from $define.
 */
public class Diary extends Form implements Runnable {
  /**
   * Holds the live screen instance. run resets it to null, and $define sets it to this only after
   * run returns, so it is null throughout the recording phase.
   */
  public static Diary Diary;
  
  static final SimpleSymbol lookup$Mnhandler$Mnsymbol;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Maps symbols to the form itself, to each created component and to handlers such as
   * Return$Click. run creates it. isBoundInFormEnvironment and addToFormEnvironment dereference it
   * directly, so run must execute before either is called.
   */
  public Environment form$Mnenvironment;
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Entries are pairs (componentName . eventName), newest first, because addToEvents conses onto
   * the front.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Entries are list4 (container type name initThunk), newest first; $define reverses the list
   * before using it.
   */
  public LList components$Mnto$Mncreate;
  /**
   * Entries are list2 (variableSymbol getterThunk), newest first.
   */
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Holds thunks, here Promises, newest first; $define reverses the list and forces each one in
   * the order it was added.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  static final SimpleSymbol dispatchEvent$Mnsymbol;
  static final SimpleSymbol send$Mnerror$Mnsymbol;
  static final SimpleSymbol add$Mnto$Mnform$Mndo$Mnafter$Mncreation$Mnsymbol;
  static final SimpleSymbol add$Mnto$Mnglobal$Mnvars$Mnsymbol;
  static final SimpleSymbol add$Mnto$Mncomponents$Mnsymbol;
  static final SimpleSymbol add$Mnto$Mnevents$Mnsymbol;
  static final SimpleSymbol add$Mnto$Mnglobal$Mnvar$Mnenvironment$Mnsymbol;
  static final SimpleSymbol is$Mnbound$Mnin$Mnform$Mnenvironment$Mnsymbol;
  static final SimpleSymbol lookup$Mnin$Mnform$Mnenvironment$Mnsymbol;
  static final SimpleSymbol add$Mnto$Mnform$Mnenvironment$Mnsymbol;
  static final SimpleSymbol android$Mnlog$Mnform$Mnsymbol;
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  static final SimpleSymbol Click$Mnsymbol;
  static final SimpleSymbol Return$Click$Mnsymbol;
  public final ModuleMethod Return$Click;
  public Button Return;
  static final FString Button$Mntype;
  static final SimpleSymbol text$Mnsymbol;
  static final IntNum Shape$Mnvalue;
  static final SimpleSymbol Shape$Mnsymbol;
  static final SimpleSymbol boolean$Mntype$Mnsymbol;
  static final SimpleSymbol FontBold$Mnsymbol;
  static final IntNum Return$Mnbackground$Mncolor;
  static final SimpleSymbol Return$Mnsymbol;
  static final FString Button$Mnrepl$Mntype;
  static final FString Web$Mnviewer$Mntype;
  static final SimpleSymbol HomeUrl$Mnsymbol;
  static final IntNum Width$Mnvalue;
  static final SimpleSymbol Width$Mnsymbol;
  static final SimpleSymbol Web$Mnviewer1$Mnsymbol;
  static final FString Web$Mnviewer$Mnrepl$Mntype;
  public WebViewer WebViewer1;
  static final SimpleSymbol Title$Mnsymbol;
  static final SimpleSymbol Sizing$Mnsymbol;
  static final IntNum Diary$Mnbackground$Mncolor;
  static final SimpleSymbol BackgroundColor$Mnsymbol;
  static final SimpleSymbol text$Mntype$Mnsymbol;
  static final SimpleSymbol AppName$Mnsymbol;
  static final IntNum AlignHorizontal$Mnvalue;
  static final SimpleSymbol AlignHorizontal$Mnsymbol;
  static final SimpleSymbol number$Mntype$Mnsymbol;
  static final IntNum AccentColor$Mnvalue;
  static final SimpleSymbol AccentColor$Mnsymbol;
  /**
   * These statics are assigned in the constructor, so each new Diary rebinds them to methods on
   * its own frame; run reads them when it queues or applies properties.
   */
  static ModuleMethod nullThunk = null;
  static ModuleMethod diaryProperties = null;
  static ModuleMethod webViewer1Properties = null;
  static ModuleMethod webViewer1Init = null;
  static ModuleMethod buttonProperties = null;
  static ModuleMethod buttonInit = null;
  static final SimpleSymbol null$Mnvalue$Mnsymbol;
  static final SimpleSymbol get$Mnmessage$Mnsymbol;
  static final SimpleSymbol Diary$Mnsymbol;
  public final ModuleMethod $define;
  /**
   * Set to FALSE at the start of run.
   */
  public Boolean $Stdebug$Mnform$St;
  
  /**
   * Each ModuleMethod's selector must equal a case in DiaryFrame's switches, which routes the call
   * back here through the frame's form. The last argument is the accepted argument count, given as min
   * plus max times 4096: 4097 takes exactly one, 8193 one or two, 8194 exactly two, 16388 exactly
   * four, and 0 none.
   */
  public Diary() {
    ModuleInfo.register(this);
    // The frame's form back-pointer has to be set before any ModuleMethod below is applied,
    // because every DiaryFrame apply routine calls through form.
    DiaryFrame diaryFrame = new DiaryFrame();
    diaryFrame.form = this;
    this.android$Mnlog$Mnform = new ModuleMethod(diaryFrame, 1, android$Mnlog$Mnform$Mnsymbol, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(diaryFrame, 2, add$Mnto$Mnform$Mnenvironment$Mnsymbol, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(diaryFrame, 3, lookup$Mnin$Mnform$Mnenvironment$Mnsymbol, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(diaryFrame, 5, is$Mnbound$Mnin$Mnform$Mnenvironment$Mnsymbol, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(diaryFrame, 6, add$Mnto$Mnglobal$Mnvar$Mnenvironment$Mnsymbol, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(diaryFrame, 7, add$Mnto$Mnevents$Mnsymbol, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(diaryFrame, 8, add$Mnto$Mncomponents$Mnsymbol, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(diaryFrame, 9, add$Mnto$Mnglobal$Mnvars$Mnsymbol, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(diaryFrame, 10, add$Mnto$Mnform$Mndo$Mnafter$Mncreation$Mnsymbol, 4097);
    this.send$Mnerror = new ModuleMethod(diaryFrame, 11, send$Mnerror$Mnsymbol, 4097);
    // The name is a plain string here, where the other methods are given a symbol field.
    this.process$Mnexception = new ModuleMethod(diaryFrame, 12, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(diaryFrame, 13, dispatchEvent$Mnsymbol, 16388);
    this.lookup$Mnhandler = new ModuleMethod(diaryFrame, 14, lookup$Mnhandler$Mnsymbol, 8194);
    // Selector 22 takes no arguments; run binds it under the symbol Return$Click so that
    // lookupHandler can find it for component Return and event Click.
    this.Return$Click = new ModuleMethod(diaryFrame, 22, Return$Click$Mnsymbol, 0);
    // These property and init methods have no name; they are used only as values, handed to
    // addComponentWithinRepl, to addToComponents or to a Promise.
    diaryProperties = new ModuleMethod(diaryFrame, 17, null, 0);
    webViewer1Properties = new ModuleMethod(diaryFrame, 18, null, 0);
    webViewer1Init = new ModuleMethod(diaryFrame, 19, null, 0);
    buttonProperties = new ModuleMethod(diaryFrame, 20, null, 0);
    buttonInit = new ModuleMethod(diaryFrame, 21, null, 0);
    nullThunk = new ModuleMethod(diaryFrame, 15, null, 0);
    nullThunk.setProperty("source-location", "/tmp/runtime4309895602830319609.scm:553");
    this.$define = new ModuleMethod(diaryFrame, 16, "$define", 0);
  }
  
  /**
   * Output from the REPL branches goes to ctx.consumer; when entered through run(), that consumer
   * is a VoidConsumer, so the output is dropped.
   */
  public final void run(CallContext ctx) throws Throwable {
    Consumer result = ctx.consumer;
    // Loads the runtime module so that its statics, including the REPL flag checked below, exist
    // before they are read.
    runtime.$instance.run();
    $Stdebug$Mnform$St = Boolean.FALSE;
    // Both environments are named after the form symbol: "Diary" here, and "Diary-global-vars" for
    // the global-variable environment built on the next lines.
    form$Mnenvironment = Environment.make(misc.symbol$To$String(Diary$Mnsymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(Diary$Mnsymbol), "-global-vars");
    global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    Diary = null;
    form$Mnname$Mnsymbol = Diary$Mnsymbol;
    // The four pending lists are reset to empty, so a repeated run starts from a clean queue
    // instead of appending to stale entries.
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    // In the REPL the six form properties are applied at once and the last result is written to
    // the consumer; otherwise the same settings are wrapped in a Promise for $define to force
    // later.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, AccentColor$Mnsymbol, AccentColor$Mnvalue, number$Mntype$Mnsymbol);
      runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, AlignHorizontal$Mnsymbol, AlignHorizontal$Mnvalue, number$Mntype$Mnsymbol);
      runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, AppName$Mnsymbol, "LACR", text$Mntype$Mnsymbol);
      runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, BackgroundColor$Mnsymbol, Diary$Mnbackground$Mncolor, number$Mntype$Mnsymbol);
      runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, Sizing$Mnsymbol, "Responsive", text$Mntype$Mnsymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, Title$Mnsymbol, "Diary", text$Mntype$Mnsymbol), result);
    } else {
      // A Promise evaluates its thunk once when forced, which happens in $define's second loop
      // before any component exists.
      addToFormDoAfterCreation(new Promise(diaryProperties));
    }
    WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The REPL path passes the properties method to the runtime, while the normal path queues a
      // descriptor whose init thunk $define runs after every component has been created.
      Values.writeValues(runtime.addComponentWithinRepl(Diary$Mnsymbol, Web$Mnviewer$Mnrepl$Mntype, Web$Mnviewer1$Mnsymbol, webViewer1Properties), result);
    } else {
      addToComponents(Diary$Mnsymbol, Web$Mnviewer$Mntype, Web$Mnviewer1$Mnsymbol, webViewer1Init);
    }
    // $define fills this field by name through SlotSet, so the field name has to match the
    // component symbol Return exactly; the same holds for WebViewer1.
    Return = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(Diary$Mnsymbol, Button$Mnrepl$Mntype, Return$Mnsymbol, buttonProperties), result);
    } else {
      addToComponents(Diary$Mnsymbol, Button$Mntype, Return$Mnsymbol, buttonInit);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The handler is bound in the form environment, where dispatchEvent later looks for it
      // through lookupHandler.
      runtime.addToCurrentFormEnvironment(Return$Click$Mnsymbol, Return$Click);
    } else {
      addToFormEnvironment(Return$Click$Mnsymbol, Return$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL, delegation for Return/Click is registered with the runtime's current form
      // right away; otherwise the pair is queued and registered in $define's first loop.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Return", "Click");
    } else {
      addToEvents(Return$Mnsymbol, Click$Mnsymbol);
    }
    // Runs last, once every property, component, handler and event has been either applied or
    // queued.
    runtime.initRuntime();
  }
  
  /**
   * Sets the same six values as the REPL branch of run; on the normal path it runs when $define
   * forces the Promise created in run.
   */
  static Object setDiaryProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, AccentColor$Mnsymbol, AccentColor$Mnvalue, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, AlignHorizontal$Mnsymbol, AlignHorizontal$Mnvalue, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, AppName$Mnsymbol, "LACR", text$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, BackgroundColor$Mnsymbol, Diary$Mnbackground$Mncolor, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, Sizing$Mnsymbol, "Responsive", text$Mntype$Mnsymbol);
    return runtime.setAndCoerceProperty$Ex(Diary$Mnsymbol, Title$Mnsymbol, "Diary", text$Mntype$Mnsymbol);
  }
  
  /**
   * Used on the REPL path via addComponentWithinRepl; it sets Width and then HomeUrl on
   * WebViewer1.
   */
  static Object setWebViewer1Properties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(Web$Mnviewer1$Mnsymbol, Width$Mnsymbol, Width$Mnvalue, number$Mntype$Mnsymbol);
    return runtime.setAndCoerceProperty$Ex(Web$Mnviewer1$Mnsymbol, HomeUrl$Mnsymbol, "http://www.ringing-diary.example/app/diary.php", text$Mntype$Mnsymbol);
  }
  
  /**
   * Used as WebViewer1's init thunk on the normal path, and sets the same two properties in the
   * same order as setWebViewer1Properties.
   */
  static Object initWebViewer1Properties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(Web$Mnviewer1$Mnsymbol, Width$Mnsymbol, Width$Mnvalue, number$Mntype$Mnsymbol);
    return runtime.setAndCoerceProperty$Ex(Web$Mnviewer1$Mnsymbol, HomeUrl$Mnsymbol, "http://www.ringing-diary.example/app/diary.php", text$Mntype$Mnsymbol);
  }
  
  /**
   * REPL-path settings for the Return button: background color, bold font, width, shape and the
   * label RETURN.
   */
  static Object setButtonProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, BackgroundColor$Mnsymbol, Return$Mnbackground$Mncolor, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, FontBold$Mnsymbol, Boolean.TRUE, boolean$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, Width$Mnsymbol, Width$Mnvalue, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, Shape$Mnsymbol, Shape$Mnvalue, number$Mntype$Mnsymbol);
    return runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, text$Mnsymbol, "RETURN", text$Mntype$Mnsymbol);
  }
  
  /**
   * Normal-path init thunk for Return, setting the same five properties as setButtonProperties.
   */
  static Object initButtonProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, BackgroundColor$Mnsymbol, Return$Mnbackground$Mncolor, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, FontBold$Mnsymbol, Boolean.TRUE, boolean$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, Width$Mnsymbol, Width$Mnvalue, number$Mntype$Mnsymbol);
    runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, Shape$Mnsymbol, Shape$Mnvalue, number$Mntype$Mnsymbol);
    return runtime.setAndCoerceProperty$Ex(Return$Mnsymbol, text$Mnsymbol, "RETURN", text$Mntype$Mnsymbol);
  }
  
  /**
   * Makes this form the runtime's current form before the close-screen primitive is called with an
   * empty argument list.
   */
  public Object Return$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty, LList.Empty, "close screen");
  }
  
  /**
   * The body is empty, so the log calls throughout this class produce no output.
   */
  public void androidLogForm(Object message) {}
  
  public void addToFormEnvironment(Symbol symbol, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { symbol, this.form$Mnenvironment, object }));
    // put replaces any earlier binding for the same symbol, so re-adding a name rebinds it.
    this.form$Mnenvironment.put(symbol, object);
  }
  
  public Object lookupInFormEnvironment(Symbol symbol) {
    // An unbound symbol yields FALSE, so callers cannot tell unbound from bound-to-FALSE without
    // calling isBoundInFormEnvironment.
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }
  
  public Object lookupInFormEnvironment(Symbol symbol, Object notFoundValue) {
    // Returns notFoundValue both when the environment has not been created yet, before run, and
    // when the symbol is unbound.
    return form$Mnenvironment != null && form$Mnenvironment.isBound(symbol) ? form$Mnenvironment.get(symbol) : notFoundValue;
  }
  
  public boolean isBoundInFormEnvironment(Symbol symbol) {
    return this.form$Mnenvironment.isBound(symbol);
  }
  
  public void addToGlobalVarEnvironment(Symbol symbol, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { symbol, this.global$Mnvar$Mnenvironment, object }));
    this.global$Mnvar$Mnenvironment.put(symbol, object);
  }
  
  public void addToEvents(Object componentName, Object eventName) {
    // Duplicates are kept; $define registers every entry, newest first, since this list is not
    // reversed.
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }
  
  public void addToComponents(Object container, Object componentType, Object componentName, Object initThunk) {
    // $define reads the parts of this descriptor back with car for the container, cadr for the
    // type, caddr for the name and cadddr for the init thunk.
    this.components$Mnto$Mncreate = lists.cons(
        LList.list4(container, componentType, componentName, initThunk), 
        this.components$Mnto$Mncreate);
  }
  
  public void addToGlobalVars(Object var, Object getter) {
    // $define applies the getter with no arguments and stores its result under var in the
    // global-variable environment.
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, getter), 
        this.global$Mnvars$Mnto$Mncreate);
  }
  
  public void addToFormDoAfterCreation(Object thunk) {
    // Prepending keeps this O(1); $define reverses the list, so thunks run first-added first.
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }
  
  public void sendError(Object error) {
    // A null error is sent as a null message rather than the string "null".
    RetValManager.sendError((error == null) ? null : error.toString());
  }
  
  public void processException(Object ex) {
    try {
      // Looks up getMessage on the exception as a named part and applies it with no arguments, so
      // this works for any object that has such a method.
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, get$Mnmessage$Mnsymbol));
      // The alert title is the error type for a YailRuntimeError and "Runtime Error" for anything
      // else; the button reads "End Application".
      RuntimeErrorAlert.alert(this, (message == null) ? null : message.toString(),
          (ex instanceof YailRuntimeError) ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error",
          "End Application");
    } catch (Throwable undeclared) {
      // rethrow lets a checked Throwable escape a method that declares none.
      throw rethrow(undeclared);
    }
  }
  
  @Override
  public boolean dispatchEvent(Component component, String registeredComponentName, String eventName, Object[] args) {
    boolean handled = false;
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
    if (isBoundInFormEnvironment(registeredSymbol)) {
      // The identity check skips events from a different component object that was registered
      // under the same name.
      if (lookupInFormEnvironment(registeredSymbol) == component) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
          // The argument array is turned into a Scheme list so that apply spreads it as the
          // handler's parameters; Return$Click takes none.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable t) {
          androidLogForm(t.getMessage());
          t.printStackTrace();
          processException(t);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return handled;
  }
  
  public Object lookupHandler(Object componentName, Object eventName) {
    // Null names become null ids.
    String componentId = (componentName == null) ? null : componentName.toString();
    String eventId = (eventName != null) ? eventName.toString() : null;
    String fullEventName = EventDispatcher.makeFullEventName(componentId, eventId);
    // For ("Return", "Click") this yields the symbol Return$Click bound in run; an unbound name
    // returns FALSE.
    return lookupInFormEnvironment(misc.string$To$Symbol(fullEventName));
  }
  
  @Override
  public void run() {
    // The caller's consumer is swapped for VoidConsumer during run(instance); runCleanup then
    // restores it and passes on any captured error.
    CallContext instance = CallContext.getInstance();
    Consumer consumer = instance.consumer;
    instance.consumer = VoidConsumer.instance;
    Throwable error;
    try {
      run(instance);
      error = null;
    } catch (Throwable t) {
      error = t;
    }
    ModuleBody.runCleanup(instance, error, consumer);
  }
  
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // Exceptions from the recording phase are shown and loading continues; Errors are not
        // caught here and reach the outer rethrow.
        run();
      } catch (Exception ex) {
        androidLogForm(ex.getMessage());
        processException(ex);
      } 
      // Assigned after run, because run sets it back to null.
      Diary = this;
      // Binds the form under Diary, which is the container symbol of both component descriptors,
      // so the lookup in the creation loop resolves it to this form.
      addToFormEnvironment(Diary$Mnsymbol, this);
      Pair pair;
      // Registers each queued (component . event) pair for delegation; an entry that is not a Pair
      // raises WrongType.
      for (Object events = events$Mnto$Mnregister; events != LList.Empty; events = pair.getCdr()) {
        try {
          pair = (Pair)events;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, events);
        } 
        Object eventInfo = pair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameText = (componentName == null) ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameText, (eventName == null) ? null : eventName.toString());
      } 
      try {
        // The null-value entry is consed onto the front, so after the reverse it is the last
        // global created; here it is also the only one, because run queues none.
        addToGlobalVars(null$Mnvalue$Mnsymbol, nullThunk);
        Pair varPair;
        for (Object varValPairs = lists.reverse(global$Mnvars$Mnto$Mncreate); varValPairs != LList.Empty; varValPairs = varPair.getCdr()) {
          try {
            varPair = (Pair)varValPairs;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, varValPairs);
          } 
          Object varVal = varPair.getCar();
          Object var = lists.car.apply1(varVal);
          Object getter = lists.cadr.apply1(varVal);
          Symbol varSymbol;
          try {
            varSymbol = (Symbol)var;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          } 
          // Each getter is applied with zero arguments; for the null-value entry, nullThunk
          // returns null.
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(getter));
        } 
        Pair thunkPair;
        for (Object thunks = lists.reverse(form$Mndo$Mnafter$Mncreation); thunks != LList.Empty; thunks = thunkPair.getCdr()) {
          try {
            thunkPair = (Pair)thunks;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, thunks);
          } 
          // Forces the queued Promises, for example diaryProperties, so that form properties are
          // set before any component exists.
          misc.force(thunkPair.getCar());
        } 
        // Reversed once and reused by the next three passes, so components are created,
        // initialized and given Initialize in the order they were queued, and every component
        // exists before any init thunk runs.
        LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);
        Pair componentPair;
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = componentPair.getCdr()) {
          try {
            componentPair = (Pair)descriptors;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, descriptors);
          } 
          Object componentInfo = componentPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object container = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol)container;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, container);
          } 
          // For container Diary this returns the form bound above; an unbound container yields
          // FALSE as the parent.
          Object parent = lookupInFormEnvironment(containerSymbol);
          // Invoke.make builds an instance of the named class with the parent as its constructor
          // argument, for example a WebViewer inside this form.
          Object component = Invoke.make.apply2(componentType, parent);
          // Stores the component in the field that shares its name, for example Return, and binds
          // it in the form environment as well.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
          Symbol nameSymbol;
          try {
            nameSymbol = (Symbol)componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          } 
          addToFormEnvironment(nameSymbol, component);
        } 
        Pair initPair;
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = initPair.getCdr()) {
          try {
            initPair = (Pair)descriptors;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, descriptors);
          } 
          Object componentInfo = initPair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // FALSE marks a descriptor without an init thunk; both descriptors queued in run have
          // one.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          } 
        } 
        Pair initializePair;
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = initializePair.getCdr()) {
          try {
            initializePair = (Pair)descriptors;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, descriptors);
          } 
          Object componentInfo = initializePair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Reads each component back from its field and calls Form's callInitialize on it, in
          // creation order.
          callInitialize(SlotGet.field.apply2(this, componentName));
        } 
        return;
      } catch (YailRuntimeError ex) {
        // Only a YailRuntimeError is shown here; other throwables fall to the outer catch and are
        // rethrown unchecked.
        processException(ex);
      } 
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }
  
  /**
   * Concatenates the names of its symbol arguments into a new symbol, so (ab, cd) gives abcd; a
   * non-symbol argument raises WrongType naming symbol->string.
   */
  public static SimpleSymbol symbolAppend$V(Object[] argsArray) throws Throwable {
    LList symbols = LList.makeList(argsArray, 0);
    LList list = LList.Empty;
    Object rest = symbols;
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair)rest;
      } catch (ClassCastException e) {
        throw new WrongType(e, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object car = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol)car;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, car);
      }
      // The strings are collected in reverse and restored with reverseInPlace before string-append
      // is applied.
      list = Pair.make(misc.symbol$To$String(symbol), list);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(list));
    CharSequence sequence;
    try {
      sequence = (CharSequence)appended;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, appended);
    }
    return misc.string$To$Symbol(sequence);
  }
  
  /**
   * Target of nullThunk, the getter for the null-value global.
   */
  static Object returnNull() {
    return null;
  }
  
  /**
   * Generic erasure makes the cast unchecked, so any Throwable is thrown as is; the
   * RuntimeException return type lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
  
  static {
    try {
      // readResolve returns the interned symbol for the name, so each symbol here is the same
      // instance used elsewhere for that name.
      lookup$Mnhandler$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("lookup-handler"))
        .readResolve();
      dispatchEvent$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("dispatchEvent"))
        .readResolve();
      send$Mnerror$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("send-error"))
        .readResolve();
      add$Mnto$Mnform$Mndo$Mnafter$Mncreation$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation"))
        .readResolve();
      add$Mnto$Mnglobal$Mnvars$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars"))
        .readResolve();
      add$Mnto$Mncomponents$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("add-to-components"))
        .readResolve();
      add$Mnto$Mnevents$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("add-to-events"))
        .readResolve();
      add$Mnto$Mnglobal$Mnvar$Mnenvironment$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment"))
        .readResolve();
      is$Mnbound$Mnin$Mnform$Mnenvironment$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment"))
        .readResolve();
      lookup$Mnin$Mnform$Mnenvironment$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment"))
        .readResolve();
      add$Mnto$Mnform$Mnenvironment$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment"))
        .readResolve();
      android$Mnlog$Mnform$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("android-log-form"))
        .readResolve();
      Click$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Click")).readResolve();
      Return$Click$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Return$Click"))
        .readResolve();
      Button$Mntype = new FString("com.google.appinventor.components.runtime.Button");
      text$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Text")).readResolve();
      Shape$Mnvalue = IntNum.make(1);
      Shape$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Shape")).readResolve();
      boolean$Mntype$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("boolean"))
        .readResolve();
      FontBold$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("FontBold"))
        .readResolve();
      // two-word value, so the color stays positive
      int[] returnColorWords = new int[2];
      returnColorWords[0] = -7829368;
      Return$Mnbackground$Mncolor = IntNum.make(returnColorWords);
      Return$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Return")).readResolve();
      Button$Mnrepl$Mntype = new FString("com.google.appinventor.components.runtime.Button");
      Web$Mnviewer$Mntype = new FString("com.google.appinventor.components.runtime.WebViewer");
      HomeUrl$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("HomeUrl")).readResolve();
      Width$Mnvalue = IntNum.make(-2);
      Width$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Width")).readResolve();
      Web$Mnviewer1$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("WebViewer1"))
        .readResolve();
      Web$Mnviewer$Mnrepl$Mntype = new FString("com.google.appinventor.components.runtime.WebViewer");
      Title$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
      Sizing$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Sizing")).readResolve();
      int[] diaryColorWords = new int[2];
      diaryColorWords[0] = -3355444;
      Diary$Mnbackground$Mncolor = IntNum.make(diaryColorWords);
      BackgroundColor$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("BackgroundColor"))
        .readResolve();
      text$Mntype$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
      AppName$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
      AlignHorizontal$Mnvalue = IntNum.make(3);
      AlignHorizontal$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("AlignHorizontal"))
        .readResolve();
      number$Mntype$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("number"))
        .readResolve();
      AccentColor$Mnvalue = IntNum.make(16777215);
      AccentColor$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("AccentColor"))
        .readResolve();
      null$Mnvalue$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("*the-null-value*"))
        .readResolve();
      get$Mnmessage$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("getMessage"))
        .readResolve();
      Diary$Mnsymbol = (SimpleSymbol)(new SimpleSymbol("Diary")).readResolve();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }
}
