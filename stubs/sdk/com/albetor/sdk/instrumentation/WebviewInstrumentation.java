// Stand-in for the monitoring agent's WebView instrumentation: passes the load through to the WebView.
package com.albetor.sdk.instrumentation;

import android.webkit.WebView;

public class WebviewInstrumentation {
    public static void loadUrl(WebView view, String url) {
        view.loadUrl(url);
    }
}
