// Stand-in for Kawa 1.x (gnu.lists.Consumer), written from what the compiled screens call.
package gnu.lists;

/** Where a module body's results are written. */
public interface Consumer {
  void writeObject(Object value);
}
