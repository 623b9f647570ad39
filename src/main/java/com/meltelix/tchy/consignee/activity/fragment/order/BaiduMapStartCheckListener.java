/*
 * On confirm, starts navigation from the session's stored position to the order's start point and
 * shows an install prompt toast when the launch reports failure; cancel does nothing.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

class BaiduMapStartCheckListener implements DialogManager.DialogCallback {
    final OrderDetailStateFragment fragment;

    BaiduMapStartCheckListener(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogBuilder dialog) {
        // Both coordinate pairs are parsed from strings, so a non-numeric value throws
        // NumberFormatException before any launch is tried.
        if (!AppUtils.startBaiduNavi(Double.parseDouble(UserSession.getLatitude()), Double.parseDouble(UserSession.getLongitude()),
                Double.valueOf(fragment.order.getStartLatitude()), Double.valueOf(fragment.order.getStartLongitude()))) {
            fragment.showToast("您还没安装百度地图,请您先下载安装百度地图");
        }
    }

    @Override
    public void onCancel(DialogBuilder dialog) {
    }
}
