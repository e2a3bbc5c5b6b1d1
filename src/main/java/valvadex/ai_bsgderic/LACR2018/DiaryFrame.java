/*
 * Routes Kawa procedure calls back to the Diary form. Each ModuleMethod built in Diary's
 * constructor carries a selector. The matchN methods check the argument types for that selector
 * and store the arguments in the CallContext; applyN then switches on the same selector and calls
 * the matching Diary method through form. Selectors not handled here go to ModuleBody, and
 * selector 3 appears under both one and two arguments, which gives lookup-in-form-environment an
 * optional default.
 */
package valvadex.ai_bsgderic.LACR2018;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class DiaryFrame extends ModuleBody {
    /**
     * Set by Diary's constructor; every applyN branch that calls through it needs this set first.
     */
    Diary form;

    /**
     * Zero-argument selectors 15 to 22 take no type checks; each only records the procedure and
     * sets pc to its argument count, 0.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 15:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 16:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 17:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    public int match1(ModuleMethod moduleMethod, Object obj, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 3:
                if (!(obj instanceof Symbol)) {
                    // A negative result rejects the call; the value encodes the position of the
                    // failing argument, so -786431 refers to the first one and -786428 to the
                    // fourth.
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 5:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // Selectors 1, 10 and 11 accept any object, matching the Object parameters of the
            // methods they reach.
            case 10:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 11:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 12:
                // process-exception accepts only a Throwable here, even though
                // Diary.processException takes any Object.
                if (!(obj instanceof Throwable)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, obj, callContext);
        }
    }

    public int match2(ModuleMethod moduleMethod, Object obj, Object obj2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 2:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // Two-argument form of lookup-in-form-environment: the second value replaces the
            // default FALSE returned for an unbound symbol.
            case 3:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 6:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // Selectors 7, 9 and 14 pass both values through unchecked; lookupHandler converts
            // them with toString.
            case 7:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 9:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 14:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, obj, obj2, callContext);
        }
    }

    public int match4(ModuleMethod moduleMethod, Object obj, Object obj2, Object obj3, Object obj4, CallContext callContext) {
        switch (moduleMethod.selector) {
            // add-to-components stores all four values unchecked; their shapes are checked only
            // when $define walks the descriptor.
            case 8:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.value3 = obj3;
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            // The checks run in argument order and stop at the first mismatch, which leaves the
            // earlier values already stored in the context.
            case 13:
                if (!(obj instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = obj;
                if (!(obj2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = obj2;
                if (!(obj3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = obj3;
                if (!(obj4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, obj, obj2, obj3, obj4, callContext);
        }
    }

    /**
     * Zero-argument calls: 17 to 21 are the property and init thunks, 22 is the Return click
     * handler and 16 runs the whole $define sequence.
     */
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 15:
                return Diary.returnNull();
            case 16:
                this.form.$define();
                // Values.empty stands for a void result in Scheme.
                return Values.empty;
            case 17:
                return Diary.setDiaryProperties();
            case 18:
                return Diary.setWebViewer1Properties();
            case 19:
                return Diary.initWebViewer1Properties();
            case 20:
                return Diary.setButtonProperties();
            case 21:
                return Diary.initButtonProperties();
            case 22:
                return this.form.Return$Click();
            default:
                return super.apply0(moduleMethod);
        }
    }

    public Object apply1(ModuleMethod moduleMethod, Object obj) throws Throwable {
        Symbol symbol;
        switch (moduleMethod.selector) {
            case 1:
                this.form.androidLogForm(obj);
                return Values.empty;
            case 3:
                try {
                    // The casts repeat the checks made in match, so a direct apply that skipped
                    // match still fails with a WrongType naming the Scheme procedure and argument
                    // position.
                    symbol = (Symbol) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, obj);
                }
                return this.form.lookupInFormEnvironment(symbol);
            case 5:
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, obj);
                }
                // The Java boolean is boxed to Boolean.TRUE or Boolean.FALSE, which Scheme reads
                // as true and false.
                return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            case 10:
                this.form.addToFormDoAfterCreation(obj);
                return Values.empty;
            case 11:
                this.form.sendError(obj);
                return Values.empty;
            case 12:
                this.form.processException(obj);
                return Values.empty;
            default:
                return super.apply1(moduleMethod, obj);
        }
    }

    public Object apply2(ModuleMethod moduleMethod, Object obj, Object obj2) throws Throwable {
        Symbol symbol;
        switch (moduleMethod.selector) {
            case 2:
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, obj);
                }
                this.form.addToFormEnvironment(symbol, obj2);
                return Values.empty;
            case 3:
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, obj);
                }
                return this.form.lookupInFormEnvironment(symbol, obj2);
            case 6:
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, obj);
                }
                this.form.addToGlobalVarEnvironment(symbol, obj2);
                return Values.empty;
            case 7:
                this.form.addToEvents(obj, obj2);
                return Values.empty;
            case 9:
                this.form.addToGlobalVars(obj, obj2);
                return Values.empty;
            case 14:
                // Returns the bound handler, or FALSE when no handler is bound for that component
                // and event.
                return this.form.lookupHandler(obj, obj2);
            default:
                return super.apply2(moduleMethod, obj, obj2);
        }
    }

    public Object apply4(ModuleMethod moduleMethod, Object obj, Object obj2, Object obj3, Object obj4) throws Throwable {
        switch (moduleMethod.selector) {
            case 8:
                this.form.addToComponents(obj, obj2, obj3, obj4);
                return Values.empty;
            case 13:
                Component component;
                try {
                    component = (Component) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, obj);
                }
                String componentName;
                try {
                    componentName = (String) obj2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, obj2);
                }
                String eventName;
                try {
                    eventName = (String) obj3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, obj3);
                }
                Object[] eventArgs;
                try {
                    eventArgs = (Object[]) obj4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, obj4);
                }
                // dispatchEvent's boolean comes back to Scheme as Boolean.TRUE only when the
                // handler ran without throwing.
                return this.form.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
            default:
                return super.apply4(moduleMethod, obj, obj2, obj3, obj4);
        }
    }
}
