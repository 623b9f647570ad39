/*
 * Opens CashProgressActivity for the tapped budget, but only while weekSelected is true. The
 * tapped position indexes budgets directly, and the chosen item is also kept in activity.budget.
 */
package com.meltelix.tchy.consignee.activity;

import android.view.View;
import android.widget.AdapterView;

class RedEnvelopeItemClickListener implements AdapterView.OnItemClickListener
{
    final RedEnvelopeListActivity activity;

    RedEnvelopeItemClickListener(RedEnvelopeListActivity redEnvelopeListActivity)
    {
        this.activity = redEnvelopeListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id)
    {
        if (activity.weekSelected)
        {
            activity.budget = activity.budgets.get(position);
            activity.startActivityWithData(activity, CashProgressActivity.class, activity.budget);
        }
    }
}
