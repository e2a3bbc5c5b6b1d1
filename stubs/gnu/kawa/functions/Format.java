// Stand-in for Kawa 1.x (gnu.kawa.functions.Format), written from what the compiled screens call.
package gnu.kawa.functions;

/** Formatted text. */
public class Format {
  /** The format with each ~A replaced by the text of the next argument. */
  public static String formatToString(int column, Object format, Object... args) {
    String pattern = format.toString();
    StringBuilder text = new StringBuilder();
    int next = 0;
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      if (c == '~' && i + 1 < pattern.length() && Character.toUpperCase(pattern.charAt(i + 1)) == 'A') {
        text.append(args[next++]);
        i++;
      } else {
        text.append(c);
      }
    }
    return text.toString();
  }
}
