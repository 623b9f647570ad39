/*
 * Shows a short Toast with the given text through Toast.makeText, creating a new toast on every
 * call instead of reusing one.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.widget.Toast;

/**
 * [Toast提示类]<br/>
 * <p/>
 * 
 * 直接显示短时toast:
 *             ToastUtil.showToast(context, text);
 */

public class ToastUtil {

    public static void showToast(Context context, String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
