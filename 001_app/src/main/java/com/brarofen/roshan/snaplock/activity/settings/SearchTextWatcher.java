package com.brarofen.roshan.snaplock.activity.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Searches places for the address as it is typed. Empty text searches nothing.
 */
class SearchTextWatcher implements TextWatcher
{
    final LocationPickerActivity activity;

    SearchTextWatcher(LocationPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (!TextUtils.isEmpty(s))
            activity.searchAddress(s.toString());
    }
}
