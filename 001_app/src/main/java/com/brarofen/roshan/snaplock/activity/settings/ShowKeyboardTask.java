package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the address input.
 */
class ShowKeyboardTask implements Runnable
{
    final LocationPickerActivity activity;

    ShowKeyboardTask(LocationPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.addressInput.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.addressInput, 0);
    }
}
