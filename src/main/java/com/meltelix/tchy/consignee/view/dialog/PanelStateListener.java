/*
 * Keeps a NewOrderDialog's panelExpanded flag and icon in step with its Panel: opening sets the
 * flag and shows dialog_down, and closing clears it and shows dialog_up.
 */
package com.meltelix.tchy.consignee.view.dialog;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.Panel;

class PanelStateListener implements com.meltelix.tchy.consignee.view.Panel.StateListener {
    final NewOrderDialog dialog;

    PanelStateListener(NewOrderDialog neworderdialog) {
        dialog = neworderdialog;
    }

    @Override
    public void onPanelClosed(Panel panel) {
        dialog.panelExpanded = false;
        dialog.iconView.setImageResource(R.drawable.dialog_up);
    }

    @Override
    public void onPanelOpened(Panel panel) {
        dialog.panelExpanded = true;
        dialog.iconView.setImageResource(R.drawable.dialog_down);
    }
}
