/*
 * Builds an alert-style dialog from values gathered by a fluent builder. Each setter stores a
 * title, a message, a custom content view, or up to three button texts with listeners. create()
 * inflates dialog_alert, applies the stored values to that layout and returns the dialog. create()
 * shows the dialog before filling in the views, but only while App.activityStack holds at least
 * one entry.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.util.PreferenceStore;

public class CustomDialog extends Dialog{

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Fields are read only in create(), so setters may be called in any order; a repeated setter
	 * call overwrites the earlier value.
	 */
	public static class AlertBuilder{
		private Context context;
		
		private String title;
		private String message;
		private String positiveText;
		/**
		 * The listener fields are package-private rather than private, so the button listener
		 * classes in this package that receive the builder can reach them.
		 */
		DialogInterface.OnClickListener positiveListener;
		private String neutralText;
		DialogInterface.OnClickListener neutralListener;
		private String negativeText;
		DialogInterface.OnClickListener negativeListener;
		private View contentView;
		
		public AlertBuilder(Context context){
			this.context = context;
		}
		
		public AlertBuilder setTitle(int titleId){
			title = (String) context.getText(titleId);
			return this;
		}
		public AlertBuilder setTitle(String title){
			this.title = title;
			return this;
		}
		public AlertBuilder setPositiveButton(String text, final DialogInterface.OnClickListener listener){
			positiveText = text;
			positiveListener = listener;
			return this;
		}
		public AlertBuilder setNeutralButton(String text, final DialogInterface.OnClickListener listener){
			neutralText = text;
			neutralListener = listener;
			return this;
		}
		public AlertBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener){
			negativeText = (String) context.getText(textId);
			negativeListener = listener;
			return this;
		}
		public AlertBuilder setNegativeButton(String text, final DialogInterface.OnClickListener listener){
			negativeText = text;
			negativeListener = listener;
			return this;
		}
		public AlertBuilder setMessage(String message){
			this.message = message;
			return this;
		}
		
		public AlertBuilder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}
		
		public CustomDialog create(){
			final CustomDialog dialog = new CustomDialog(context, R.style.MyDialogStyleBottom);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_alert, null);
			dialog.setContentView(layout);
			// When activityStack is null or empty, the dialog is returned unshown and the caller
			// must show it.
			if(App.activityStack != null && App.activityStack.size() > 0) {
				dialog.show();
			}
			// Width is the stored screen_width minus 40, with 480 as the fallback: a stored 1080
			// gives 1040, and no stored value gives 440.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = PreferenceStore.getInstance().getInt("screen_width", 480) - 40;
			dialog.getWindow().setAttributes(params);
				
			((TextView)layout.findViewById(R.id.title)).setText(title);
			// All three buttons follow the same rule: a null text hides the button with GONE, and
			// a text with a null listener leaves the button visible but with no click handler set
			// here.
			if(null != positiveText){
				((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if(positiveListener != null){
					layout.findViewById(R.id.positiveButton).setOnClickListener(new PositiveButtonListener(this, dialog));
				}
			}else{
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			
			if(null != negativeText){
				((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if(negativeListener != null){
					layout.findViewById(R.id.negativeButton).setOnClickListener(new NegativeButtonListener(this, dialog));
				}
			}else{
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			
			if(null != neutralText){
				((Button)layout.findViewById(R.id.neutralButton)).setText(neutralText);
				if(neutralListener != null){
					layout.findViewById(R.id.neutralButton).setOnClickListener(new NeutralButtonListener(this, dialog));
				}
			}else{
				layout.findViewById(R.id.neutralButton).setVisibility(View.GONE);
			}
			
			// The message takes precedence: if both message and contentView are set, contentView
			// is ignored; if neither is set, the content area keeps what the layout defines.
			if(null != message){
				((TextView)layout.findViewById(R.id.message)).setText(message);
			}else if(null != contentView){
				((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout)layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Re-applies the same layout after its views have been filled in.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
