/*
 * Handles a tap on a whole order row. Its only effect is closing the main activity's sliding menu
 * when that menu is open; the tap itself opens nothing.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.view.View;
import android.widget.AdapterView;

import com.meltelix.tchy.consignee.activity.MainActivity;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    OrderItemClickListener(MainOrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (MainActivity.slidingMenu.isOpen()) {
            MainActivity.slidingMenu.closeMenu();
        }
    }

    final MainOrderFragment orderFragment;
}
