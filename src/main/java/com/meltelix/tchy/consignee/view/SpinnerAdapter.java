/*
 * Binds WalletBean rows for the SpinnerView drop-down. Each row shows the card number and a delete
 * icon, and tapping that icon opens the delete confirmation.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.WalletBean;

import java.util.List;

class SpinnerAdapter
        extends ItemAdapter<WalletBean> {
    /**
     * Kept so the delete listeners can get a Context for their dialog.
     */
    final SpinnerView spinner;

    SpinnerAdapter(SpinnerView spinner, Context context,
                   List<WalletBean> datas, int layoutRes, boolean recycled) {
        super(context, datas, layoutRes, recycled);
        this.spinner = spinner;
    }

    @Override
    public void bindView(SparseViewHolder vh, WalletBean item) {
        vh.setText(R.id.item_tv_content, item.getCardNumber());
        vh.setImage(R.id.item_iv_delete, R.drawable.delete);
        // A new listener is attached on every bind, so a tap always deletes the item currently
        // bound to that row, not an earlier one.
        vh.findView(R.id.item_iv_delete).setOnClickListener(new DeleteItemClickListener(SpinnerAdapter.this, item));
    }
}
