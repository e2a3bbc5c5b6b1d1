// Stand-in for Kawa 1.x (gnu.mapping.Values), written from what the compiled screens call.
package gnu.mapping;

import gnu.lists.Consumer;

/** Multiple values; here only the empty one, the result of a procedure that returns nothing. */
public class Values {
  public static final Values empty = new Values();

  private Values() {}

  /** Writes a result to the consumer; the empty values write nothing. */
  public static void writeValues(Object value, Consumer out) {
    if (value != empty) {
      out.writeObject(value);
    }
  }
}
