/*
 * On a click, opens the scene detail screen for the presenter's model id and view, then reports a
 * story click for the GLANCE module. It always reports the click as handled.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.SceneDetailActivity;

class SceneDetailClickListener extends ClickListener {
    final SceneDetailClickPresenter outer;

    SceneDetailClickListener(SceneDetailClickPresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public boolean shouldHandleClick(View v) {
        SceneDetailActivity.start(outer.getContext(), this.outer.getModel().getLongId(), outer.getView());
        StoryLogger.reportStoryClick(outer.getModel(), Logger.Module.GLANCE);
        return true;
    }
}
