package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;

/**
 * Confirms the picked spot: the picker finishes and returns it.
 */
class ConfirmClickListener implements View.OnClickListener
{
    final LocationPickerActivity activity;

    ConfirmClickListener(LocationPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
