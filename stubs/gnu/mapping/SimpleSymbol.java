// Stand-in for Kawa 1.x (gnu.mapping.SimpleSymbol), written from what the compiled screens call.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A symbol without a namespace. readResolve gives the one shared symbol of its name. */
public class SimpleSymbol extends Symbol {
  private static final Map<String, SimpleSymbol> shared = new ConcurrentHashMap<>();
  private final String name;

  public SimpleSymbol(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  public Object readResolve() {
    return shared.computeIfAbsent(name, key -> this);
  }
}
