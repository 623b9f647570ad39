/*
 * A labelled check box that can be placed in XML. The two-argument constructor inflates the row,
 * reads the label from the first ValueCheckBox styleable attribute and makes taps anywhere on the
 * row toggle the CheckBox. The context-only constructor creates no children, so the other methods
 * need the XML path.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.ResourceIds;
import com.meltelix.tchy.consignee.util.CommonUtils;

public class ValueCheckBox extends RelativeLayout {
    private TextView contentView;
    CheckBox checkBox;

    public ValueCheckBox(Context context) {
        super(context);
    }

    public ValueCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = CommonUtils.inflateLayout(context, R.layout.view_value_checkbox);
        checkBox = (CheckBox) view.findViewById(R.id.value_checkbox);
        contentView = (TextView) view.findViewById(R.id.value_content);
        // Taps on the row container go through CheckBoxToggleListener, so the whole row works as
        // the touch target.
        view.findViewById(R.id.checkbox_l).setOnClickListener(new CheckBoxToggleListener(this));
        // The attribute values are read, then recycle returns the TypedArray to the system. After
        // recycle, typedArray must not be used again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.ValueCheckBox);
        contentView.setText(typedArray.getString(0));
        typedArray.recycle();
        addView(view);
    }

    public boolean isValueChecked() {
        return checkBox.isChecked();
    }

    /**
     * The listener is set on the inner CheckBox, so it fires both for direct taps on the box and
     * for row taps handled by CheckBoxToggleListener.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        checkBox.setOnCheckedChangeListener(l);
    }

    public void setText(String text) {
        contentView.setText(text);
    }
}
