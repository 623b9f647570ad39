/*
 * Receives the rating dialog's text and stars, logs both, and passes them on to the fragment's
 * submitEvaluation.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;

class OrderStarRatingListener implements DialogManager.EvaluateCallback {
    final OrderDetailStateFragment fragment;

    OrderStarRatingListener(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvaluate(String evaluation, float stars) {
        LogUtil.Logger.log("评价:" + evaluation);
        LogUtil.Logger.log("星级:" + stars);
        // The cast drops any fraction of the star value, so 4.5 is sent as 4.
        fragment.submitEvaluation((int) stars, evaluation);
    }
}
