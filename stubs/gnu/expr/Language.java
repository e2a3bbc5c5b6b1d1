// Stand-in for Kawa 1.x (gnu.expr.Language), written from what the compiled screens call.
package gnu.expr;

/** A programming language that Kawa runs; the screens make Scheme the default one. */
public class Language {
  private static Language defaults;

  public static void setDefaults(Language language) {
    defaults = language;
  }
}
