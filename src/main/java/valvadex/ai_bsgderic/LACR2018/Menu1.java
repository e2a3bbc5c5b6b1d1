/*
 * Builds a menu screen of four buttons and three labels and wires each button's Click to a
 * handler. The run body either applies form properties, components and handlers at once inside a
 * live REPL session, or queues them into four pending lists and the form environment. $define then
 * runs the body and replays those lists in a fixed order: event registrations, global variables,
 * after-creation thunks, component construction, property thunks and finally initialize. At
 * runtime, dispatchEvent finds the bound handler by component and event name; three handlers open
 * another screen by name and one closes the application. Menu1Frame turns each ModuleMethod
 * selector number back into a call on this class.
 */
package valvadex.ai_bsgderic.LACR2018;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Label;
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
import gnu.lists.PairWithPosition;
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
import kawa.standard.require;

/**
 * The public component fields are filled by name during $define, and the pending lists are written
 * by run and read once by $define, so run must finish before the replay starts.
 */
public class Menu1 extends Form implements Runnable {
  /**
   * Cleared to null inside run and set to this in $define only after run returns, so it stays null
   * while the body is executing.
   */
  public static Menu1 Menu1;
  /**
   * Zero-argument procedures created in the constructor; Menu1Frame maps each one's selector to a
   * static thunk in this class. Because they are static, every new Menu1 instance reassigns them.
   */
  static ModuleMethod nullThunkProc;
  static ModuleMethod closeButtonThunkProc;
  static ModuleMethod label3ThunkProc;
  static ModuleMethod towersButtonThunkProc;
  static ModuleMethod label2ThunkProc;
  static ModuleMethod diaryButtonThunkProc;
  static ModuleMethod label1ThunkProc;
  static ModuleMethod closeButtonReplThunkProc;
  static ModuleMethod label3ReplThunkProc;
  static ModuleMethod towersButtonReplThunkProc;
  static ModuleMethod label2ReplThunkProc;
  static ModuleMethod diaryButtonReplThunkProc;
  static ModuleMethod label1ReplThunkProc;
  static ModuleMethod newsButtonThunkProc;
  static ModuleMethod formSettingsThunkProc;
  static ModuleMethod newsButtonReplThunkProc;
  /**
   * Symbols used as procedure names, property names, component names and type tags; all are
   * interned in the static block below.
   */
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
  static final SimpleSymbol closeClickSym;
  static final FString closeButtonType;
  static final IntNum closeTextColor;
  static final IntNum closeBackgroundColor;
  static final SimpleSymbol closeName;
  static final FString closeButtonReplType;
  static final FString label3Type;
  static final IntNum label3TextColor;
  static final SimpleSymbol label3Name;
  static final FString label3ReplType;
  static final SimpleSymbol towersClickSym;
  static final FString towersButtonReplType;
  static final PairWithPosition towersClickLocation;
  static final FString towersButtonType;
  static final IntNum towersTextColor;
  static final IntNum towersBackgroundColor;
  static final SimpleSymbol towersName;
  static final FString label2Type;
  static final IntNum label2TextColor;
  static final SimpleSymbol label2Name;
  static final FString label2ReplType;
  static final SimpleSymbol diaryClickSym;
  static final PairWithPosition diaryClickLocation;
  static final FString diaryButtonType;
  static final IntNum diaryTextColor;
  static final IntNum diaryBackgroundColor;
  static final SimpleSymbol diaryName;
  static final FString diaryButtonReplType;
  static final FString label1Type;
  static final IntNum label1TextColor;
  static final SimpleSymbol hasMarginsSym;
  static final SimpleSymbol label1Name;
  static final FString label1ReplType;
  static final SimpleSymbol clickSym;
  static final SimpleSymbol newsClickSym;
  static final PairWithPosition newsClickLocation;
  static final FString newsButtonType;
  static final IntNum newsTextColor;
  static final SimpleSymbol textColorSym;
  static final SimpleSymbol textSym;
  static final IntNum shapeRounded;
  static final SimpleSymbol shapeSym;
  static final IntNum fillParent;
  static final SimpleSymbol widthSym;
  static final SimpleSymbol fontBoldSym;
  static final IntNum newsBackgroundColor;
  static final SimpleSymbol newsName;
  static final FString newsButtonReplType;
  static final SimpleSymbol titleSym;
  static final SimpleSymbol sizingSym;
  static final SimpleSymbol booleanTypeSym;
  static final SimpleSymbol scrollableSym;
  static final IntNum menuBackgroundColor;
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
  /**
   * Set to Boolean.FALSE at the start of run.
   */
  public Boolean debugFormFlag;
  /**
   * Each field stays null until $define constructs the component and stores it through SlotSet
   * using the component's symbol, so a field name must match its symbol text exactly, for example
   * symbol News to field News.
   */
  public Button Close;
  public Button Diary;
  public Label Label1;
  public Label Label2;
  public Label Label3;
  public Button News;
  public Button Towers;
  /**
   * Each pending list is built by consing onto the front, so it holds entries newest first;
   * $define reverses it before use to get back the order in which run queued them.
   */
  public LList componentsToCreate;
  public LList eventsToRegister;
  public LList formDoAfterCreation;
  /**
   * Created in run and named after the form; it holds the form under its own symbol, each created
   * component under its name, and each click handler under a name such as News$Click.
   */
  public Environment formEnvironment;
  public Symbol formNameSymbol;
  /**
   * Kept separate from formEnvironment so global variable names cannot shadow components or
   * handlers; run names it by appending -global-vars to the form name.
   */
  public Environment globalVarEnvironment;
  public LList globalVarsToCreate;
  /**
   * Procedure objects that wrap the instance methods of the same names so runtime code can call
   * them; each selector passed in the constructor must match a case in Menu1Frame.
   */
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
  public final ModuleMethod News$Click;
  public final ModuleMethod Diary$Click;
  public final ModuleMethod Towers$Click;
  public final ModuleMethod Close$Click;

  static {
    // A failure while building any constant is rethrown unchecked, so class initialization fails
    // instead of leaving a static final unset.
    try {
      // readResolve returns the interned symbol for the name, so these are the very same objects
      // the runtime gets for the same text; environment lookups and equality checks depend on that
      // identity.
      lookupHandlerSym = ((SimpleSymbol)(new SimpleSymbol("lookup-handler").readResolve()));
      dispatchEventSym = ((SimpleSymbol)(new SimpleSymbol("dispatchEvent").readResolve()));
      sendErrorSym = ((SimpleSymbol)(new SimpleSymbol("send-error").readResolve()));
      addToFormDoAfterCreationSym = ((SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation").readResolve()));
      addToGlobalVarsSym = ((SimpleSymbol)(new SimpleSymbol("add-to-global-vars").readResolve()));
      addToComponentsSym = ((SimpleSymbol)(new SimpleSymbol("add-to-components").readResolve()));
      addToEventsSym = ((SimpleSymbol)(new SimpleSymbol("add-to-events").readResolve()));
      addToGlobalVarEnvironmentSym = ((SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment").readResolve()));
      isBoundInFormEnvironmentSym = ((SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment").readResolve()));
      lookupInFormEnvironmentSym = ((SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment").readResolve()));
      addToFormEnvironmentSym = ((SimpleSymbol)(new SimpleSymbol("add-to-form-environment").readResolve()));
      androidLogFormSym = ((SimpleSymbol)(new SimpleSymbol("android-log-form").readResolve()));
      closeClickSym = ((SimpleSymbol)(new SimpleSymbol("Close$Click").readResolve()));
      closeButtonType = new FString("com.google.appinventor.components.runtime.Button");
      // The two-word array with a zero high word makes IntNum read the low word as an unsigned
      // 32-bit value, so the stored number is positive: -16777216 becomes 4278190080.
      int[] closeTextColorWords = new int[2];
      closeTextColorWords[0] = -16777216;
      closeTextColor = IntNum.make(closeTextColorWords);
      int[] closeBackgroundColorWords = new int[2];
      closeBackgroundColorWords[0] = -7829368;
      closeBackgroundColor = IntNum.make(closeBackgroundColorWords);
      closeName = ((SimpleSymbol)(new SimpleSymbol("Close").readResolve()));
      closeButtonReplType = new FString("com.google.appinventor.components.runtime.Button");
      label3Type = new FString("com.google.appinventor.components.runtime.Label");
      label3TextColor = IntNum.make(16777215);
      label3Name = ((SimpleSymbol)(new SimpleSymbol("Label3").readResolve()));
      label3ReplType = new FString("com.google.appinventor.components.runtime.Label");
      towersClickSym = ((SimpleSymbol)(new SimpleSymbol("Towers$Click").readResolve()));
      // Must be created before its first use on the next line; moved below it, the position pair
      // would get null as its first element.
      textTypeSym = ((SimpleSymbol)(new SimpleSymbol("text").readResolve()));
      // Carries a source position that Towers$Click hands to callYailPrimitive as the location for
      // error reports.
      towersClickLocation = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1542552202820_0.6684173166259815-0/youngandroidproject/../src/valvadex/ai_sampleuser/LACR2018/Menu1.yail", 397389);
      towersButtonType = new FString("com.google.appinventor.components.runtime.Button");
      int[] towersTextColorWords = new int[2];
      towersTextColorWords[0] = -16777216;
      towersTextColor = IntNum.make(towersTextColorWords);
      int[] towersBackgroundColorWords = new int[2];
      towersBackgroundColorWords[0] = -7829368;
      towersBackgroundColor = IntNum.make(towersBackgroundColorWords);
      towersName = ((SimpleSymbol)(new SimpleSymbol("Towers").readResolve()));
      towersButtonReplType = new FString("com.google.appinventor.components.runtime.Button");
      label2Type = new FString("com.google.appinventor.components.runtime.Label");
      label2TextColor = IntNum.make(16777215);
      label2Name = ((SimpleSymbol)(new SimpleSymbol("Label2").readResolve()));
      label2ReplType = new FString("com.google.appinventor.components.runtime.Label");
      diaryClickSym = ((SimpleSymbol)(new SimpleSymbol("Diary$Click").readResolve()));
      diaryClickLocation = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1542552202820_0.6684173166259815-0/youngandroidproject/../src/valvadex/ai_sampleuser/LACR2018/Menu1.yail", 274508);
      diaryButtonType = new FString("com.google.appinventor.components.runtime.Button");
      int[] diaryTextColorWords = new int[2];
      diaryTextColorWords[0] = -16777216;
      diaryTextColor = IntNum.make(diaryTextColorWords);
      int[] diaryBackgroundColorWords = new int[2];
      diaryBackgroundColorWords[0] = -7829368;
      diaryBackgroundColor = IntNum.make(diaryBackgroundColorWords);
      diaryName = ((SimpleSymbol)(new SimpleSymbol("Diary").readResolve()));
      diaryButtonReplType = new FString("com.google.appinventor.components.runtime.Button");
      label1Type = new FString("com.google.appinventor.components.runtime.Label");
      label1TextColor = IntNum.make(16777215);
      hasMarginsSym = ((SimpleSymbol)(new SimpleSymbol("HasMargins").readResolve()));
      label1Name = ((SimpleSymbol)(new SimpleSymbol("Label1").readResolve()));
      label1ReplType = new FString("com.google.appinventor.components.runtime.Label");
      clickSym = ((SimpleSymbol)(new SimpleSymbol("Click").readResolve()));
      newsClickSym = ((SimpleSymbol)(new SimpleSymbol("News$Click").readResolve()));
      newsClickLocation = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1542552202820_0.6684173166259815-0/youngandroidproject/../src/valvadex/ai_sampleuser/LACR2018/Menu1.yail", 151627);
      newsButtonType = new FString("com.google.appinventor.components.runtime.Button");
      int[] newsTextColorWords = new int[2];
      newsTextColorWords[0] = -16777216;
      newsTextColor = IntNum.make(newsTextColorWords);
      textColorSym = ((SimpleSymbol)(new SimpleSymbol("TextColor").readResolve()));
      textSym = ((SimpleSymbol)(new SimpleSymbol("Text").readResolve()));
      shapeRounded = IntNum.make(1);
      shapeSym = ((SimpleSymbol)(new SimpleSymbol("Shape").readResolve()));
      fillParent = IntNum.make(-2);
      widthSym = ((SimpleSymbol)(new SimpleSymbol("Width").readResolve()));
      fontBoldSym = ((SimpleSymbol)(new SimpleSymbol("FontBold").readResolve()));
      int[] newsBackgroundColorWords = new int[2];
      newsBackgroundColorWords[0] = -7829368;
      newsBackgroundColor = IntNum.make(newsBackgroundColorWords);
      newsName = ((SimpleSymbol)(new SimpleSymbol("News").readResolve()));
      newsButtonReplType = new FString("com.google.appinventor.components.runtime.Button");
      titleSym = ((SimpleSymbol)(new SimpleSymbol("Title").readResolve()));
      sizingSym = ((SimpleSymbol)(new SimpleSymbol("Sizing").readResolve()));
      booleanTypeSym = ((SimpleSymbol)(new SimpleSymbol("boolean").readResolve()));
      scrollableSym = ((SimpleSymbol)(new SimpleSymbol("Scrollable").readResolve()));
      int[] menuBackgroundColorWords = new int[2];
      menuBackgroundColorWords[0] = -3355444;
      menuBackgroundColor = IntNum.make(menuBackgroundColorWords);
      backgroundColorSym = ((SimpleSymbol)(new SimpleSymbol("BackgroundColor").readResolve()));
      appNameSym = ((SimpleSymbol)(new SimpleSymbol("AppName").readResolve()));
      alignCenter = IntNum.make(3);
      alignHorizontalSym = ((SimpleSymbol)(new SimpleSymbol("AlignHorizontal").readResolve()));
      numberTypeSym = ((SimpleSymbol)(new SimpleSymbol("number").readResolve()));
      accentColorValue = IntNum.make(16777215);
      accentColorSym = ((SimpleSymbol)(new SimpleSymbol("AccentColor").readResolve()));
      // Name of the one global variable $define adds, whose value thunk returns null.
      nullValueSym = ((SimpleSymbol)(new SimpleSymbol("*the-null-value*").readResolve()));
      getMessageSym = ((SimpleSymbol)(new SimpleSymbol("getMessage").readResolve()));
      // Serves as the container name for every component queued below and as the key under which
      // $define binds the form itself.
      formNameSym = ((SimpleSymbol)(new SimpleSymbol("Menu1").readResolve()));
    } catch (Throwable thrown) {
      // Passes the original throwable on without wrapping it.
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the screen body: form properties first, then for each component in screen order it clears
   * the field, creates or queues the component, and for buttons binds the Click handler and
   * registers the Click event. Every step branches on the runtime's REPL flag; outside the REPL
   * nothing is built here and $define does the work from the queued entries.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    // The runtime module must have run before this body reads its globals, such as the REPL flag
    // and the current form, in the branches below.
    Runnable runtimeModule = (Runnable) require.find("com.google.youngandroid.runtime");
    runtimeModule.run();
    this.debugFormFlag = Boolean.FALSE;
    // The environment name is the form name as a string, here Menu1.
    this.formEnvironment = Environment.make(misc.symbol$To$String(this.formNameSym));
    // For the form name Menu1 this yields Menu1-global-vars; a null result passes null as the
    // environment name.
    FString fString = strings.stringAppend(new Object[] { misc.symbol$To$String(this.formNameSym), "-global-vars" });
    this.globalVarEnvironment = Environment.make((fString == null) ? null : fString.toString());
    Menu1 = null;
    this.formNameSymbol = this.formNameSym;
    // Resetting each list to empty keeps a second run from adding its entries to those of an
    // earlier run.
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    Runnable runtimeModuleAgain = (Runnable) require.find("com.google.youngandroid.runtime");
    runtimeModuleAgain.run();
    // Any value other than Boolean.FALSE counts as true. In the REPL the form properties are set
    // at once and the last result goes to the caller's consumer; otherwise the same settings are
    // wrapped for later.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(this.formNameSym, this.accentColorSym, this.accentColorValue, this.numberTypeSym);
      runtime.setAndCoerceProperty$Ex(this.formNameSym, this.alignHorizontalSym, alignCenter, this.numberTypeSym);
      runtime.setAndCoerceProperty$Ex(this.formNameSym, this.appNameSym, "LACR", this.textTypeSym);
      runtime.setAndCoerceProperty$Ex(this.formNameSym, this.backgroundColorSym, this.menuBackgroundColor, this.numberTypeSym);
      runtime.setAndCoerceProperty$Ex(this.formNameSym, this.scrollableSym, Boolean.TRUE, this.booleanTypeSym);
      runtime.setAndCoerceProperty$Ex(this.formNameSym, this.sizingSym, "Responsive", this.textTypeSym);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(this.formNameSym, this.titleSym, "Menu", this.textTypeSym), $result);
    } else {
      // The Promise delays formSettingsThunk until $define forces it, after global variables exist
      // and before any component is constructed.
      addToFormDoAfterCreation(new Promise(formSettingsThunkProc));
    } 
    this.News = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the component is made at once, using the REPL variant of its property thunk.
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.newsButtonReplType, this.newsName, this.newsButtonReplThunkProc), $result);
    } else {
      // Queued as a four-element list of container, type name, component name and property thunk,
      // which $define reads back by position.
      addToComponents(this.formNameSym, this.newsButtonType, this.newsName, this.newsButtonThunkProc);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The handler is bound under News$Click, the key lookupHandler later rebuilds from the
      // component name News and the event name Click.
      runtime.addToCurrentFormEnvironment(this.newsClickSym, this.News$Click);
    } else {
      addToFormEnvironment(this.newsClickSym, this.News$Click);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the event is registered with the runtime's current form rather than with this
      // instance.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "News", "Click");
    } else {
      // Queued as a pair of component name and event name; $define registers it with this form for
      // delegation.
      addToEvents(this.newsName, this.clickSym);
    } 
    // Labels get only a component entry, with no handler and no event registration.
    this.Label1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.label1ReplType, this.label1Name, this.label1ReplThunkProc), $result);
    } else {
      addToComponents(this.formNameSym, this.label1Type, this.label1Name, this.label1ThunkProc);
    } 
    // Same three steps as for News: component, Click handler binding and event registration.
    // Components are later created in the order queued here.
    this.Diary = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.diaryButtonReplType, this.diaryName, this.diaryButtonReplThunkProc), $result);
    } else {
      addToComponents(this.formNameSym, this.diaryButtonType, this.diaryName, this.diaryButtonThunkProc);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(this.diaryClickSym, this.Diary$Click);
    } else {
      addToFormEnvironment(this.diaryClickSym, this.Diary$Click);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Diary", "Click");
    } else {
      addToEvents(this.diaryName, this.clickSym);
    } 
    this.Label2 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.label2ReplType, this.label2Name, this.label2ReplThunkProc), $result);
    } else {
      addToComponents(this.formNameSym, this.label2Type, this.label2Name, this.label2ThunkProc);
    } 
    // Same three steps as for News, for the Towers button.
    this.Towers = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.towersButtonReplType, this.towersName, this.towersButtonReplThunkProc), $result);
    } else {
      addToComponents(this.formNameSym, this.towersButtonType, this.towersName, this.towersButtonThunkProc);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(this.towersClickSym, this.Towers$Click);
    } else {
      addToFormEnvironment(this.towersClickSym, this.Towers$Click);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Towers", "Click");
    } else {
      addToEvents(this.towersName, this.clickSym);
    } 
    this.Label3 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.label3ReplType, this.label3Name, this.label3ReplThunkProc), $result);
    } else {
      addToComponents(this.formNameSym, this.label3Type, this.label3Name, this.label3ThunkProc);
    } 
    // Same three steps as for News, for the Close button, whose handler closes the application
    // instead of opening a screen.
    this.Close = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(this.formNameSym, this.closeButtonReplType, this.closeName, this.closeButtonReplThunkProc), $result);
    } else {
      addToComponents(this.formNameSym, this.closeButtonType, this.closeName, this.closeButtonThunkProc);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(this.closeClickSym, this.Close$Click);
    } else {
      addToFormEnvironment(this.closeClickSym, this.Close$Click);
    } 
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Close", "Click");
    } else {
      addToEvents(this.closeName, this.clickSym);
    } 
    // Called after every property, component and event has been applied or queued.
    runtime.initRuntime();
  }

  /**
   * Holds the same seven form settings as the REPL branch of run, so a change to one needs the
   * same change to the other. The value of the last call, setting Title to Menu, becomes the
   * thunk's result.
   */
  static Object formSettingsThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSym, accentColorSym, accentColorValue, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, alignHorizontalSym, alignCenter, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, appNameSym, "LACR", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, backgroundColorSym, menuBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, scrollableSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, sizingSym, "Responsive", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(formNameSym, titleSym, "Menu", textTypeSym);
  }

  /**
   * Used when the component is made inside the REPL; its body matches newsButtonThunk line for
   * line, so both must be kept in step.
   */
  static Object newsButtonReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(newsName, backgroundColorSym, newsBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, textSym, "News", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(newsName, textColorSym, newsTextColor, numberTypeSym);
  }

  /**
   * Run by $define in its second pass, after every component exists, so the News field is already
   * set when its properties are applied.
   */
  static Object newsButtonThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(newsName, backgroundColorSym, newsBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(newsName, textSym, "News", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(newsName, textColorSym, newsTextColor, numberTypeSym);
  }

  /**
   * Sets the runtime's current form before calling the primitive, so the primitive acts for this
   * screen. The single argument is the screen name News, and newsClickLocation is the position
   * given for error reports.
   */
  public Object News$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("News"), this.newsClickLocation, "open another screen");
  }

  /**
   * Used inside the REPL; sets HasMargins off, Width to fillParent and TextColor, the same calls
   * as label1Thunk.
   */
  static Object label1ReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(label1Name, hasMarginsSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(label1Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(label1Name, textColorSym, label1TextColor, numberTypeSym);
  }

  /**
   * Run by $define after all components exist; returns the result of the final TextColor call.
   */
  static Object label1Thunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(label1Name, hasMarginsSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(label1Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(label1Name, textColorSym, label1TextColor, numberTypeSym);
  }

  /**
   * REPL variant of the Diary button's settings; it must stay identical to diaryButtonThunk.
   */
  static Object diaryButtonReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(diaryName, backgroundColorSym, diaryBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, textSym, "Diary", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(diaryName, textColorSym, diaryTextColor, numberTypeSym);
  }

  /**
   * Applies background, bold font, width, shape, the text Diary and the text color to the Diary
   * button, in that order.
   */
  static Object diaryButtonThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(diaryName, backgroundColorSym, diaryBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(diaryName, textSym, "Diary", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(diaryName, textColorSym, diaryTextColor, numberTypeSym);
  }

  /**
   * Opens the screen named Diary, reporting errors at diaryClickLocation.
   */
  public Object Diary$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Diary"), this.diaryClickLocation, "open another screen");
  }

  /**
   * REPL variant of the Label2 settings; it must stay identical to label2Thunk.
   */
  static Object label2ReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(label2Name, hasMarginsSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(label2Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(label2Name, textColorSym, label2TextColor, numberTypeSym);
  }

  /**
   * Sets HasMargins off, Width to fillParent and the text color of Label2.
   */
  static Object label2Thunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(label2Name, hasMarginsSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(label2Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(label2Name, textColorSym, label2TextColor, numberTypeSym);
  }

  /**
   * REPL variant of the Towers button's settings; it must stay identical to towersButtonThunk.
   */
  static Object towersButtonReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(towersName, backgroundColorSym, towersBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, textSym, "Towers", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(towersName, textColorSym, towersTextColor, numberTypeSym);
  }

  /**
   * Applies background, bold font, width, shape, the text Towers and the text color to the Towers
   * button.
   */
  static Object towersButtonThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(towersName, backgroundColorSym, towersBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(towersName, textSym, "Towers", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(towersName, textColorSym, towersTextColor, numberTypeSym);
  }

  /**
   * Opens the screen named Towers, reporting errors at towersClickLocation.
   */
  public Object Towers$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Towers"), this.towersClickLocation, "open another screen");
  }

  /**
   * REPL variant of the Label3 settings; it must stay identical to label3Thunk.
   */
  static Object label3ReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(label3Name, hasMarginsSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(label3Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(label3Name, textColorSym, label3TextColor, numberTypeSym);
  }

  /**
   * Sets HasMargins off, Width to fillParent and the text color of Label3.
   */
  static Object label3Thunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(label3Name, hasMarginsSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(label3Name, widthSym, fillParent, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(label3Name, textColorSym, label3TextColor, numberTypeSym);
  }

  /**
   * REPL variant of the Close button's settings; it must stay identical to closeButtonThunk.
   */
  static Object closeButtonReplThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(closeName, backgroundColorSym, closeBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, textSym, "CLOSE", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(closeName, textColorSym, closeTextColor, numberTypeSym);
  }

  /**
   * Applies the same style as the other buttons, with the text CLOSE.
   */
  static Object closeButtonThunk() throws Throwable {
    runtime.setAndCoerceProperty$Ex(closeName, backgroundColorSym, closeBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, widthSym, fillParent, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, shapeSym, shapeRounded, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(closeName, textSym, "CLOSE", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(closeName, textColorSym, closeTextColor, numberTypeSym);
  }

  /**
   * Unlike the other handlers, this one passes an empty argument list and LList.Empty in place of
   * a source location.
   */
  public Object Close$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
  }

  /**
   * The body is empty, so messages passed here are dropped, though callers still pay to format
   * them.
   */
  public void androidLogForm(Object message) {}

  /**
   * Logs the binding, then puts it; a second put for the same symbol replaces the earlier value.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, this.formEnvironment, value }));
    this.formEnvironment.put(name, value);
  }

  /**
   * Returns defaultValue when the environment has not been created yet or the name is unbound, so
   * it can be called before run.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return this.formEnvironment != null && this.formEnvironment.isBound(name) ? this.formEnvironment.get(name) : defaultValue;
  }

  /**
   * Unlike lookupInFormEnvironment, it has no null check and relies on run having created
   * formEnvironment.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.formEnvironment.isBound(name);
  }

  /**
   * Same logging and replacement rule as addToFormEnvironment, but for the global-variable
   * environment.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, this.globalVarEnvironment, value }));
    this.globalVarEnvironment.put(name, value);
  }

  /**
   * Prepends one (component . event) pair; $define walks the list without reversing it, so events
   * are registered newest first.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
  }

  /**
   * The element order container, type, name, thunk must stay as is, because $define reads them
   * with car, cadr, caddr and cadddr.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
  }

  /**
   * Stores a (variable thunk) list; $define applies the thunk and binds the result.
   */
  public void addToGlobalVars(Object var, Object valThunk) {
    this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk), this.globalVarsToCreate);
  }

  /**
   * Prepends a thunk or Promise; $define reverses the list and forces each entry in queue order.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
  }

  /**
   * A null error is passed on as null instead of a string.
   */
  public void sendError(Object error) {
    RetValManager.sendError((error == null) ? null : error.toString());
  }

  /**
   * Shows a runtime error alert on this form and returns normally. The title is the error type
   * when the exception is a YailRuntimeError and Runtime Error otherwise, and the button text is
   * End Application.
   */
  public void processException(Object ex) {
    try {
      // getNamedPart yields the exception's getMessage method bound to it, and applyToArgs calls
      // it with no arguments; a null message is passed on as null.
      Object obj = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, this.getMessageSym));
      RuntimeErrorAlert.alert(this, ((obj == null) ? null : obj.toString()), (ex instanceof YailRuntimeError) ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error", "End Application");
      return;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Called by the event system for each registered event. It runs the handler only if the
   * component name is bound and the bound object is the same instance that fired. It returns true
   * only when the handler finishes without throwing; if the name is unbound, it unregisters the
   * event so later events of that kind skip this form.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    boolean handled = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(componentSymbol)) {
      // Identity comparison, so another object bound under the same name is not treated as the
      // source and the event goes unhandled.
      if (lookupInFormEnvironment(componentSymbol) == component) {
        Object handler = lookupHandler(componentName, eventName);
        try {
          // The event arguments become a Scheme list; for Click they are empty, matching the
          // zero-argument handlers.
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
   * Joins the component and event names into one full event name and looks it up as a symbol, for
   * example News and Click to the handler bound as News$Click by run. An unbound name yields
   * Boolean.FALSE from the one-argument lookup.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName((componentName == null) ? null : componentName.toString(), (eventName != null) ? eventName.toString() : null)));
  }

  /** Builds the form: registers events, creates global variables and components, then initializes them. */
  @Override
  public void $define() {
    try {
      // Scheme is made the default language before the body runs, so the Kawa procedures it calls
      // evaluate with Scheme rules.
      Language.setDefaults(Scheme.getInstance());
      try {
        // An exception from the body is shown by processException, but $define carries on with
        // whatever run had queued before the failure.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      Menu1 = this;
      // Binding the form under its own name lets each queued descriptor, whose container is Menu1,
      // resolve to this form.
      addToFormEnvironment(this.formNameSym, this);
      // Walks the list in stored order, newest first, registering each (component . event) pair
      // with this form.
      for (Object events = this.eventsToRegister; events != LList.Empty; ) {
        Pair pair = (Pair) events;
        Object eventInfo = pair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameText = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameText, eventName == null ? null : eventName.toString());
        events = pair.getCdr();
      }
      try {
        // Queued here, so it is processed after any globals queued by run; this screen queues
        // none, so it is the only entry.
        addToGlobalVars(this.nullValueSym, nullThunkProc);
        // Reversing restores queue order, so each global's value thunk runs after those queued
        // before it.
        for (Object varValPairs = lists.reverse(this.globalVarsToCreate); varValPairs != LList.Empty; ) {
          Pair pair = (Pair) varValPairs;
          Object varVal = pair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valThunk));
          varValPairs = pair.getCdr();
        }
        // Forces each queued thunk in queue order; here the only one is the Promise holding the
        // form settings.
        for (Object thunks = lists.reverse(this.formDoAfterCreation); thunks != LList.Empty; ) {
          Pair pair = (Pair) thunks;
          misc.force(pair.getCar());
          thunks = pair.getCdr();
        }
        // Reversed once and shared by the three passes below, so every component exists before any
        // property thunk runs, and every property thunk runs before any initialize call.
        LList componentDescriptors = lists.reverse(this.componentsToCreate);
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; ) {
          Pair pair = (Pair) descriptors;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          // Looks up the container by the descriptor's first element; an unbound name yields
          // Boolean.FALSE as the container.
          Object componentContainer = lookupInFormEnvironment((Symbol) lists.car.apply1(componentInfo));
          // Constructs an instance of the named type, passing the container as the single
          // constructor argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the new component in the field whose name matches the component symbol.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
          descriptors = pair.getCdr();
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; ) {
          Pair pair = (Pair) descriptors;
          Object componentInfo = pair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // A descriptor whose thunk is Boolean.FALSE gets no property setup.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
          descriptors = pair.getCdr();
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; ) {
          Pair pair = (Pair) descriptors;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Reads the component back from its field and runs the form's initialize step on it.
          callInitialize(SlotGet.field.apply2(this, componentName));
          descriptors = pair.getCdr();
        }
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Concatenates the names of the given symbols into one interned symbol, for example Close and
   * Click into CloseClick. Names are collected in reverse while walking the list and put back in
   * order by reverseInPlace before the strings are joined.
   */
  public static SimpleSymbol appendSymbols(Object[] args) throws Throwable {
    LList symbols = LList.makeList(args, 0);
    LList names = LList.Empty;
    Object rest = symbols;
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
    }
    return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
  }

  /**
   * Value thunk for the null global variable added in $define.
   */
  static Object nullThunk() {
    return null;
  }

  /**
   * Registers the module, then creates one Menu1Frame that points back at this form and builds
   * every procedure object. Each selector number given here must match the case of the same number
   * in Menu1Frame, or a call reaches the wrong method.
   */
  public Menu1() {
    ModuleInfo.register(this);
    Menu1Frame menu1Frame = new Menu1Frame();
    // The frame needs its form before any instance procedure is applied, since apply methods call
    // through this field.
    menu1Frame.form = this;
    this.androidLogForm = new ModuleMethod(menu1Frame, 1, androidLogFormSym, 4097);
    this.addToFormEnvironment = new ModuleMethod(menu1Frame, 2, addToFormEnvironmentSym, 8194);
    this.lookupInFormEnvironment = new ModuleMethod(menu1Frame, 3, lookupInFormEnvironmentSym, 8193);
    this.isBoundInFormEnvironment = new ModuleMethod(menu1Frame, 5, isBoundInFormEnvironmentSym, 4097);
    this.addToGlobalVarEnvironment = new ModuleMethod(menu1Frame, 6, addToGlobalVarEnvironmentSym, 8194);
    this.addToEvents = new ModuleMethod(menu1Frame, 7, addToEventsSym, 8194);
    this.addToComponents = new ModuleMethod(menu1Frame, 8, addToComponentsSym, 16388);
    this.addToGlobalVars = new ModuleMethod(menu1Frame, 9, addToGlobalVarsSym, 8194);
    this.addToFormDoAfterCreation = new ModuleMethod(menu1Frame, 10, addToFormDoAfterCreationSym, 4097);
    this.sendError = new ModuleMethod(menu1Frame, 11, sendErrorSym, 4097);
    this.processException = new ModuleMethod(menu1Frame, 12, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(menu1Frame, 13, dispatchEventSym, 16388);
    this.lookupHandler = new ModuleMethod(menu1Frame, 14, lookupHandlerSym, 8194);
    nullThunkProc = new ModuleMethod(menu1Frame, 15, null, 0);
    nullThunkProc.setProperty("source-location", "/tmp/runtime4309895602830319609.scm:553");
    this.$define = new ModuleMethod(menu1Frame, 16, "$define", 0);
    formSettingsThunkProc = new ModuleMethod(menu1Frame, 17, null, 0);
    newsButtonReplThunkProc = new ModuleMethod(menu1Frame, 18, null, 0);
    newsButtonThunkProc = new ModuleMethod(menu1Frame, 19, null, 0);
    this.News$Click = new ModuleMethod(menu1Frame, 20, newsClickSym, 0);
    label1ReplThunkProc = new ModuleMethod(menu1Frame, 21, null, 0);
    label1ThunkProc = new ModuleMethod(menu1Frame, 22, null, 0);
    diaryButtonReplThunkProc = new ModuleMethod(menu1Frame, 23, null, 0);
    diaryButtonThunkProc = new ModuleMethod(menu1Frame, 24, null, 0);
    this.Diary$Click = new ModuleMethod(menu1Frame, 25, diaryClickSym, 0);
    label2ReplThunkProc = new ModuleMethod(menu1Frame, 26, null, 0);
    label2ThunkProc = new ModuleMethod(menu1Frame, 27, null, 0);
    towersButtonReplThunkProc = new ModuleMethod(menu1Frame, 28, null, 0);
    towersButtonThunkProc = new ModuleMethod(menu1Frame, 29, null, 0);
    this.Towers$Click = new ModuleMethod(menu1Frame, 30, towersClickSym, 0);
    label3ReplThunkProc = new ModuleMethod(menu1Frame, 31, null, 0);
    label3ThunkProc = new ModuleMethod(menu1Frame, 32, null, 0);
    closeButtonReplThunkProc = new ModuleMethod(menu1Frame, 33, null, 0);
    closeButtonThunkProc = new ModuleMethod(menu1Frame, 34, null, 0);
    this.Close$Click = new ModuleMethod(menu1Frame, 35, closeClickSym, 0);
  }

  /**
   * Returns Boolean.FALSE, not null, for an unbound name, which is the value dispatchEvent
   * compares against the firing component.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  /** Runs the module body with its output discarded, then restores the previous consumer. */
  @Override
  public void run() {
    CallContext callContext = CallContext.getInstance();
    Consumer consumer = callContext.consumer;
    // The body's output values are discarded by swapping in a consumer that ignores them.
    callContext.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(callContext);
      failure = null;
    } catch (Throwable thrown) {
      failure = thrown;
    }
    // Restores the saved consumer and, when failure is not null, passes it on.
    ModuleBody.runCleanup(callContext, failure, consumer);
  }

  /** Rethrows any throwable without having to declare it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked, so checked throwables pass through without being declared; the
    // declared return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
