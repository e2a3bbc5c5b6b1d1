/*
 * Defines one App Inventor screen as a Kawa module. run(CallContext) describes the screen: its
 * form properties, a WebViewer1 and a Return button, and the Return click handler. When the
 * runtime's REPL flag is set, each part is applied at once; otherwise it is queued in one of four
 * lists. $define then drives startup: it calls run, binds the form under its own name, registers
 * queued events, evaluates globals, forces the queued form settings, and creates, configures and
 * initializes components in three passes. NewsFrame routes each ModuleMethod built in the
 * constructor back here by selector, and dispatchEvent later finds handlers in formEnvironment.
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
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * The screen named News, built like Diary: its page and a RETURN button that closes it. The REPL
 * and queued branches of run share one property thunk for each part.
 */
public class News extends Form implements Runnable {
  /**
   * Cleared to null at the start of run and set to this form by $define only after run returns, so
   * it stays null while the screen is being described.
   */
  public static News News;
  /**
   * Procedure for the value thunk of *the-null-value*. Like the three thunk procedures below, it
   * is assigned in the constructor, so run and $define rely on a News having been constructed
   * first.
   */
  static ModuleMethod nullThunkProc;
  /**
   * Run directly by run in the REPL; otherwise wrapped in a Promise that $define forces after
   * globals are bound.
   */
  static ModuleMethod formSettingsThunkProc;
  /**
   * Passed as the init thunk of the WebViewer1 descriptor; $define applies it only after every
   * queued component has been created.
   */
  static ModuleMethod webViewer1ThunkProc;
  static ModuleMethod returnButtonThunkProc;
  static final SimpleSymbol lookupHandlerSym;
  static final SimpleSymbol dispatchEventSym;
  static final SimpleSymbol sendErrorSym;
  static final SimpleSymbol addToFormDoAfterCreationSym;
  static final SimpleSymbol addToGlobalVarsSym;
  static final SimpleSymbol addToComponentsSym;
  static final SimpleSymbol addToEventsSym;
  static final SimpleSymbol addToGlobalVarEnvironmentSym;
  static final SimpleSymbol isBoundInFormEnvironmentSym;
  static final SimpleSymbol lookupInFormEnvironmentSym;
  static final SimpleSymbol addToFormEnvironmentSym;
  static final SimpleSymbol androidLogFormSym;
  /**
   * Event name paired with returnName in eventsToRegister; $define passes both to EventDispatcher
   * as strings.
   */
  static final SimpleSymbol clickSym;
  /**
   * Name under which the click handler is bound in formEnvironment. For dispatchEvent to find it,
   * lookupHandler must produce this same name from "Return" and "Click".
   */
  static final SimpleSymbol returnClickSym;
  /**
   * Class name that Invoke.make turns into a new Button during $define's first component pass.
   */
  static final FString buttonType;
  static final SimpleSymbol textSym;
  static final IntNum shapeRounded;
  static final SimpleSymbol shapeSym;
  static final SimpleSymbol booleanTypeSym;
  static final SimpleSymbol fontBoldSym;
  static final IntNum returnBackgroundColor;
  /**
   * Its name equals the Return field. $define stores the created Button into the field named by
   * this symbol, so the two names must match.
   */
  static final SimpleSymbol returnName;
  static final FString webViewerType;
  static final SimpleSymbol homeUrlSym;
  static final IntNum fillParent;
  static final SimpleSymbol widthSym;
  /**
   * Like returnName, its name must equal the WebViewer1 field so the SlotSet in $define can assign
   * the created viewer.
   */
  static final SimpleSymbol webViewer1Name;
  static final SimpleSymbol titleSym;
  static final SimpleSymbol sizingSym;
  static final IntNum newsBackgroundColor;
  static final SimpleSymbol backgroundColorSym;
  static final SimpleSymbol textTypeSym;
  static final SimpleSymbol appNameSym;
  static final IntNum alignCenter;
  static final SimpleSymbol alignHorizontalSym;
  static final SimpleSymbol numberTypeSym;
  static final IntNum accentColorValue;
  static final SimpleSymbol accentColorSym;
  static final SimpleSymbol nullValueSym;
  static final SimpleSymbol getMessageSym;
  static final SimpleSymbol formNameSym;
  public Boolean debugFormFlag;
  /**
   * Null until $define's first component pass creates the Button and assigns it by field name; run
   * resets it to null.
   */
  public Button Return;
  public WebViewer WebViewer1;
  /**
   * Component descriptors (container, class name, field name, init thunk), held newest first
   * because addToComponents conses onto the front; $define reverses the list before use.
   */
  public LList componentsToCreate;
  /**
   * (component . event) pairs; $define registers them in list order, without reversing.
   */
  public LList eventsToRegister;
  /**
   * Promises; $define reverses the list and forces them in the order they were added.
   */
  public LList formDoAfterCreation;
  /**
   * Binds component names, the form's own name and handler names such as Return$Click. It is null
   * until run creates it.
   */
  public Environment formEnvironment;
  public Symbol formNameSymbol;
  /**
   * Holds evaluated global variables; run names it after the form plus "-global-vars", giving
   * "News-global-vars".
   */
  public Environment globalVarEnvironment;
  /**
   * Two-element lists (name, value thunk); $define applies each thunk and binds the result in
   * globalVarEnvironment.
   */
  public LList globalVarsToCreate;
  public final ModuleMethod androidLogForm;
  public final ModuleMethod addToFormEnvironment;
  public final ModuleMethod lookupInFormEnvironment;
  public final ModuleMethod isBoundInFormEnvironment;
  public final ModuleMethod addToGlobalVarEnvironment;
  public final ModuleMethod addToEvents;
  public final ModuleMethod addToComponents;
  public final ModuleMethod addToGlobalVars;
  public final ModuleMethod addToFormDoAfterCreation;
  public final ModuleMethod sendError;
  public final ModuleMethod processException;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookupHandler;
  public final ModuleMethod $define;
  public final ModuleMethod Return$Click;

  static {
    lookupHandlerSym = symbol("lookup-handler");
    dispatchEventSym = symbol("dispatchEvent");
    sendErrorSym = symbol("send-error");
    addToFormDoAfterCreationSym = symbol("add-to-form-do-after-creation");
    addToGlobalVarsSym = symbol("add-to-global-vars");
    addToComponentsSym = symbol("add-to-components");
    addToEventsSym = symbol("add-to-events");
    addToGlobalVarEnvironmentSym = symbol("add-to-global-var-environment");
    isBoundInFormEnvironmentSym = symbol("is-bound-in-form-environment");
    lookupInFormEnvironmentSym = symbol("lookup-in-form-environment");
    addToFormEnvironmentSym = symbol("add-to-form-environment");
    androidLogFormSym = symbol("android-log-form");
    clickSym = symbol("Click");
    returnClickSym = symbol("Return$Click");
    buttonType = new FString("com.google.appinventor.components.runtime.Button");
    textSym = symbol("Text");
    shapeRounded = IntNum.make(1);
    shapeSym = symbol("Shape");
    booleanTypeSym = symbol("boolean");
    fontBoldSym = symbol("FontBold");
    returnBackgroundColor = IntNum.make(new int[] { -7829368, 0 });
    returnName = symbol("Return");
    webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
    homeUrlSym = symbol("HomeUrl");
    fillParent = IntNum.make(-2);
    widthSym = symbol("Width");
    webViewer1Name = symbol("WebViewer1");
    titleSym = symbol("Title");
    sizingSym = symbol("Sizing");
    newsBackgroundColor = IntNum.make(new int[] { -3355444, 0 });
    backgroundColorSym = symbol("BackgroundColor");
    textTypeSym = symbol("text");
    appNameSym = symbol("AppName");
    alignCenter = IntNum.make(3);
    alignHorizontalSym = symbol("AlignHorizontal");
    numberTypeSym = symbol("number");
    accentColorValue = IntNum.make(16777215);
    accentColorSym = symbol("AccentColor");
    nullValueSym = symbol("*the-null-value*");
    getMessageSym = symbol("getMessage");
    formNameSym = symbol("News");
  }

  public News() {
    ModuleInfo.register(this);
    // The frame keeps a back-reference to this form so its apply cases can call instance methods.
    // Every ModuleMethod below shares the frame and is told apart only by its selector number,
    // which must match a case in NewsFrame.
    NewsFrame newsFrame = new NewsFrame();
    newsFrame.form = this;
    this.androidLogForm = new ModuleMethod(newsFrame, 1, androidLogFormSym, 4097);
    this.addToFormEnvironment = new ModuleMethod(newsFrame, 2, addToFormEnvironmentSym, 8194);
    this.lookupInFormEnvironment = new ModuleMethod(newsFrame, 3, lookupInFormEnvironmentSym, 8193);
    this.isBoundInFormEnvironment = new ModuleMethod(newsFrame, 5, isBoundInFormEnvironmentSym, 4097);
    this.addToGlobalVarEnvironment = new ModuleMethod(newsFrame, 6, addToGlobalVarEnvironmentSym, 8194);
    this.addToEvents = new ModuleMethod(newsFrame, 7, addToEventsSym, 8194);
    this.addToComponents = new ModuleMethod(newsFrame, 8, addToComponentsSym, 16388);
    this.addToGlobalVars = new ModuleMethod(newsFrame, 9, addToGlobalVarsSym, 8194);
    this.addToFormDoAfterCreation = new ModuleMethod(newsFrame, 10, addToFormDoAfterCreationSym, 4097);
    this.sendError = new ModuleMethod(newsFrame, 11, sendErrorSym, 4097);
    this.processException = new ModuleMethod(newsFrame, 12, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(newsFrame, 13, dispatchEventSym, 16388);
    this.lookupHandler = new ModuleMethod(newsFrame, 14, lookupHandlerSym, 8194);
    // These static procedures are reassigned by every constructor call. Their NewsFrame cases call
    // static methods, so which frame they point at does not change the result.
    nullThunkProc = new ModuleMethod(newsFrame, 15, null, 0);
    this.$define = new ModuleMethod(newsFrame, 16, "$define", 0);
    formSettingsThunkProc = new ModuleMethod(newsFrame, 17, null, 0);
    webViewer1ThunkProc = new ModuleMethod(newsFrame, 18, null, 0);
    returnButtonThunkProc = new ModuleMethod(newsFrame, 19, null, 0);
    this.Return$Click = new ModuleMethod(newsFrame, 20, returnClickSym, 0);
  }

  /**
   * Describes the screen. Each part follows one pattern: if runtime's REPL flag is anything but
   * Boolean.FALSE, the part is applied at once and its result is written to the caller's consumer;
   * otherwise it is queued for $define.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    // Sets up the shared runtime module before any of its state is read below.
    runtime.$instance.run();
    this.debugFormFlag = Boolean.FALSE;
    // Named after the form; lookupInFormEnvironment treats a null environment as empty, but the
    // add methods need this one to exist.
    this.formEnvironment = Environment.make(misc.symbol$To$String(formNameSym));
    FString fString = strings.stringAppend(misc.symbol$To$String(formNameSym), "-global-vars");
    this.globalVarEnvironment = Environment.make(fString.toString());
    News = null;
    this.formNameSymbol = formNameSym;
    // All four queues start empty, so $define processes only the entries added by this run.
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    runtime.$instance.run();
    // Outside the REPL, the settings go into a Promise so the properties are set only after
    // $define has bound the form and evaluated globals.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(formSettingsThunk(), $result);
    } else {
      addToFormDoAfterCreation(new Promise(formSettingsThunkProc));
    }
    // The field stays null until the component exists. The descriptor records the container
    // symbol, the class name, the field name and the init thunk.
    this.WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, webViewerType, webViewer1Name, webViewer1ThunkProc), $result);
    } else {
      // Outside the REPL the component is only described here; $define creates it, runs
      // webViewer1ThunkProc and initializes it.
      addToComponents(formNameSym, webViewerType, webViewer1Name, webViewer1ThunkProc);
    }
    this.Return = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, buttonType, returnName, returnButtonThunkProc), $result);
    } else {
      addToComponents(formNameSym, buttonType, returnName, returnButtonThunkProc);
    }
    // Binds the click handler under Return$Click and makes Click on Return reach dispatchEvent. In
    // the REPL, the binding goes into the runtime's current form and delegation is registered for
    // that form at once, instead of being queued in eventsToRegister.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(returnClickSym, this.Return$Click);
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Return", "Click");
    } else {
      addToFormEnvironment(returnClickSym, this.Return$Click);
      addToEvents(returnName, clickSym);
    }
    // Called last, after every part has been applied or queued.
    runtime.initRuntime();
  }

  /**
   * Sets the form's properties by its name, each coerced to the stated type. It returns the result
   * of the last set, which the REPL branch of run writes out.
   */
  static Object formSettingsThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSym, accentColorSym, accentColorValue, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, alignHorizontalSym, alignCenter, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, appNameSym, "LACR", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, backgroundColorSym, newsBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, sizingSym, "Responsive", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(formNameSym, titleSym, "News", textTypeSym);
  }

  /**
   * Stretches WebViewer1 to the fillParent width and sets HomeUrl to the news page. It must run
   * only after the component exists.
   */
  static Object webViewer1Thunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewer1Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(webViewer1Name, homeUrlSym, "http://www.ringing-diary.example/app/news.php", textTypeSym);
  }

  /**
   * Styles Return as a bold, rounded, full-width button labelled RETURN, with
   * returnBackgroundColor as its background.
   */
  static Object returnButtonThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(returnName, backgroundColorSym, returnBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(returnName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(returnName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(returnName, shapeSym, shapeRounded, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(returnName, textSym, "RETURN", textTypeSym);
  }

  /**
   * Handler bound under Return$Click and reached through dispatchEvent. It makes this form current
   * first, so the close-screen primitive, called with empty argument and type lists, acts on this
   * screen.
   */
  public Object Return$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty, LList.Empty, "close screen");
  }

  /**
   * Has an empty body, so every log call discards its message, although callers still format the
   * message first.
   */
  public void androidLogForm(Object message) {}

  /**
   * Logs, then binds name to value in formEnvironment. It needs run to have created the
   * environment first.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.formEnvironment, value));
    this.formEnvironment.put(name, value);
  }

  /**
   * One-argument form: an unbound name yields Boolean.FALSE.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  /**
   * Returns defaultValue both when formEnvironment is still null and when the name is unbound.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return this.formEnvironment != null && this.formEnvironment.isBound(name) ? this.formEnvironment.get(name) : defaultValue;
  }

  /**
   * Has no null guard, unlike lookupInFormEnvironment, so formEnvironment must already have been
   * made by run.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.formEnvironment.isBound(name);
  }

  /**
   * Used by $define to bind each global to the value its thunk produced.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, value));
    this.globalVarEnvironment.put(name, value);
  }

  /**
   * Prepends a (component . event) pair. With several events, $define registers them in reverse
   * order of addition.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
  }

  /**
   * Prepends a four-element descriptor. $define reads car as the container name, cadr as the class
   * name, caddr as the field name and cadddr as the init thunk.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
  }

  /**
   * Prepends (var thunk); the thunk is applied later, not here.
   */
  public void addToGlobalVars(Object var, Object valThunk) {
    this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk), this.globalVarsToCreate);
  }

  /**
   * Prepends the thunk; $define reverses the list so earlier additions are forced first.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
  }

  /**
   * Forwards the error's text to RetValManager; a null error is passed on as null, not as a
   * string.
   */
  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Calls getMessage on ex through Kawa's named-part lookup and shows the message with
   * RuntimeErrorAlert. A YailRuntimeError supplies its own error type; any other value gets
   * "Runtime Error". Any failure while reporting is rethrown unchecked.
   */
  public void processException(Object ex) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSym));
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
          ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs a handler only when the component name is bound in formEnvironment to this very object.
   * If the name is bound to a different object, it returns false and leaves delegation registered.
   * If the name is not bound at all, it unregisters delegation for that pair. Example: Click on
   * the created Return button leads to lookupHandler("Return","Click"), and the handler is applied
   * to args turned into a list.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    boolean handled = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(componentSymbol)) {
      if (lookupInFormEnvironment(componentSymbol) == component) {
        Object handler = lookupHandler(componentName, eventName);
        // A failing handler is logged, printed and reported through processException, and handled
        // stays false.
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable ex) {
          androidLogForm(ex.getMessage());
          ex.printStackTrace();
          processException(ex);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
    }
    return handled;
  }

  /**
   * Builds the full event name from the component and event names, then looks that name up in
   * formEnvironment; with no binding it returns Boolean.FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(
        componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
  }

  /**
   * Screen startup; the order of steps matters. The form is bound under its own name before any
   * component is made, because each descriptor's container is looked up by that name. Globals and
   * form settings come before components. Every component is created before any init thunk runs,
   * and every init thunk runs before any Initialize.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // Calls the Runnable run, which wraps run(CallContext). An Exception from it is reported,
        // and startup continues with whatever had been queued.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      News = this;
      addToFormEnvironment(formNameSym, this);
      // The list is not reversed, so events are registered newest first; here only Return/Click is
      // queued.
      for (Object events = this.eventsToRegister; events != LList.Empty; events = ((Pair) events).getCdr()) {
        Object eventInfo = ((Pair) events).getCar();
        Object componentName = lists.car.apply1(eventInfo);
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString());
      }
      try {
        // Consed onto the front, so after the reverse below it is evaluated after every global
        // that run queued.
        addToGlobalVars(nullValueSym, nullThunkProc);
        for (Object varValPairs = lists.reverse(this.globalVarsToCreate); varValPairs != LList.Empty; varValPairs = ((Pair) varValPairs).getCdr()) {
          Object varVal = ((Pair) varValPairs).getCar();
          addToGlobalVarEnvironment((Symbol) lists.car.apply1(varVal), Scheme.applyToArgs.apply1(lists.cadr.apply1(varVal)));
        }
        // Forcing each Promise runs its thunk; here that sets the form's properties through
        // formSettingsThunk.
        for (Object thunks = lists.reverse(this.formDoAfterCreation); thunks != LList.Empty; thunks = ((Pair) thunks).getCdr()) {
          misc.force(((Pair) thunks).getCar());
        }
        // Reversed once and shared by all three passes, so components are handled in the order run
        // described them: WebViewer1, then Return.
        LList componentDescriptors = lists.reverse(this.componentsToCreate);
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object componentInfo = ((Pair) descriptors).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // For both components the container name is formNameSym, which resolves to this form
          // because of the binding made above.
          Object componentContainer = lookupInFormEnvironment((Symbol) lists.car.apply1(componentInfo));
          // Instantiates the class named by the descriptor, with the container as its constructor
          // argument.
          Object componentObject = Invoke.make.apply2(lists.cadr.apply1(componentInfo), componentContainer);
          // Stores the object in the field named by the component symbol and binds the same name
          // in formEnvironment, the binding that dispatchEvent compares against.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object initThunk = lists.cadddr.apply1(((Pair) descriptors).getCar());
          // An init thunk of Boolean.FALSE means the component has no properties to set.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          // Reads each component back from its field and passes it to callInitialize.
          callInitialize(SlotGet.field.apply2(this, lists.caddr.apply1(((Pair) descriptors).getCar())));
        }
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Value thunk for *the-null-value*, which binds that global to null.
   */
  static Object nullThunk() {
    return null;
  }

  /**
   * Runnable entry used by $define. It runs the module body with a VoidConsumer, so REPL-branch
   * results are dropped, then passes the saved consumer and any failure to ModuleBody.runCleanup.
   */
  @Override
  public void run() {
    CallContext callContext = CallContext.getInstance();
    Consumer consumer = callContext.consumer;
    callContext.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(callContext);
      failure = null;
    } catch (Throwable thrown) {
      failure = thrown;
    }
    ModuleBody.runCleanup(callContext, failure, consumer);
  }

  /**
   * readResolve returns the canonical symbol for the name, so symbols made here compare equal to
   * those the runtime uses.
   */
  private static SimpleSymbol symbol(String name) {
    return (SimpleSymbol) new SimpleSymbol(name).readResolve();
  }

  /**
   * Throws any Throwable without a checked-exception declaration, because T is inferred as an
   * unchecked type. Its RuntimeException return type only lets callers write "throw rethrow(x)";
   * it never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
