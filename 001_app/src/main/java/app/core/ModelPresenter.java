/*
 * Base presenter that stores the bound Model and passes it to the subclass's bind2. A rebind first
 * runs onUnbind, which clears the stored model and the bound flag before the new model is set.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

public abstract class ModelPresenter extends ViewBinder {

    protected boolean bound = false;
    private Model model;

    public ModelPresenter() {
    }

    @Override
    protected final void onBind(Object data) {
        if (bound) {
            onUnbind();
            if (bound) {
            }
        }
        this.model = (Model) data;
        this.bind2((Model) data);
        bound = true;
    }

    public final Model getModel() {
        return this.model;
    }

    public final CardBinderContext getHolder() {
        if (this.getData() != null) {
            // Assumes getData holds a CardBinderContext; any other type throws ClassCastException.
            return (CardBinderContext) this.getData();
        }
        // Falls back to a new, unattached CardBinderContext when no data is set.
        return new CardBinderContext();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        this.model = null;
        this.bound = false;
    }

    protected abstract void bind2(Model model);

}
