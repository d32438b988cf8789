/*
 * Runs a suggestion model's action. Depending on the condition below, it either shows the
 * accessibility guide or dispatches the action intent, and an invoke URI starts an
 * AppInvokeExecuteTask. Success of that task leads through ActionCallbackImpl to
 * executeAccessAddition, whose applier drives the floating mask through showMask, updateMask and
 * dismissMask. The running task is held in action until its callback clears it.
 */
package app.core;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.brarofen.api.proto.AccessAddition;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;
import com.brarofen.roshan.ui.widget.view.FloatingMaskView;

public class SuggestionActionExecutor {

  private final AccessAdditionApplier accessAdditionApplier = AccessAdditionEngine.getEngine();

  AppInvokeTask action;

  /**
   * Created on the first showMask and reused by later runs.
   */
  private FloatingMaskView maskView;

  public void handleSuggestion(Model mode, AppInvokeTask.AppInvokeCallback callback) {
    Context context = AppContext.getContext();
    AccessAddition access = mode.getAction().access_addition;
    // The guide replaces the intent only when all four hold: API 18 or later, an access addition
    // is present, the "com.brarofen.roshan" service is off, and the "access_guide_shown" flag is
    // unset. In that branch the callback is never called.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
        && access != null
        && !AccessibilityUtil.isServiceEnabled(context, "com.brarofen.roshan")
        && !RoshanApplication
        .getEnvironment().getBoolean("access_guide_shown", false)) {
      SystemSettingHelper.showAccessibilityGuide(false);
    } else {
      dispatchIntent(mode, callback);
    }
  }

  private void dispatchIntent(Model mode, AppInvokeTask.AppInvokeCallback callback) {
    String intentString = mode.getAction().intent;
    // An empty intent ends here without calling the callback.
    if (TextUtils.isEmpty(intentString)) {
      return;
    }
    Uri uri = Uri.parse(intentString);
    ActionCallbackImpl actionCallbackImpl = new ActionCallbackImpl(this, callback, mode);
    // Only URIs with authority snaplock and path invoke start a task. Close and download match but
    // have no case, and unmatched URIs give -1, so in all those cases the callback is never
    // called.
    UriMatcher matcher = new UriMatcher(-1);
    matcher.addURI("snaplock", "close", 1);
    matcher.addURI("snaplock", "invoke", 2);
    matcher.addURI("snaplock", "download", 3);
    switch (matcher.match(uri)) {
      case 2: {
        action =
            new AppInvokeExecuteTask(actionCallbackImpl, mode.getAction().package_name, uri);
        action.execute();
      }
    }
  }

  final void executeAccessAddition(Model mode) {
    AccessAddition access = mode.getAction().access_addition;
    String pkg = mode.getAction().package_name;
    // This needs both a package name and an enabled service for this addition; otherwise nothing
    // runs and no result is reported.
    if (!TextUtils.isEmpty(pkg) && AccessibilityUtil.isServiceEnabledForAddition(access)) {
      log("executeAccessAddition");
      accessAdditionApplier
          .apply(pkg, access, new AccessAdditionApplyListener(this, mode, access));
    }
  }

  final void showMask(String hint) {
    Context context = AppContext.getContext();

    if (maskView == null) {
      maskView = new FloatingMaskView(context);
    }
    // The hint is set before the window is shown, and the window is sized from the mask dimension
    // resources.
    maskView.startTip(hint);
    FloatingWindowHelper.showView(context, maskView, context.getResources()
        .getDimensionPixelSize(R.dimen.access_addition_floating_mask_width), context
        .getResources().getDimensionPixelSize(R.dimen.access_addition_floating_mask_height));
  }

  final void updateMask(String hint) {
    // An empty hint keeps the previous step text.
    if (maskView != null && !TextUtils.isEmpty(hint)) {
      maskView.setStepHint(hint);
    }
  }

  final void dismissMask() {
    if (maskView != null) {
      maskView.clearTip();
      FloatingWindowHelper.hideView(AppContext.getContext(), maskView);
    }
  }

  static void log(String message) {
    // Each entry is prefixed with the calling thread's name, e.g. "main: onComplete".
    EventLogger.logEvent("SuggestionActionExecutor", Thread.currentThread().getName() + ": "
        + message);
  }

}
