package com.meltelix.tchy.consignee.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the spinner's clear icon while its input holds text, and hides it when the input is empty.
 */
class ContentTextWatcher implements TextWatcher {
    final SpinnerView spinner;

    ContentTextWatcher(SpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including one that clears the text, so the icon hides when
        // the last character is deleted.
        spinner.cleanView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
