// Stand-in for the App Inventor runtime (Label), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

/** A line of text. */
public class Label extends ViewComponent<TextView> {
  private static final int MARGIN_PX = 4;

  public Label(Form container) {
    super(container, new TextView(container));
  }

  public void HasMargins(boolean hasMargins) {
    int margin = hasMargins ? MARGIN_PX : 0;
    view.setPadding(margin, margin, margin, margin);
  }

  public void TextColor(int argb) {
    view.setTextColor(argb);
  }
}
