// Stand-in for Kawa 1.x (gnu.mapping.Symbol), written from what the compiled screens call.
package gnu.mapping;

/** A name that the screens bind in their environments. */
public abstract class Symbol {
  public abstract String getName();

  @Override
  public String toString() {
    return getName();
  }
}
