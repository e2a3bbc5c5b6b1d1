// Stand-in for the App Inventor runtime (Form), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import gnu.mapping.Symbol;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen: an activity whose content is a vertical layout that its components are added to. Each
 * screen builds itself in $define when it is created.
 */
public abstract class Form extends Activity implements Component, HandlesEventDispatching {
  private static final List<Form> openForms = new ArrayList<>();
  private static Form activeForm;
  LinearLayout layout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    openForms.add(this);
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
  }

  @Override
  protected void onResume() {
    super.onResume();
    activeForm = this;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    openForms.remove(this);
  }

  /** The form in front. */
  public static Form getActiveForm() {
    return activeForm;
  }

  /** Builds the screen's properties, components and event handlers. */
  public abstract void $define();

  public abstract void addToFormEnvironment(Symbol name, Object value);

  public abstract Object lookupInFormEnvironment(Symbol name);

  /** Accent colour, app name and sizing change nothing that this stand-in shows. */
  public void AccentColor(int argb) {}

  /** 1 puts the content on the left, 2 on the right, 3 in the centre. */
  public void AlignHorizontal(int alignment) {
    layout.setGravity(alignment == 3 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.RIGHT : Gravity.LEFT);
  }

  public void AppName(String name) {}

  public void BackgroundColor(int argb) {
    getWindow().getDecorView().setBackgroundColor(argb);
  }

  /** Puts the content in a scroll view, or takes it out of one. */
  public void Scrollable(boolean scrollable) {
    ((ViewGroup) layout.getParent()).removeView(layout);
    if (scrollable) {
      ScrollView scroller = new ScrollView(this);
      scroller.addView(layout);
      setContentView(scroller);
    } else {
      setContentView(layout);
    }
  }

  public void Sizing(String sizing) {}

  public void Title(String title) {
    setTitle(title);
  }

  /** Calls the component's public Initialize(), where it has one. */
  public void callInitialize(Object component) throws Throwable {
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals("Initialize") && method.getParameterCount() == 0) {
        try {
          method.invoke(component);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
  }

  /** Starts the screen of that name, an activity in this form's own package. */
  public void openAnotherScreen(String screenName) {
    startActivity(new Intent().setClassName(this, getClass().getPackage().getName() + "." + screenName));
  }

  /** Finishes every open form. */
  public static void closeApplication() {
    for (Form form : new ArrayList<>(openForms)) {
      form.finish();
    }
  }
}
