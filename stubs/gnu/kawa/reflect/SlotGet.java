// Stand-in for Kawa 1.x (gnu.kawa.reflect.SlotGet), written from what the compiled screens call.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

/** Reads fields by name. */
public class SlotGet {
  /** (field object name): the value of that public field of the object. */
  public static final Procedure field = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      return args[0].getClass().getField(args[1].toString()).get(args[0]);
    }
  };
}
