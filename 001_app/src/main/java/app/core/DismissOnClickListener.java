/*
 * On click, dismisses every item in the owner's notification list and hides the left clear image;
 * the clicked view itself is unused.
 */
package app.core;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final KeyguardMainFrame owner;
    DismissOnClickListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notificationList.dismissAll();
        owner.leftClearImage.setVisibility(View.INVISIBLE);
    }
}
