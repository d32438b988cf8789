/*
 * Click listener set when the model has no detail URL; shouldHandleClick returns false for every
 * view.
 */
package app.core;

import android.view.View;

class PassThroughClickListener extends ClickListener {

    final VideoRedirectPresenter owner;

    PassThroughClickListener(VideoRedirectPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean shouldHandleClick(View v) {
        return false;
    }
}
