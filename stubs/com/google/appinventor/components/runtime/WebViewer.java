// Stand-in for the App Inventor runtime (WebViewer), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

/** A web page. */
public class WebViewer extends ViewComponent<WebView> {
  public WebViewer(Form container) {
    super(container, new WebView(container));
  }

  /** Loads the page at that address. */
  public void HomeUrl(String url) {
    view.loadUrl(url);
  }
}
