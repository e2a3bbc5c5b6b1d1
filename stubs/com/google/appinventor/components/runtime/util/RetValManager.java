// Stand-in for the App Inventor runtime (util.RetValManager), written from what the compiled screens call.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

/** The live companion's channel for results; no companion runs here, so errors go to the log. */
public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}
