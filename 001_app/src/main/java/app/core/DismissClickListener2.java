package app.core;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener
{
    final AlertDialog dialog;
    final WallpaperItemPresenter owner;
    DismissClickListener2(WallpaperItemPresenter owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel in the delete dialog only closes it; nothing is removed.
        dialog.dismiss();
    }
}
