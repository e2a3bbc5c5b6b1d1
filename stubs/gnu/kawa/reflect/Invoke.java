// Stand-in for Kawa 1.x (gnu.kawa.reflect.Invoke), written from what the compiled screens call.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Calls into Java by reflection. */
public class Invoke {
  /** (make type argument): an instance of the named class, made by its public constructor for the argument. */
  public static final Procedure make = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      Class<?> type = Class.forName(args[0].toString(), true, Invoke.class.getClassLoader());
      for (Constructor<?> constructor : type.getConstructors()) {
        if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(args[1])) {
          try {
            return constructor.newInstance(args[1]);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      }
      throw new NoSuchMethodException(type.getName() + " has no constructor for " + args[1]);
    }
  };
}
