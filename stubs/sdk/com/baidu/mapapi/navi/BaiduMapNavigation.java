// Stand-in for the Baidu map SDK (not served by any registry): navigation hands over to the Baidu
// map app, which is never installed here, so it always reports that no map app can navigate and
// the app shows its own message.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu map app is not installed");
    }
}
