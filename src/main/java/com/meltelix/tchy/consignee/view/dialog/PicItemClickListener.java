/*
 * Returns the tapped entry to the activity that started SelectPicPopupWindow. The StringPair at
 * the clicked position goes into a Bundle as response_select, the window's result is set to
 * RESULT_OK with that intent, and the window finishes.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltelix.tchy.consignee.model.StringPair;

class PicItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPicPopupWindow window;

    PicItemClickListener(SelectPicPopupWindow selectpicpopupwindow) {
        window = selectpicpopupwindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long id) {
        com.meltelix.tchy.consignee.adapter.BaseItemAdapter.CarTypeViewHolder cartypeviewholder = (com.meltelix.tchy.consignee.adapter.BaseItemAdapter.CarTypeViewHolder) view
                .getTag();
        // Position i indexes the adapter's items, which initPicker took from the req_select extra.
        StringPair stringpair = (StringPair) window.adapter.getItemAt(i);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("response_select", stringpair);
        intent.putExtras(bundle);
        // The caller reads the chosen pair from the "response_select" extra.
        window.setResult(Activity.RESULT_OK, intent);
        window.finish();
    }
}
