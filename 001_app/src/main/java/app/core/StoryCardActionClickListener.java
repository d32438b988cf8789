/*
 * Handles a click on a story card action. With no model or action, it logs and leaves the click
 * unhandled. Otherwise it logs the open event and hands the model to SceneManager's suggestion
 * handler, with a callback that reports whether the intent ran.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.application.RoshanApplication;

class StoryCardActionClickListener extends ClickListener {
    final StoryCardActionPresenter outer;

    StoryCardActionClickListener(StoryCardActionPresenter actionPresenter) {
        this.outer = actionPresenter;
    }

    @Override
    public boolean shouldHandleClick(View v) {
        if (outer.getModel() == null || outer.getModel().getAction() == null) {
            EventLogger.logFailure(StoryCardActionPresenter.TAG, "empty model or action, quite.");
            // Returning false here leaves the click to other handlers of the view.
            return false;
        }
        logClickEvent(v, Logger.Module.GLANCE, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.OPEN,
                outer.getModel().getDescription(), null);
        RoshanApplication.getProcessConfig()
                .getModule(SceneManager.class).getStatistics()
                .handleSuggestion(outer.getModel(), new StoryCardActionResultCallback(this));
        return true;
    }

}
