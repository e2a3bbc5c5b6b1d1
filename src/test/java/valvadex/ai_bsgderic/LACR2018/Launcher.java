package valvadex.ai_bsgderic.LACR2018;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: opens the launch screen, prints it, then taps the buttons
 * named in -Dtap (comma separated) one after the other, printing the screen in front after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
  @Test
  public void start() throws ClassNotFoundException {
    Phone phone = new Phone();
    phone.launch();
    System.out.print(phone.show());
    for (String text : System.getProperty("tap", "").split(",")) {
      if (!text.isBlank()) {
        System.out.println("tap " + text.trim());
        phone.tap(text.trim());
        System.out.print(phone.show());
      }
    }
  }
}
