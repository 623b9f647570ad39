/*
 * On click, re-reads and logs the title tag, then navigates to target 2 for the alipay tag or
 * target 3 for the bank tag. Any other tag does not navigate; it finishes the hosting activity
 * instead.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.util.LogUtil.Logger;

class SetPayPasswordPayClickListener implements View.OnClickListener {
    final SetPayPasswordFragment passwordFragment;

    SetPayPasswordPayClickListener(SetPayPasswordFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        passwordFragment.pageTag = passwordFragment.getTitle();
        // Logs the current tag so you can see which of the three branches the click will take.
        Logger.log("======fragmentTag====" + passwordFragment.pageTag);
        if (passwordFragment.pageTag.equals("fragment_alipay_tag")) {
            passwordFragment.parentListener.navigate(2, true, null);
        } else if (passwordFragment.pageTag.equals("fragment_bankpay_tag")) {
            passwordFragment.parentListener.navigate(3, true, null);
        } else {
            passwordFragment.finishActivity(passwordFragment.getActivity());
        }
    }
}
