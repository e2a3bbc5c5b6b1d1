// Stand-in for the App Inventor runtime (EventDispatcher), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Sends components' events to the forms that registered for them. */
public class EventDispatcher {
  /** For each form, the component names registered under each event name. */
  private static final Map<HandlesEventDispatching, Map<String, Set<String>>> registry = new HashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    registry.computeIfAbsent(dispatcher, key -> new HashMap<>())
        .computeIfAbsent(eventName, key -> new LinkedHashSet<>()).add(componentName);
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    registry.getOrDefault(dispatcher, Map.of()).getOrDefault(eventName, new LinkedHashSet<>()).remove(componentName);
  }

  /**
   * Hands the event to the form once for each component name registered there for it; the form
   * tells which one the component is. True if a handler ran.
   */
  public static boolean dispatchEvent(HandlesEventDispatching dispatcher, Component component, String eventName, Object... args) {
    boolean handled = false;
    Set<String> names = registry.getOrDefault(dispatcher, Map.of()).getOrDefault(eventName, Set.of());
    for (String componentName : new ArrayList<>(names)) {
      handled |= dispatcher.dispatchEvent(component, componentName, eventName, args);
    }
    return handled;
  }

  /** Return and Click give Return$Click. */
  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }
}
