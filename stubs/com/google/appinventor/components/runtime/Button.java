// Stand-in for the App Inventor runtime (Button), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** A button; a tap sends its Click event to the form. */
public class Button extends ViewComponent<android.widget.Button> implements View.OnClickListener {
  private static final float ROUNDED_CORNER_DP = 10;
  private int backgroundColor;
  private int shape;

  public Button(Form container) {
    super(container, new android.widget.Button(container));
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View clicked) {
    EventDispatcher.dispatchEvent(form, this, "Click");
  }

  public void BackgroundColor(int argb) {
    backgroundColor = argb;
    paint();
  }

  public void FontBold(boolean bold) {
    view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
  }

  /** 0 default, 1 rounded, 2 rectangle, 3 oval. */
  public void Shape(int shape) {
    this.shape = shape;
    paint();
  }

  public void Text(String text) {
    view.setText(text);
  }

  public void TextColor(int argb) {
    view.setTextColor(argb);
  }

  private void paint() {
    GradientDrawable background = new GradientDrawable();
    background.setColor(backgroundColor);
    if (shape == 1) {
      background.setCornerRadius(ROUNDED_CORNER_DP * view.getResources().getDisplayMetrics().density);
    } else if (shape == 3) {
      background.setShape(GradientDrawable.OVAL);
    }
    view.setBackground(background);
  }
}
