/*
 * A row made of an icon, a reason label and a CheckBox, inflated from R.layout.view_checkbox and
 * added to this layout. The constructor that takes attributes fills the label and icon from styled
 * attributes, then attaches a CheckBoxCheckedListener to the box and a CheckBoxClickListener to
 * the ripple container, each built on this view. getCheckedText and getText report the label only
 * while the box is checked.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.ResourceIds;
import com.meltelix.tchy.consignee.util.CommonUtils;

/**
 * 弹出列表中的复选框。
 */
public class MyCheckBox extends RelativeLayout {

    private TextView reasonText;
    CheckBoxChangeListener changeListener;

    CheckBox checkBox;
    private ImageView icon;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(final Context context, AttributeSet attrs) {
        super(context, attrs);
        final View rootView = CommonUtils
                .inflateLayout(context, R.layout.view_checkbox);

        rippleView = (RelativeLayout) rootView.findViewById(R.id.view_ripple);
        icon = (ImageView) rootView.findViewById(R.id.my_icon);
        reasonText = (TextView) rootView.findViewById(R.id.my_reason);
        checkBox = (CheckBox) rootView.findViewById(R.id.my_checkbox);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                ResourceIds.StyleableAttrs.MyCheckBox);

        // getIndexCount covers only attributes that were given a value, so unset ones keep what
        // the layout defines; case numbers are positions in ResourceIds.StyleableAttrs.MyCheckBox.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);

            switch (attr) {
            case 0:
                // A resource reference loads that text, while a literal makes getResourceId return
                // 0, so the raw string is used.
                textResId = array.getResourceId(attr, 0);
                reasonText.setText((textResId > 0) ? array.getResources()
                        .getText(textResId) : array
                        .getString(attr));
                break;
            case 1:
                iconResId = array.getResourceId(attr, 0);
                // Without a drawable reference the icon falls back to R.drawable.main_help.
                icon.setImageResource((iconResId > 0) ? iconResId
                        : R.drawable.main_help);
                break;
            default:
                break;
            }
        }
        // Applied after the attributes, so the label is always 16 sp.
        reasonText.setTextSize(16);

        checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(
                MyCheckBox.this));
        rippleView.setOnClickListener(new CheckBoxClickListener(
                this));

        addView(rootView);

        array.recycle();

    }

    /**
     * Returns an empty string rather than null when the box is unchecked.
     */
    public String getCheckedText() {
        return checkBox.isChecked() ? reasonText.getText().toString() : "";
    }

    public String getText() {
        return getCheckedText();
    }

    /**
     * Declared after the methods but assigned in the constructor; clicks on this whole container,
     * not only on the CheckBox, go to the CheckBoxClickListener.
     */
    private RelativeLayout rippleView;
    private int iconResId;
    private int textResId;


    /**
     * Replaces any earlier listener; null is simply stored.
     */
    public void setCheckBoxChangeListener(CheckBoxChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * CheckBox选中事件监听器
     * 
     */
    public interface CheckBoxChangeListener {
        /**
         * 已选中/未选中
         * 
         * @param isChecked
         *            true if checked
         */
        public void onCheckChanged(boolean isChecked);
    }



}
