// Stand-in for the monitoring agent's entry point (a monitoring service, not rebuilt): starting it
// and asking it to watch WebViews do nothing here; it reports nothing.
package com.albetor.sdk.proxy;

import android.content.Context;

public class Proxy {
    public static void start(Context context) {
    }

    public static void supportWebview(Context context) {
    }
}
