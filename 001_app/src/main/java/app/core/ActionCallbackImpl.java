/*
 * Wraps the caller's app-invoke callback. It forwards success or failure to that callback when one
 * was given and clears the executor's current task. Only after success does it go on to run the
 * model's access addition.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

class ActionCallbackImpl implements AppInvokeTask.AppInvokeCallback {

    final SuggestionActionExecutor executor;
    final AppInvokeTask.AppInvokeCallback callback;
    final Model model;

    ActionCallbackImpl(SuggestionActionExecutor executor, AppInvokeTask.AppInvokeCallback callback, Model model) {
        this.executor = executor;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onSuccess() {
        SuggestionActionExecutor.log("action execute success");
        if(callback != null) {
            callback.onSuccess();
        }
        executor.action = null;
        // This runs after the caller's callback, so the caller is told of success before the
        // access addition starts.
        executor.executeAccessAddition(model);
    }

    @Override
    public void onFailure() {
        SuggestionActionExecutor.log("action execute failure");
        if(callback != null) {
            callback.onFailure();
        }
        executor.action = null;
    }

}
