// Stand-in for Kawa 1.x (kawa.standard.require), written from what the compiled screens call.
package kawa.standard;

import gnu.expr.ModuleInfo;

/** Loads a module that another one requires. */
public class require {
  /** The module's one instance. */
  public static Object find(String className) throws ReflectiveOperationException {
    return ModuleInfo.find(className);
  }
}
