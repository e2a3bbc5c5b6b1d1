/*
 * Checks the Menu1 screen under Robolectric, driven through Phone. It covers how the launched menu
 * looks, that CLOSE ends the app, that launching with a runtime flag set still binds every button,
 * how events reach handlers, how errors become alert dialogs, and how Menu1's procedure objects
 * route calls.
 */
package valvadex.ai_bsgderic.LACR2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.mapping.WrongType;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
  /**
   * JUnit makes a new MenuTest for each test, so every test starts with an empty screen stack.
   */
  private final Phone phone = new Phone();

  @Test
  public void launchShowsTheMenu() throws Exception {
    Menu1 menu = (Menu1) phone.launch();
    assertEquals("Menu", menu.getTitle());
    // 0xFFCCCCCC is an opaque grey, read from the window's decor view rather than from the content
    // layout.
    assertEquals(0xFFCCCCCC, ((ColorDrawable) menu.getWindow().getDecorView().getBackground()).getColor());
    LinearLayout content = (LinearLayout) Phone.button(menu, "News").getParent();
    // Masking drops the vertical gravity bits, so only horizontal centring is compared.
    assertEquals(Gravity.CENTER_HORIZONTAL, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    // A null entry marks a child that must not be a Button; the seven children alternate between
    // the four buttons and these.
    String[] texts = { "News", null, "Diary", null, "Towers", null, "CLOSE" };
    assertEquals(texts.length, content.getChildCount());
    for (int i = 0; i < texts.length; i++) {
      TextView view = (TextView) content.getChildAt(i);
      assertEquals(texts[i] != null, view instanceof Button);
      if (texts[i] != null) {
        assertEquals(texts[i], view.getText().toString());
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        assertEquals(0xFF000000, view.getCurrentTextColor());
        GradientDrawable background = (GradientDrawable) view.getBackground();
        assertEquals(0xFF888888, background.getColor().getDefaultColor());
        // A positive radius shows the rounded shape was applied, since Button.paint sets a corner
        // radius only for shape 1.
        assertTrue(background.getCornerRadius() > 0);
      }
    }
  }

  @Test
  public void closeEndsTheApp() throws Exception {
    Menu1 menu = (Menu1) phone.launch();
    // Menu is the only screen, so after it finishes Phone pops it and tap answers null.
    assertNull(phone.tap("CLOSE"));
    assertTrue(menu.isFinishing());
  }

  @Test
  public void liveModeBuildsTheMenuAtOnce() throws Exception {
    Menu1 menu;
    // The flag is a static field, so the finally block restores it and later tests in the same JVM
    // never see it set.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      menu = (Menu1) phone.launch();
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    assertEquals("Menu", menu.getTitle());
    // Each pair is the component's bound name and its button text; the names and texts differ for
    // Close and CLOSE.
    String[][] buttons = { { "News", "News" }, { "Diary", "Diary" }, { "Towers", "Towers" }, { "Close", "CLOSE" } };
    for (String[] button : buttons) {
      assertTrue(menu.lookupInFormEnvironment(misc.string$To$Symbol(button[0]))
          instanceof com.google.appinventor.components.runtime.Button);
      // Phone.button throws an AssertionError when no button has that text, so this call is itself
      // an assertion.
      Phone.button(menu, button[1]);
    }
    assertEquals("Diary", phone.tap("Diary").getTitle());
  }

  @Test
  public void eventsReachOnlyTheirOwnHandlers() throws Exception {
    Menu1 menu = (Menu1) phone.launch();
    // Another object under a bound name is ignored.
    assertFalse(menu.dispatchEvent(menu.Diary, "News", "Click", new Object[0]));
    assertNull(shadowOf(menu).getNextStartedActivity());
    // A name not bound in the form loses its delegation: bound later, its handler never runs.
    EventDispatcher.registerEventForDelegation(menu, "Ghost", "Click");
    assertFalse(menu.dispatchEvent(menu.News, "Ghost", "Click", new Object[0]));
    menu.addToFormEnvironment(misc.string$To$Symbol("Ghost"), menu.News);
    menu.addToFormEnvironment(misc.string$To$Symbol("Ghost$Click"), menu.Close$Click);
    // If Ghost were still registered for Click, tapping News would also match Ghost, which is now
    // bound to News, and run Close$Click. The menu would then finish or an alert would appear.
    assertEquals("News", phone.tap("News").getTitle());
    assertFalse(menu.isFinishing());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void missingHandlerShowsRuntimeError() throws Exception {
    Menu1 menu = (Menu1) phone.launch();
    // Label1 has no Click handler, so dispatch answers false and raises a Runtime Error dialog
    // whose only button ends the app.
    assertFalse(menu.dispatchEvent(menu.Label1, "Label1", "Click", new Object[0]));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
    assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
  }

  @Test
  public void yailErrorIsTitledByItsTypeAndEndsTheApp() throws Throwable {
    Menu1 menu = (Menu1) phone.launch();
    // YailRuntimeError takes the message first and the type second; the dialog uses the type as
    // its title.
    menu.processException(new YailRuntimeError("No such list item", "Bad index"));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Bad index", shadowOf(alert).getTitle().toString());
    assertEquals("No such list item", shadowOf(alert).getMessage().toString());
    alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling the main looper runs the work the button posted, which lets the menu finish.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(menu.isFinishing());
    menu.processException.apply1(new RuntimeException("Failed"));
    assertEquals("Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }

  @Test
  public void frameRoutesProceduresBySelector() throws Throwable {
    Menu1 menu = (Menu1) phone.launch();
    assertSame(menu.News, menu.lookupInFormEnvironment.apply1(misc.string$To$Symbol("News")));
    assertEquals("none", menu.lookupInFormEnvironment.apply2(misc.string$To$Symbol("Nothing"), "none"));
    // A String is not a Symbol, so the frame's type check rejects the call and Kawa throws
    // WrongType.
    assertThrows(WrongType.class, () -> menu.lookupInFormEnvironment.apply1("News"));
    menu.Diary$Click.apply0();
    assertEquals(Diary.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    // Four arguments given through applyN reach the four-argument dispatch, which boxes its
    // boolean result.
    assertEquals(Boolean.TRUE, menu.dispatchEvent.applyN(new Object[] { menu.News, "News", "Click", new Object[0] }));
    assertEquals(News.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
  }
}
