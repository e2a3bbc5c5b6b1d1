// Stand-in for Kawa 1.x (kawa.lang.Promise), written from what the compiled screens call.
package kawa.lang;

import gnu.mapping.Procedure;

/** A delayed value: its thunk runs on the first force, and later forces give the kept value. */
public class Promise {
  private Procedure thunk;
  private Object value;

  public Promise(Procedure thunk) {
    this.thunk = thunk;
  }

  public Object force() throws Throwable {
    if (thunk != null) {
      value = thunk.apply0();
      thunk = null;
    }
    return value;
  }
}
