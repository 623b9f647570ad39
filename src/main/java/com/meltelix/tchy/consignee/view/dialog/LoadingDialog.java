/*
 * Shows the loading_dialog layout with a text label and an image whose frame animation restarts on
 * every show(); a touch outside the dialog cancels it.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;

public class LoadingDialog extends Dialog {

	private TextView loadingText;
	private ImageView loadingImage;

	public LoadingDialog(Context context) {

		super(context);
		getContext().setTheme(R.style.dialog);
		setContentView(R.layout.loading_dialog);
		setCanceledOnTouchOutside(true);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		loadingImage = (ImageView) findViewById(R.id.loading);

	}

	public void startAnimation() {

		// The image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		animationDrawable.start();	

	}

	public void setLoadingText(String str) {

		loadingText.setText(str);

	}

	public void dismissLoading() {

		this.dismiss();

	}

	@Override
	public void show() {
		super.show();
		startAnimation();
	}

}
