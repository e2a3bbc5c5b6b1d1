// Stand-in for the App Inventor runtime (util.RuntimeErrorAlert), written from what the compiled screens call.
package com.google.appinventor.components.runtime.util;

import android.app.Activity;
import android.app.AlertDialog;
import com.google.appinventor.components.runtime.Form;

/** Shows a runtime error. */
public class RuntimeErrorAlert {
  /** An alert with the title and message, and one button with that text that ends the app. */
  public static void alert(Activity activity, String message, String title, String buttonText) {
    new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
        .setPositiveButton(buttonText, (dialog, which) -> Form.closeApplication()).show();
  }
}
