// Stand-in for the App Inventor runtime (HandlesEventDispatching), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

/** Takes the events of the components registered with it. */
public interface HandlesEventDispatching {
  /** Runs the handler of the event for the component registered under that name; true if it ran. */
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
