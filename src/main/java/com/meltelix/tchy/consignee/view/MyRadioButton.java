/*
 * A radio-style row inflated from R.layout.view_radiobutton, in which a CheckBox whose background
 * is the icon serves as the selection mark next to a text label. The constructor that takes
 * attributes sets the label and icon from styled attributes and attaches a
 * RadioButtonCheckedListener built on this view to the CheckBox.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.ResourceIds;
import com.meltelix.tchy.consignee.util.CommonUtils;

/**
 * 悬浮层的单选框
 */
public class MyRadioButton extends RelativeLayout {
    private CheckBox icon;
    TextView label;

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(final Context context, AttributeSet attrs) {
        super(context, attrs);

        final View rootView = CommonUtils
                .inflateLayout(context, R.layout.view_radiobutton);

        icon = (CheckBox) rootView.findViewById(R.id.my_icon);
        label = (TextView) rootView.findViewById(R.id.my_text);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                ResourceIds.StyleableAttrs.MyRadioButton);

        // Only attributes that were given a value are visited; indices are positions in
        // ResourceIds.StyleableAttrs.MyRadioButton.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);

            switch (attr) {
            case 0:
                textResId = array.getResourceId(attr, 0);
                // A resource reference loads that text; for a literal, getResourceId returns 0 and
                // the raw string is used.
                label.setText((textResId > 0) ? array.getResources()
                        .getText(textResId) : array
                        .getString(attr));
                break;
            case 1:
                iconResId = array.getResourceId(attr, 0);
                // The icon becomes the CheckBox background, falling back to R.drawable.main_help
                // without a drawable reference.
                icon.setBackgroundResource((iconResId > 0) ? iconResId
                        : R.drawable.main_help);
                break;
            default:
                break;
            }
        }

        icon.setOnCheckedChangeListener(new RadioButtonCheckedListener(
                MyRadioButton.this));

        addView(rootView);

        array.recycle();
    }

    private int iconResId;
    private int textResId;

    /**
     * Goes through the CheckBox, so a real change of state also runs the
     * RadioButtonCheckedListener attached in the constructor.
     */
    public void setChecked(boolean isChecked) {
        icon.setChecked(isChecked);
    }
}
