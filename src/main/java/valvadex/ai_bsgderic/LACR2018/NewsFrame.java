/*
 * Kawa module body that routes every ModuleMethod created in the News constructor back to News,
 * choosing the case by the method's selector number. Each call goes through two steps. A match
 * step checks the argument count and types and stores the arguments in the CallContext. An apply
 * step of the same arity then casts them and calls either a static thunk or an instance method on
 * form. Selectors not handled for an arity fall through to ModuleBody's default.
 */
package valvadex.ai_bsgderic.LACR2018;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/** Routes each ModuleMethod made in the News constructor to News by its selector. */
public class NewsFrame extends ModuleBody {
  /**
   * Set by the News constructor before any ModuleMethod is used; each instance-method case calls
   * through it.
   */
  News form;

  @Override
  public int match0(ModuleMethod method, CallContext context) {
    if (method.selector >= 15 && method.selector <= 20) {
      // Records the procedure and argument count for the later apply0; returning 0 signals a
      // match.
      context.proc = method;
      context.pc = 0;
      return 0;
    }
    return super.match0(method, context);
  }

  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    // Cases 15, 17, 18 and 19 call static methods, while 16 and 20 need form. Methods with no
    // value return Values.empty.
    switch (method.selector) {
      case 15:
        return News.nullThunk();
      case 16:
        this.form.$define();
        return Values.empty;
      case 17:
        return News.formSettingsThunk();
      case 18:
        return News.webViewer1Thunk();
      case 19:
        return News.returnButtonThunk();
      case 20:
        return this.form.Return$Click();
    }
    return super.apply0(method);
  }

  @Override
  public int match1(ModuleMethod method, Object value, CallContext context) {
    // Selectors 3 and 5 require a Symbol and 12 a Throwable, while 1, 10 and 11 take any value. A
    // wrong type is refused with a non-zero result before apply1 runs.
    switch (method.selector) {
      case 3:
      case 5:
        if (!(value instanceof Symbol))
          return -786431;
        break;
      case 12:
        if (!(value instanceof Throwable))
          return -786431;
        break;
      case 1:
      case 10:
      case 11:
        break;
      default:
        return super.match1(method, value, context);
    }
    context.value1 = value;
    context.proc = method;
    context.pc = 1;
    return 0;
  }

  @Override
  public Object apply1(ModuleMethod method, Object value) throws Throwable {
    switch (method.selector) {
      case 1:
        this.form.androidLogForm(value);
        return Values.empty;
      case 3:
        // Selector 3 also appears in apply2: one ModuleMethod serves both forms of
        // lookupInFormEnvironment, and the one-argument form defaults to Boolean.FALSE.
        return this.form.lookupInFormEnvironment((Symbol) value);
      case 5:
        // Boxes the primitive boolean as a Boolean for the Scheme caller.
        return this.form.isBoundInFormEnvironment((Symbol) value) ? Boolean.TRUE : Boolean.FALSE;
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
    // Only the first argument is type-checked, and only for 2, 3 and 6; selectors 7, 9 and 14
    // accept any pair.
    switch (method.selector) {
      case 2:
      case 3:
      case 6:
        if (!(value1 instanceof Symbol))
          return -786431;
        break;
      case 7:
      case 9:
      case 14:
        break;
      default:
        return super.match2(method, value1, value2, context);
    }
    context.value1 = value1;
    context.value2 = value2;
    context.proc = method;
    context.pc = 2;
    return 0;
  }

  @Override
  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
    switch (method.selector) {
      case 2:
        this.form.addToFormEnvironment((Symbol) value1, value2);
        return Values.empty;
      case 3:
        return this.form.lookupInFormEnvironment((Symbol) value1, value2);
      case 6:
        this.form.addToGlobalVarEnvironment((Symbol) value1, value2);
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
    // For dispatchEvent (13), all four argument types are checked in order, so the first mismatch
    // decides the refusal. addToComponents (8) accepts any four values.
    switch (method.selector) {
      case 13:
        if (!(value1 instanceof Component))
          return -786431;
        if (!(value2 instanceof String))
          return -786430;
        if (!(value3 instanceof String))
          return -786429;
        if (!(value4 instanceof Object[]))
          return -786428;
        break;
      case 8:
        break;
      default:
        return super.match4(method, value1, value2, value3, value4, context);
    }
    context.value1 = value1;
    context.value2 = value2;
    context.value3 = value3;
    context.value4 = value4;
    context.proc = method;
    context.pc = 4;
    return 0;
  }

  @Override
  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable {
    switch (method.selector) {
      case 13:
        // Boxes dispatchEvent's boolean result for the caller.
        return this.form.dispatchEvent((Component) value1, (String) value2, (String) value3, (Object[]) value4) ? Boolean.TRUE : Boolean.FALSE;
      case 8:
        this.form.addToComponents(value1, value2, value3, value4);
        return Values.empty;
    }
    return super.apply4(method, value1, value2, value3, value4);
  }
}
