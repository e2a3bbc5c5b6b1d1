// Stand-in for Kawa 1.x (kawa.standard.Scheme), written from what the compiled screens call.
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.Arrays;

/** The Scheme language and its apply procedures. */
public class Scheme extends Language {
  private static final Scheme instance = new Scheme();

  /** (apply procedure list): applies the procedure to the list's elements. */
  public static final Procedure apply = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      return procedure(args[0], "apply").applyN(((LList) args[1]).toArray());
    }
  };

  /** (procedure arg ...): applies the first argument to the others. */
  public static final Procedure applyToArgs = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      return procedure(args[0], "apply-to-args").applyN(Arrays.copyOfRange(args, 1, args.length));
    }
  };

  public static Scheme getInstance() {
    return instance;
  }

  private static Procedure procedure(Object value, String caller) {
    if (value instanceof Procedure) {
      return (Procedure) value;
    }
    throw new WrongType(null, caller, 1, value);
  }
}
