/*
 * Relays the progress of an access-addition run to the executor's floating mask and reports how
 * the run ended. A message shows the mask and an error message updates its hint. Finish, toggle
 * and progress each dismiss the mask. Finish reports SUCCESS with the count of access actions,
 * toggle reports FAIL with a one-based step and whether it timed out, and progress reports CANCEL
 * with the one-based step.
 */
package app.core;

import com.brarofen.api.proto.AccessAddition;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.ripple_framework.model.Model;

class AccessAdditionApplyListener implements Callback {
    final SuggestionActionExecutor executor;
    final Model model;
    final AccessAddition addition;

    AccessAdditionApplyListener(SuggestionActionExecutor executor, Model model, AccessAddition addition) {
        this.executor = executor;
        this.model = model;
        this.addition = addition;
    }

    @Override
    public void onStart() {
        SuggestionActionExecutor.log("onApplySuccess");
    }

    @Override
    public void onMessage(String message) {
        SuggestionActionExecutor.log("onStart");
        executor.showMask(message);
    }

    @Override
    public void onError(int index, String message) {
        SuggestionActionExecutor.log("onNext: " + index);
        executor.updateMask(message);
    }

    @Override
    public void onFinish() {
        SuggestionActionExecutor.log("onComplete");
        executor.dismissMask();
        // The success detail is the number of steps in the addition, e.g. "3" for three access
        // actions.
        StoryLogger.reportAccessAddition(model, TaskEvent.Result.SUCCESS, String.valueOf(addition.access_action.size()));
    }

    @Override
    public void onToggle(int index, boolean isTimeout) {
        SuggestionActionExecutor.log("onFail: "
                + index + ", node not found? " + isTimeout);
        executor.dismissMask();
        // The index is zero-based, so index 1 with a timeout gives "2 | node_not_found".
        String toggleInfo = (index+1) + " | "
                + (isTimeout ? "node_not_found" : "action_not_performed");
        StoryLogger.reportAccessAddition(model, TaskEvent.Result.FAIL, toggleInfo);
    }

    @Override
    public void onProgress(int index) {
        SuggestionActionExecutor.log("onCanceled: " + index);
        executor.dismissMask();
        StoryLogger.reportAccessAddition(model, TaskEvent.Result.CANCEL, String.valueOf(index+1));
    }
}
