// Stand-in for Kawa 1.x (gnu.kawa.reflect.SlotSet), written from what the compiled screens call.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import gnu.mapping.Values;

/** Sets fields by name. */
public class SlotSet {
  /** (set-field! object name value): sets that public field of the object. */
  public static final Procedure set$Mnfield$Ex = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      args[0].getClass().getField(args[1].toString()).set(args[0], args[2]);
      return Values.empty;
    }
  };
}
