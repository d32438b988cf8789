/*
 * Click listener that, on tap, passes its stored action and the tapped view's context to the
 * navigation service.
 */
package app.core;

import android.view.View;

import com.brarofen.api.proto.Action;

class ActionClickListener3 implements View.OnClickListener {

    final FieldBinderPresenter owner;

    final Action action;

    ActionClickListener3(FieldBinderPresenter owner, Action action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ((ActionRouter) ServiceLocator.getInstance().getService("navigation")).handleAction(view.getContext(), action);
    }
}
