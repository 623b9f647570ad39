// Stand-in for the Baidu map SDK (not served by any registry): the map engine is not rebuilt, so
// there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing here; Baidu's initialises the map engine.
     */
    public static void initialize(Context context) {
    }
}
