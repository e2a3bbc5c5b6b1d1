// Stand-in for Kawa 1.x (gnu.expr.ModuleInfo), written from what the compiled screens call.
package gnu.expr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the one instance of each module, by class name. */
public class ModuleInfo {
  private static final Map<String, Object> instances = new ConcurrentHashMap<>();

  public static void register(Object instance) {
    instances.put(instance.getClass().getName(), instance);
  }

  /** The registered instance of the module class, else a new one, registered. */
  public static Object find(String className) throws ReflectiveOperationException {
    Class<?> moduleClass = Class.forName(className, true, ModuleInfo.class.getClassLoader());
    Object instance = instances.get(className);
    if (instance == null) {
      instance = moduleClass.getConstructor().newInstance();
      register(instance);
    }
    return instance;
  }
}
