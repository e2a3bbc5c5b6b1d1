// Stand-in for Kawa 1.x (gnu.mapping.WrongType), written from what the compiled screens call.
package gnu.mapping;

/** An argument of the wrong type, named by procedure and position. */
public class WrongType extends RuntimeException {
  public WrongType(ClassCastException cause, String procedureName, int argumentNumber, Object value) {
    super("Argument " + (argumentNumber > 0 ? "#" + argumentNumber + " " : "") + "(" + value + ") to '"
        + procedureName + "' has wrong type", cause);
  }
}
