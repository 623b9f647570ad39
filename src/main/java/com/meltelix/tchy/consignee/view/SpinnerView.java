/*
 * The view inflates an edit box, an arrow icon and a clear icon. The arrow opens a popup ListView
 * backed by SpinnerAdapter over the list given to setDatas. Picking a row copies the card number
 * into the edit box and the holder name into an optional second edit box, then closes the popup.
 * The datas list and the adapter are shared state: setDatas and showPopup both go through
 * initAdapter, which keeps the two in step.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.WalletBean;
import com.meltelix.tchy.consignee.util.FlagResetThread;

import java.util.List;

/**
 * Edit box with a drop-down list of WalletBean entries. Callers must call setAnchorView before
 * the arrow is tapped, because the popup is sized from and anchored to that view.
 */
public class SpinnerView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These three are package-visible so that ContentTextWatcher and SpinnerDismissListener can
     * reach them.
     */
    EditText contentEdit;
    ImageView arrowView;
    ImageView cleanView;
    private TextView anchorView;
    private PopupWindow popupWindow;
    /**
     * The popup's ListView reads this listener only when it is first built, so setting a new one
     * after the first showPopup has no effect.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private List<WalletBean> datas;
    private ItemAdapter<WalletBean> adapter;
    private EditText holderNameEdit;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view before initViews, because findViewById there needs
        // the inflated children.
        inflate(context, R.layout.spinner, this);
        initViews();
    }

    private void initViews() {
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        contentEdit = (EditText) findViewById(R.id.et_content);
        cleanView = (ImageView) findViewById(R.id.iv_clean);
        arrowView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        // By default this view handles row clicks itself, in onItemClick.
        setOnItemClickListener(this);
    }

    private void showPopup() {
        // With a null or empty list, tapping the arrow does nothing and the arrow keeps its
        // downward image.
        if (datas != null && datas.size() != 0) {
            // The popup and its ListView are built once and reused. Their width comes from the
            // anchor's width at that moment, and the height is fixed at 350 px.
            if (popupWindow == null) {
                initAdapter();
                ListView listView = new ListView(this.getContext());
                listView.setBackgroundResource(R.drawable.listview_background);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(itemClickListener);
                int width = this.anchorView.getWidth();
                popupWindow = new PopupWindow(listView, width, 350);
                // The popup is focusable and responds to outside touches, so a tap outside it or
                // the back key closes it, and then SpinnerDismissListener runs.
                this.popupWindow.setFocusable(true);
                this.popupWindow.setOutsideTouchable(true);
                this.popupWindow.setBackgroundDrawable(new ColorDrawable());
                this.popupWindow.setOnDismissListener(new SpinnerDismissListener(this));
            }
            this.popupWindow.showAsDropDown(this.anchorView);
            this.arrowView.setImageResource(R.drawable.md_arrow_ups);
        }
    }

    private void initAdapter() {
        // A list swapped in with setDatas after the adapter exists is handed to the adapter, so
        // the rows shown are the ones onItemClick indexes.
        if (adapter != null) {
            adapter.items = datas;
            adapter.notifyDataSetChanged();
        } else {
            // Rows are not recycled, and the adapter keeps this view so its delete dialogs can use
            // its Context.
            adapter = new SpinnerAdapter(this, getContext(), datas, R.layout.item_spinner_view, false);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public List<WalletBean> getDatas() {
        return datas;
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean:
                // Clearing also empties the holder-name box when one is set, so the two fields
                // stay paired.
                contentEdit.setText("");
                if (holderNameEdit != null) {
                    holderNameEdit.setText("");
                }
                break;
            case R.id.iv_arrow:
                showPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selections are ignored while FlagResetThread.ready is false.
        if (FlagResetThread.ready) {
            // The position indexes datas directly. This is valid because the adapter holds that
            // same list.
            WalletBean wallet = this.datas.get(position);
            String content = wallet.getCardNumber();
            contentEdit.setText(content);
            if (this.holderNameEdit != null){
                holderNameEdit.setText(wallet.getName());
            }
            // The cursor goes to the end of the inserted text. For example, a 16-digit card number
            // puts the cursor at position 16.
            contentEdit.setSelection(content.length());
            SpinnerView.this.dismissPopup();
        }
    }

    public void setHolderNameEdit(EditText holderNameEdit) {
        this.holderNameEdit = holderNameEdit;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelection(int length) {
        contentEdit.setSelection(length);
    }

    public void setText(String text) {
        contentEdit.setText(text);
    }

    public void setAnchorView(TextView anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * This can be called before or after the popup exists; initAdapter either creates the adapter
     * or points it at the new list.
     */
    public void setDatas(List<WalletBean> datas) {
        this.datas = datas;
        initAdapter();
    }

    /**
     * The watcher and listeners from initViews stay on the inflated edit box. Later calls to
     * setText, setSelection and onItemClick act on this replacement.
     */
    public void setContentEdit(EditText contentEdit) {
        this.contentEdit = contentEdit;
    }
}
