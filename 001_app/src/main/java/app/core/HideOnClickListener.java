/*
 * On click, dismisses every item in the owner's notification list and hides the right clear image;
 * the clicked view itself is unused.
 */
package app.core;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
        final KeyguardMainFrame owner;
        HideOnClickListener(KeyguardMainFrame owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.notificationList.dismissAll();
            owner.rightClearImage.setVisibility(View.INVISIBLE);
        }
    };
