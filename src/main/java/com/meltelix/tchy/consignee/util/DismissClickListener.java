/*
 * Click handler that closes the shared DialogManager.collectInfoPopup; it keeps no state.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogManager.collectInfoPopup.dismiss();
    }
}
