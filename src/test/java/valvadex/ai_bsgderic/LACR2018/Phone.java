package valvadex.ai_bsgderic.LACR2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the phone's part under Robolectric: starts the manifest's launch activity, taps buttons,
 * starts the screen that a tap asks for and goes back when the screen in front finishes.
 */
class Phone {
  private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

  /** Starts the activity that the package's launch intent names. */
  Activity launch() throws ClassNotFoundException {
    Context context = RuntimeEnvironment.getApplication();
    open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    return front();
  }

  /** The screen in front, or null when the app has closed. */
  Activity front() {
    return screens.isEmpty() ? null : screens.peek().get();
  }

  /** Taps the button with that text on the screen in front, then does what the screen asked for. */
  Activity tap(String text) throws ClassNotFoundException {
    Activity screen = front();
    button(screen, text).performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    if (next != null) {
      open(next);
    } else if (screen.isFinishing()) {
      screens.pop().pause().stop().destroy();
      while (front() != null && front().isFinishing()) {
        screens.pop().destroy();
      }
      if (front() != null) {
        screens.peek().restart().resume();
      }
    }
    return front();
  }

  private void open(Intent intent) throws ClassNotFoundException {
    if (!screens.isEmpty()) {
      screens.peek().pause().stop();
    }
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    screens.push(Robolectric.buildActivity(screen, intent).setup());
  }

  /** What the screen in front shows: its title, each button's text, each web viewer's address. */
  String show() {
    Activity screen = front();
    if (screen == null) {
      return "The app has closed.\n";
    }
    StringBuilder text = new StringBuilder("Screen: " + screen.getTitle() + "\n");
    for (View view : views(screen)) {
      if (view instanceof Button) {
        text.append("  button ").append(((Button) view).getText()).append("\n");
      } else if (view instanceof WebView) {
        text.append("  web page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("\n");
      }
    }
    return text.toString();
  }

  /** The views of the screen's content, in order. */
  static List<View> views(Activity screen) {
    List<View> views = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), views);
    return views;
  }

  static Button button(Activity screen, String text) {
    for (View view : views(screen)) {
      if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
        return (Button) view;
      }
    }
    throw new AssertionError("no button " + text + " on " + screen.getTitle());
  }

  private static void collect(View view, List<View> views) {
    views.add(view);
    if (view instanceof ViewGroup && !(view instanceof WebView)) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), views);
      }
    }
  }
}
