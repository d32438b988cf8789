/*
 * Reports whether a clicked story action's intent succeeded. It reads the model and action name
 * through the click listener's presenter at the time of the callback.
 */
package app.core;

class StoryCardActionResultCallback implements AppInvokeTask.AppInvokeCallback {
    final StoryCardActionClickListener outer;

    StoryCardActionResultCallback(StoryCardActionClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void onSuccess() {
        StoryLogger.reportIntentExecute(outer.outer.getModel(), outer.outer.actionName, true);
    }

    @Override
    public void onFailure() {
        StoryLogger.reportIntentExecute(outer.outer.getModel(), outer.outer.actionName, false);
    }
}
