// Stand-in for Kawa 1.x (gnu.lists.LList), written from what the compiled screens call.
package gnu.lists;

import java.util.ArrayList;
import java.util.List;

/** A linked list: either Empty or a Pair. */
public class LList {
  public static final LList Empty = new LList();

  LList() {}

  public static Pair list1(Object first) {
    return new Pair(first, Empty);
  }

  public static Pair list2(Object first, Object second) {
    return new Pair(first, list1(second));
  }

  public static Pair list4(Object first, Object second, Object third, Object fourth) {
    return new Pair(first, new Pair(second, list2(third, fourth)));
  }

  public static LList makeList(Object[] values, int start) {
    LList list = Empty;
    for (int i = values.length - 1; i >= start; i--) {
      list = new Pair(values[i], list);
    }
    return list;
  }

  /** Reverses the list by turning each pair's cdr round, and gives the new head. */
  public static LList reverseInPlace(Object list) {
    LList reversed = Empty;
    while (list != Empty) {
      Pair pair = (Pair) list;
      list = pair.cdr;
      pair.cdr = reversed;
      reversed = pair;
    }
    return reversed;
  }

  public Object[] toArray() {
    List<Object> values = new ArrayList<>();
    for (Object rest = this; rest != Empty; rest = ((Pair) rest).cdr) {
      values.add(((Pair) rest).car);
    }
    return values.toArray();
  }
}
