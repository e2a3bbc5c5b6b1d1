// Stand-in for Kawa 1.x (gnu.expr.ModuleMethod), written from what the compiled screens call.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

/**
 * A procedure of a module, known there by its selector. numArgs is the least argument count plus
 * the greatest times 4096; a negative greatest count takes any number.
 */
public class ModuleMethod extends Procedure {
  /** The code a match gives for a bad argument, plus that argument's number. */
  private static final int BAD_TYPE = 0xFFF40000;

  public final ModuleBody module;
  public final int selector;
  private final Object name;
  private final int numArgs;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    int least = numArgs & 0xFFF;
    int most = numArgs >> 12;
    if (args.length < least || (most >= 0 && args.length > most)) {
      throw new IllegalArgumentException("call to " + this + " with " + args.length + " arguments");
    }
    CallContext context = CallContext.getInstance();
    int code;
    switch (args.length) {
      case 0:
        code = module.match0(this, context);
        break;
      case 1:
        code = module.match1(this, args[0], context);
        break;
      case 2:
        code = module.match2(this, args[0], args[1], context);
        break;
      case 4:
        code = module.match4(this, args[0], args[1], args[2], args[3], context);
        break;
      default:
        code = ModuleBody.NO_MATCH;
    }
    if ((code & 0xFFFF0000) == BAD_TYPE) {
      int argument = code & 0xFFFF;
      throw new WrongType(null, toString(), argument, args[argument - 1]);
    }
    if (code != 0) {
      return module.applyN(this, args);
    }
    switch (args.length) {
      case 0:
        return module.apply0(this);
      case 1:
        return module.apply1(this, context.value1);
      case 2:
        return module.apply2(this, context.value1, context.value2);
      default:
        return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
    }
  }

  @Override
  public String toString() {
    return name == null ? "#<procedure " + selector + ">" : name.toString();
  }
}
