/*
 * Keeps a single Toast built around the inflated R.layout.toast view and reuses it for every
 * message. getInstance creates it lazily under a class lock, so the context passed on the first
 * call is held for the life of the process and later contexts are ignored. show swaps in the text,
 * anchors the toast to the bottom, raises it by a quarter of the screen height and shows it for
 * the short duration.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.SystemSession;

/**
 * [Toast提示类]<br/>
 * <p/>
 * 
 * 使用自定义布局显示toast:
 *             CustomToast.getInstance(context).show(text);
 */

public class CustomToast {
    private TextView contentText;
    // toast的布局
    public View toastView = null;
    // toast提示
    private Toast toast;

    // Toast自身的单例属性
    private static CustomToast instance = null;

    // 初始化Toast单例类对象
    private CustomToast(Context applicationContext) {
        super();
        init(applicationContext);
    }
    public static synchronized CustomToast getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new CustomToast(applicationContext);
        }
        return instance;
    }


    /**
     * 功能：初始化控件，获取信息<br/>
     * 
     * @param applicationContext
     */
    private void init(Context applicationContext) {
        
        // 将layout布局文件转换成view
        toastView = CommonUtils.inflateLayout(applicationContext, R.layout.toast);
        // 初始化布局文件里的组件
        contentText = (TextView) toastView.findViewById(R.id.toast_content_tv);

        toast = new Toast(applicationContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 40);
        toastView.setLayoutParams(params);
        toast.setView(toastView);
    }


    /**
     * 功能：显示toast<br/>
     * 
     * @param msg 提示信息
     */
    public void show(String msg) {
        if (toast != null) {
            contentText.setText(msg);
            int screenHeight = SystemSession.getScreenHeight();
            // With BOTTOM gravity the y offset counts upward from the bottom edge, so on a
            // 1920-pixel-high screen the toast sits 480 pixels up.
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 4);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    

}
