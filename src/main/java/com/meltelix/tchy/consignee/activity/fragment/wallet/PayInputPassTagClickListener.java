/*
 * Click handler that re-reads the fragment's title tag on each click and picks a navigation target
 * from it: the alipay tag maps to 2, the bank tag to 3, the setpay tag to 5, and any other value
 * to 1, each passing true and no extra argument.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

class PayInputPassTagClickListener implements View.OnClickListener {
    final PayInputPassFragment passFragment;

    PayInputPassTagClickListener(PayInputPassFragment fragment) {
        this.passFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        passFragment.pageTag = passFragment.getTitle();
        if (passFragment.pageTag.equals("fragment_alipay_tag")) {
            passFragment.parentListener.navigate(2, true, null);
        } else if (passFragment.pageTag.equals("fragment_bankpay_tag")) {
            passFragment.parentListener.navigate(3, true, null);
        } else if (passFragment.pageTag.equals("fragment_setpay_tag")) {
            passFragment.parentListener.navigate(5, true, null);
        } else {
            passFragment.parentListener.navigate(1, true, null);
        }

    }
}
