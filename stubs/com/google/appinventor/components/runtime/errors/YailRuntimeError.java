// Stand-in for the App Inventor runtime (errors.YailRuntimeError), written from what the compiled screens call.
package com.google.appinventor.components.runtime.errors;

/** A runtime error of the app's blocks, with the type that titles its alert. */
public class YailRuntimeError extends RuntimeException {
  private final String errorType;

  public YailRuntimeError(String message, String errorType) {
    super(message);
    this.errorType = errorType;
  }

  public String getErrorType() {
    return errorType;
  }
}
