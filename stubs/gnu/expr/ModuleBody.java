// Stand-in for Kawa 1.x (gnu.expr.ModuleBody), written from what the compiled screens call.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

/**
 * A compiled module. Its procedures are ModuleMethods that come back here by selector: a matchK
 * checks and stores the arguments, then applyK runs the procedure. A subclass overrides these for
 * its own selectors and leaves the rest to the defaults, which find no such procedure.
 */
public class ModuleBody implements Runnable {
  /** What a match gives for a selector or argument count that it does not know. */
  public static final int NO_MATCH = -1;

  public int match0(ModuleMethod method, CallContext context) {
    return NO_MATCH;
  }

  public int match1(ModuleMethod method, Object value, CallContext context) {
    return NO_MATCH;
  }

  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context) {
    return NO_MATCH;
  }

  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    return NO_MATCH;
  }

  public Object apply0(ModuleMethod method) throws Throwable {
    return applyN(method, new Object[0]);
  }

  public Object apply1(ModuleMethod method, Object value) throws Throwable {
    return applyN(method, new Object[] { value });
  }

  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
    return applyN(method, new Object[] { value1, value2 });
  }

  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable {
    return applyN(method, new Object[] { value1, value2, value3, value4 });
  }

  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    throw new IllegalArgumentException("no procedure " + method + " (selector " + method.selector + ") takes "
        + args.length + " arguments in " + getClass().getName());
  }

  /** The module's body. */
  public void run(CallContext context) throws Throwable {}

  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer saved = context.consumer;
    Throwable failure = null;
    try {
      run(context);
    } catch (Throwable thrown) {
      failure = thrown;
    }
    runCleanup(context, failure, saved);
  }

  /** Puts the saved consumer back, then rethrows the failure, if any, unchecked. */
  public static void runCleanup(CallContext context, Throwable failure, Consumer saved) {
    context.consumer = saved;
    if (failure instanceof RuntimeException) {
      throw (RuntimeException) failure;
    }
    if (failure instanceof Error) {
      throw (Error) failure;
    }
    if (failure != null) {
      throw new RuntimeException(failure);
    }
  }
}
