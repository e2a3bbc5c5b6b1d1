/*
 * Routes procedure calls made through Menu1's ModuleMethod objects back to Menu1 by selector
 * number. Each matchN method checks the argument types for a selector and stores the arguments and
 * procedure in the CallContext; the applyN method of the same arity then makes the call, static
 * thunks directly and instance methods through the form field. Selectors not handled at an arity
 * fall through to the ModuleBody default.
 */
package valvadex.ai_bsgderic.LACR2018;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * One frame is made per Menu1 instance, and its form field is set in Menu1's constructor before
 * any instance procedure can be applied.
 */
public class Menu1Frame extends ModuleBody {
  Menu1 form;
  
  @Override
  public int match0(ModuleMethod method, CallContext context) {
    switch (method.selector) {
      case 15:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 16:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 21:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 22:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 23:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 24:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 25:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 26:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 27:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 28:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 29:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 30:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 20:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 19:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 18:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 17:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 31:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 32:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 33:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 34:
        context.proc = method;
        context.pc = 0;
        return 0;
      case 35:
        context.proc = method;
        context.pc = 0;
        return 0;
    } 
    // Selectors not listed here, such as those taking arguments, are left to the base class.
    return super.match0(method, context);
  }
  
  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    switch (method.selector) {
      case 15:
        return Menu1.nullThunk();
      case 16:
        // $define returns nothing, so the call yields Values.empty.
        this.form.$define();
        return Values.empty;
      case 17:
        return Menu1.formSettingsThunk();
      case 18:
        return Menu1.newsButtonReplThunk();
      case 19:
        return Menu1.newsButtonThunk();
      case 20:
        return this.form.News$Click();
      case 21:
        return Menu1.label1ReplThunk();
      case 22:
        return Menu1.label1Thunk();
      case 23:
        return Menu1.diaryButtonReplThunk();
      case 24:
        return Menu1.diaryButtonThunk();
      case 25:
        return this.form.Diary$Click();
      case 26:
        return Menu1.label2ReplThunk();
      case 27:
        return Menu1.label2Thunk();
      case 28:
        return Menu1.towersButtonReplThunk();
      case 29:
        return Menu1.towersButtonThunk();
      case 30:
        return this.form.Towers$Click();
      case 31:
        return Menu1.label3ReplThunk();
      case 32:
        return Menu1.label3Thunk();
      case 33:
        return Menu1.closeButtonReplThunk();
      case 34:
        return Menu1.closeButtonThunk();
      case 35:
        return this.form.Close$Click();
    } 
    return super.apply0(method);
  }
  
  @Override
  public int match1(ModuleMethod method, Object value, CallContext context) {
    switch (method.selector) {
      case 1:
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 3:
        if (!(value instanceof Symbol))
          return -786431; 
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 5:
        if (!(value instanceof Symbol))
          return -786431; 
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 10:
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 11:
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 12:
        if (!(value instanceof Throwable))
          return -786431; 
        context.value1 = value;
        context.proc = method;
        context.pc = 1;
        return 0;
    } 
    return super.match1(method, value, context);
  }
  
  @Override
  public Object apply1(ModuleMethod method, Object value) throws Throwable {
    switch (method.selector) {
      case 1:
        this.form.androidLogForm(value);
        return Values.empty;
      case 3:
        return this.form.lookupInFormEnvironment((Symbol)value);
      case 5:
        return this.form.isBoundInFormEnvironment((Symbol)value) ? Boolean.TRUE : Boolean.FALSE;
      case 10:
        this.form.addToFormDoAfterCreation(value);
        return Values.empty;
      case 11:
        this.form.sendError(value);
        return Values.empty;
      case 12:
        this.form.processException(value);
        return Values.empty;
    } 
    return super.apply1(method, value);
  }
  
  @Override
  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context) {
    switch (method.selector) {
      case 2:
        if (!(value1 instanceof Symbol))
          return -786431; 
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 3:
        if (!(value1 instanceof Symbol))
          return -786431; 
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 6:
        if (!(value1 instanceof Symbol))
          return -786431; 
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 7:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 9:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 14:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
    } 
    return super.match2(method, value1, value2, context);
  }
  
  @Override
  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
    switch (method.selector) {
      case 2:
        this.form.addToFormEnvironment((Symbol)value1, value2);
        return Values.empty;
      case 3:
        return this.form.lookupInFormEnvironment((Symbol)value1, value2);
      case 6:
        this.form.addToGlobalVarEnvironment((Symbol)value1, value2);
        return Values.empty;
      case 7:
        this.form.addToEvents(value1, value2);
        return Values.empty;
      case 9:
        this.form.addToGlobalVars(value1, value2);
        return Values.empty;
      case 14:
        return this.form.lookupHandler(value1, value2);
    } 
    return super.apply2(method, value1, value2);
  }
  
  @Override
  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    switch (method.selector) {
      case 13:
        if (!(value1 instanceof Component))
          return -786431; 
        context.value1 = value1;
        if (!(value2 instanceof String))
          return -786430; 
        context.value2 = value2;
        if (!(value3 instanceof String))
          return -786429; 
        context.value3 = value3;
        if (!(value4 instanceof Object[]))
          return -786428; 
        context.value4 = value4;
        context.proc = method;
        context.pc = 4;
        return 0;
      case 8:
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.value4 = value4;
        context.proc = method;
        context.pc = 4;
        return 0;
    } 
    return super.match4(method, value1, value2, value3, value4, context);
  }
  
  @Override
  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable {
    switch (method.selector) {
      case 13:
        return this.form.dispatchEvent((Component)value1, (String)value2, (String)value3, (Object[])value4) ? Boolean.TRUE : Boolean.FALSE;
      case 8:
        this.form.addToComponents(value1, value2, value3, value4);
        return Values.empty;
    } 
    return super.apply4(method, value1, value2, value3, value4);
  }
}
