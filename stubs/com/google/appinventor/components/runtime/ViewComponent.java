// Stand-in for the App Inventor runtime (the part that its visible components share).
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A component shown by an Android view in its form's layout. */
public abstract class ViewComponent<V extends View> implements Component {
  final Form form;
  final V view;

  ViewComponent(Form container, V view) {
    this.form = container;
    this.view = view;
    container.layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /** -2 fills the parent's width, -1 fits the content, anything else is pixels. */
  public void Width(int width) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = width == -2 ? ViewGroup.LayoutParams.MATCH_PARENT : width == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
    view.setLayoutParams(params);
  }
}
