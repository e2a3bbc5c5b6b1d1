// Stand-in for the App Inventor runtime (com.google.youngandroid.runtime, the YAIL runtime module),
// written from what the compiled screens call.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kawa.standard.Scheme;

/** The runtime module of compiled screens: properties, primitives and the live (REPL) mode. */
public class runtime extends ModuleBody {
  public static final runtime $instance = new runtime();
  /** FALSE unless the live companion has set it. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  /** The form that the runtime acts on. */
  public static Object $Stthis$Mnform$St;
  public static final ModuleMethod open$Mnanother$Mnscreen = new ModuleMethod($instance, 1, "open-another-screen", 4097);
  public static final ModuleMethod close$Mnscreen = new ModuleMethod($instance, 2, "close-screen", 0);
  public static final ModuleMethod close$Mnapplication = new ModuleMethod($instance, 3, "close-application", 0);

  public runtime() {
    ModuleInfo.register(this);
  }

  @Override
  public void run(CallContext context) {
    setThisForm();
  }

  public static void initRuntime() {
    setThisForm();
  }

  /** The runtime acts on the form in front. */
  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** Sets the component's property to the value, coerced to the type named. */
  public static Object setAndCoerceProperty$Ex(Object componentName, Object propertyName, Object value, Object typeName) throws Throwable {
    Object component = lookupComponent(componentName);
    for (Method property : component.getClass().getMethods()) {
      if (property.getName().equals(propertyName.toString()) && property.getParameterCount() == 1) {
        Object argument = coerce(value, typeName, "The property " + componentName + "." + propertyName);
        if (property.getParameterTypes()[0] == int.class) {
          argument = ((Number) argument).intValue();
        }
        try {
          return property.invoke(component, argument);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError(componentName + " has no property " + propertyName, "Runtime Error");
  }

  /** Applies the primitive to the arguments, each coerced to its type in the list of types. */
  public static Object callYailPrimitive(Object primitive, Object arguments, Object argumentTypes, String name) throws Throwable {
    Object[] args = ((LList) arguments).toArray();
    Object[] types = ((LList) argumentTypes).toArray();
    for (int i = 0; i < args.length && i < types.length; i++) {
      args[i] = coerce(args[i], types[i], "The operation " + name);
    }
    return ((Procedure) primitive).applyN(args);
  }

  /** Live mode: makes the component in its container at once, binds it, sets its properties, initializes it. */
  public static Object addComponentWithinRepl(Object containerName, Object typeName, Object componentName, Object propertiesThunk) throws Throwable {
    Form form = (Form) $Stthis$Mnform$St;
    Object component = Invoke.make.apply2(typeName, lookupComponent(containerName));
    form.addToFormEnvironment((Symbol) componentName, component);
    Scheme.applyToArgs.apply1(propertiesThunk);
    form.callInitialize(component);
    return component;
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    ((Form) $Stthis$Mnform$St).addToFormEnvironment(name, value);
  }

  @Override
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    Form form = (Form) $Stthis$Mnform$St;
    switch (method.selector) {
      case 1:
        form.openAnotherScreen(args[0].toString());
        return Values.empty;
      case 2:
        form.finish();
        return Values.empty;
      case 3:
        Form.closeApplication();
        return Values.empty;
      default:
        return super.applyN(method, args);
    }
  }

  /** The form's own name gives the form; any other name, the component bound under it. */
  private static Object lookupComponent(Object name) {
    Form form = (Form) $Stthis$Mnform$St;
    return name.toString().equals(form.getClass().getSimpleName()) ? form : form.lookupInFormEnvironment((Symbol) name);
  }

  private static Object coerce(Object value, Object typeName, String what) {
    switch (typeName.toString()) {
      case "number":
        if (value instanceof Number) {
          return value;
        }
        break;
      case "text":
        if (value instanceof CharSequence || value instanceof Number) {
          return value.toString();
        }
        break;
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      default:
        return value;
    }
    throw new YailRuntimeError(what + " cannot take " + value + " as " + typeName, "Bad arguments");
  }
}
