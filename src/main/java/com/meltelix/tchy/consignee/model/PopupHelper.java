/*
 * Builds and at once shows a full-width, content-height, touchable PopupWindow holding the given
 * parent view at the bottom of dropDownView's window; subclasses reach it through the public
 * popupWindow field to dismiss it.
 */
package com.meltelix.tchy.consignee.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.meltelix.tchy.consignee.R;

public class PopupHelper {
	public PopupWindow popupWindow;
	
	public PopupHelper(Context context, View parent, View dropDownView) {
		if (popupWindow == null) {     
			popupWindow = new PopupWindow(context);    
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(parent);    
			popupWindow.setWidth(LayoutParams.FILL_PARENT);   
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			
			popupWindow.setAnimationStyle(R.style.popuStyle);
		}   
		// Shown only when not already on screen; BOTTOM gravity with zero offsets places it flush
		// with the bottom edge.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(dropDownView, Gravity.BOTTOM, 0, 0);
			popupWindow.update();
		}
	}
}
