/*
 * Keeps links followed inside the page in the same WebView. Returning true stops the system from
 * handing the URL elsewhere, and when the view is a WebView the load runs through the
 * instrumentation helper.
 */
package com.meltelix.tchy.consignee.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!(view instanceof WebView)) {
            view.loadUrl(url);
        } else {
            WebviewInstrumentation.loadUrl((WebView)view, url);
        }
        return true;
    }
}
