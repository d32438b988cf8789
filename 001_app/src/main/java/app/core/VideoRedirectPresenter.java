/*
 * Chooses click handling from the detail URL: without one it sets a pass-through listener, and
 * with one it sets a listener that asks before opening the URL.
 */
package app.core;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public class VideoRedirectPresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        if (model.getDetailUrl() == null) {
            getViewHelper().setOnClickListener(new PassThroughClickListener(this));
        } else {
            getViewHelper().setOnClickListener(new RedirectClickListener(this));
        }
    }

    /**
     * Builds a cancelable dialog whose OK button opens the URL in the browser and whose cancel
     * button dismisses it.
     */
    final void showOpenInBrowserDialog() {
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(getContext2());
        builder.setTitle(R.string.open_video_in_browser);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new OpenInBrowserClickListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        builder.createAndShow();
    }
}
