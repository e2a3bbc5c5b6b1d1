// Stand-in for Kawa 1.x (kawa.lib.lists), written from what the compiled screens call.
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

/** List procedures. */
public class lists {
  public static final Procedure car = part(0, true);
  public static final Procedure cdr = part(1, false);
  public static final Procedure cadr = part(1, true);
  public static final Procedure caddr = part(2, true);
  public static final Procedure cadddr = part(3, true);

  public static Pair cons(Object car, Object cdr) {
    return new Pair(car, cdr);
  }

  /** A new list with the elements in reverse order. */
  public static LList reverse(LList list) {
    LList reversed = LList.Empty;
    for (Object element : list.toArray()) {
      reversed = new Pair(element, reversed);
    }
    return reversed;
  }

  /** Follows cdrs times the cdr of a list, then takes the car there if asked. */
  private static Procedure part(int cdrs, boolean takeCar) {
    return new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        Object list = args[0];
        for (int i = 0; i < cdrs; i++) {
          list = ((Pair) list).getCdr();
        }
        return takeCar ? ((Pair) list).getCar() : list;
      }
    };
  }
}
