/*
 * Opens the red-envelope list screen, using the activity's transition, when the bound view on the
 * new money screen is tapped.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.view.View;

import com.meltelix.tchy.consignee.activity.RedEnvelopeListActivity;

class RedEnvelopeClickListener implements View.OnClickListener{

	final MyMoneyNewActivity activity;
	
	RedEnvelopeClickListener(MyMoneyNewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityWithTransition(activity, RedEnvelopeListActivity.class);
	}
	
}
