/*
 * Checks the Diary, News and Towers screens under Robolectric. Each one is opened from the menu
 * through Phone, must show its title, a full-width web page at its address and a RETURN button,
 * and RETURN must bring back the same menu instance.
 */
package valvadex.ai_bsgderic.LACR2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.appinventor.components.runtime.Form;
import gnu.mapping.WrongType;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private final Phone phone = new Phone();

  @Test
  public void diaryShowsItsPage() throws Throwable {
    phone.launch();
    Diary diary = (Diary) phone.tap("Diary");
    assertShows(diary, "Diary", "http://www.ringing-diary.example/app/diary.php");
    // Diary names its procedure objects differently from Menu1, but lookup routes the same way: a
    // Symbol finds the bound component and a String is rejected with WrongType.
    assertSame(diary.Return, diary.lookup$Mnin$Mnform$Mnenvironment.apply1(misc.string$To$Symbol("Return")));
    assertThrows(WrongType.class, () -> diary.lookup$Mnin$Mnform$Mnenvironment.apply1("Return"));
    diary.process$Mnexception.apply1(new RuntimeException("Failed"));
    assertEquals("Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // Dispatching Return's Click runs its handler, which finishes Diary without any tap going
    // through Phone.
    assertEquals(Boolean.TRUE, diary.dispatchEvent.applyN(new Object[] { diary.Return, "Return", "Click", new Object[0] }));
    assertTrue(diary.isFinishing());
  }

  @Test
  public void returnBringsTheMenuBack() throws Exception {
    Activity menu = phone.launch();
    Activity diary = phone.tap("Diary");
    // Phone pops the finishing Diary and restarts the menu beneath it, so tap answers the original
    // menu object.
    assertSame(menu, phone.tap("RETURN"));
    assertTrue(diary.isFinishing());
    // Resuming the menu makes it the active form again.
    assertSame(menu, Form.getActiveForm());
    assertEquals("Diary", phone.tap("Diary").getTitle());
  }

  @Test
  public void newsShowsItsPage() throws Exception {
    assertOpensAndReturns("News", "http://www.ringing-diary.example/app/news.php");
  }

  @Test
  public void towersShowsItsPage() throws Exception {
    assertOpensAndReturns("Towers", "http://www.ringing-diary.example/app/towers.php");
  }

  private void assertOpensAndReturns(String screen, String url) throws Exception {
    Activity menu = phone.launch();
    assertShows(phone.tap(screen), screen, url);
    assertSame(menu, phone.tap("RETURN"));
  }

  private static void assertShows(Activity screen, String title, String url) {
    assertEquals(title, screen.getTitle());
    // get() fails the test when the screen has no WebView; the first one in view order is checked.
    WebView page = (WebView) Phone.views(screen).stream().filter(view -> view instanceof WebView).findFirst().get();
    assertEquals(url, shadowOf(page).getLastLoadedUrl());
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().width);
    Phone.button(screen, "RETURN");
  }
}
