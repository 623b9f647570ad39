/*
 * Loads animations from anim resources and starts them on views, and swaps an activity's open and
 * close transitions. Transition and out-animation calls are static. The in-animation and
 * playAnimation calls need the single instance that getInstance creates on its first call.
 */
package com.meltelix.tchy.consignee.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;

public class AnimationHelper {

	private static AnimationHelper instance;

	/**
	 * API level parsed from the string build field. Both transition methods re-read it if it has
	 * been set to 0, and they only override transitions from level 5 up.
	 */
	public static int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);

	private AnimationHelper() {
	}

	public static AnimationHelper getInstance() {
		if (instance == null) {
			instance = new AnimationHelper();
		}
		return instance;
	}

	public static void overrideEnterTransition(Context context) {
		if (sdkVersion == 0) {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		}
		// The cast is not guarded here, so a context that is not an Activity throws, whereas the
		// exit variant catches and logs that case.
		if (sdkVersion >= 5) {
			((Activity) context).overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}
	}

	public static void overrideExitTransition(Context context) {
		if (sdkVersion == 0) {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		}
		if (sdkVersion >= 5) {
			try {
				((Activity) context).overridePendingTransition(R.anim.tran_in,
						R.anim.tran_out);
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
	}

	public static Animation startOutAnimation(Activity self,
			RelativeLayout v) {
		Animation out = AnimationUtils.loadAnimation(self, R.anim.out);
		v.startAnimation(out);
		return out;
	}

	public Animation startInAnimation(Activity self,
			RelativeLayout v) {
		Animation in = AnimationUtils.loadAnimation(self, R.anim.in);
		v.startAnimation(in);
		return in;
	}

	public void playAnimation(View view, int animId) {
		Animation animation = AnimationUtils.loadAnimation(
				App.instance, animId);
		LinearInterpolator interpolator = new LinearInterpolator();
		// clearAnimation first stops any animation still running on the view, and the linear
		// interpolator replaces whatever interpolator the resource declares.
		if (animation != null) {
			view.clearAnimation();
			animation.setInterpolator(interpolator);
			view.startAnimation(animation);
		}
	}

}
