/*
 * A row of passwordLength cells with a transparent, full-size EditText on top that receives the
 * actual typing. The EditText's length filter caps the input. PasswordWatcher copies each change
 * into the cells, putting the transformation symbol in the first N cells, and then calls the
 * listener. XML attributes are read in the constructor before initViews, because the cell count
 * and input type are fixed when the views are created. setPassword and clearPassword also go
 * through the EditText, so they trigger the same watcher path.
 */
package com.meltelix.tchy.consignee.view.password;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.ResourceIds;

/**
 * 格子密码输入框。一排格子显示已输入的位数，上面盖一个透明的输入框接收键盘输入；
 * 每次输入变化回调onChanged，输满passwordLength位时回调onMaxLength。
 */
public class GridPasswordView extends FrameLayout {

    public interface PSOnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    /**
     * These defaults may be overridden by XML attributes in the constructor. Changing them after
     * construction does not resize the cells array or the length filter.
     */
    private int passwordLength = 6;
    private String passwordTransformation = "●";
    private TextView[] cells;
    private EditText inputView;
    private PSOnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int textColor = Color.BLACK;
        // Converts 20sp to pixels; getDimension also returns pixels, so the cells later set their
        // size with COMPLEX_UNIT_PX.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        int lineColor = Color.rgb(0xcc, 0xcc, 0xcc);
        int gridColor = Color.WHITE;
        // The line is at least 1px: density 0.75 gives 1 and density 3.0 gives 3.
        int lineWidth = Math.max(1, (int) density);
        // Type 0 and any value other than 1, 2 or 3 select the numeric password keyboard.
        int passwordType = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.gridPasswordView);
            textColor = array.getColor(ResourceIds.StyleableAttrs.gridPasswordView_textColor, textColor);
            textSize = array.getDimension(ResourceIds.StyleableAttrs.gridPasswordView_textSize, textSize);
            lineColor = array.getColor(ResourceIds.StyleableAttrs.gridPasswordView_lineColor, lineColor);
            gridColor = array.getColor(ResourceIds.StyleableAttrs.gridPasswordView_gridColor, gridColor);
            lineWidth = array.getDimensionPixelSize(ResourceIds.StyleableAttrs.gridPasswordView_lineWidth, lineWidth);
            passwordLength = array.getInt(ResourceIds.StyleableAttrs.gridPasswordView_passwordLength, passwordLength);
            String transformation = array.getString(ResourceIds.StyleableAttrs.gridPasswordView_passwordTransformation);
            if (transformation != null) {
                passwordTransformation = transformation;
            }
            passwordType = array.getInt(ResourceIds.StyleableAttrs.gridPasswordView_passwordType, passwordType);
            // The TypedArray is recycled only after every attribute has been read, since it must
            // not be used after recycle.
            array.recycle();
        }
        initViews(context, textColor, textSize, lineColor, gridColor, lineWidth, passwordType);
    }

    private void initViews(Context context, int textColor, float textSize, int lineColor, int gridColor,
                           int lineWidth, int passwordType) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(gridColor);
        frame.setStroke(lineWidth, lineColor);
        grid.setBackground(frame);
        // Padding equal to the stroke width keeps the cells inside the border instead of covering
        // it.
        grid.setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            // Dividers go only between cells, so 6 cells get 5 dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(lineColor);
                grid.addView(divider, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Each cell is at least twice the text size tall: 40px text gives an 80px minimum
            // height.
            cell.setMinHeight((int) (textSize * 2));
            cells[i] = cell;
            grid.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputView = new EditText(context);
        inputView.setBackground(null);
        // The EditText is added after the grid, so it lies on top and receives touches. Its text
        // and cursor are hidden, and turning off long-click keeps the selection popup from opening
        // over the cells.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        // The filter also applies to setText, so a password passed to setPassword is cut to
        // passwordLength characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        switch (passwordType) {
            case 1:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 2:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case 3:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
            default:
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
        }
        inputView.addTextChangedListener(new PasswordWatcher());
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPasswordChangedListener(PSOnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        inputView.setText("");
    }

    public void setPassword(String password) {
        inputView.setText(password);
        // Moving the cursor to the end makes further typing append after the preset text.
        inputView.setSelection(inputView.length());
    }

    /**
     * 输入框取得焦点并弹出软键盘。
     */
    public void focusInput() {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void requestFocusInput() {
        // Same as focusInput.
        focusInput();
    }

    /**
     * 把输入内容显示到格子里并通知监听者。
     */
    class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String psw = s.toString();
            // Example: with 6 cells and "123", the first three cells show the symbol and the last
            // three are emptied.
            for (int i = 0; i < cells.length; i++) {
                cells[i].setText(i < psw.length() ? passwordTransformation : "");
            }
            if (listener != null) {
                listener.onChanged(psw);
                // onChanged always fires first. onMaxLength fires every time the text reaches full
                // length, including through setPassword with a full-length string.
                if (psw.length() == passwordLength) {
                    listener.onMaxLength(psw);
                }
            }
        }
    }
}
