/*
 * Base click listener that drops rapid repeat taps and routes click logging. Subclasses decide in
 * shouldHandleClick whether a click counts. The log helpers record element, action and model data
 * for the view through the shared logger, and onClick then hands the view to a BaseActivity host
 * or unbinds it from the logger.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.api.proto.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.activity.BaseActivity;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

public abstract class ClickListener implements View.OnClickListener {

  private final boolean throttled;
  /**
   * Set only after a handled click, so a rejected tap does not restart the window: handled at 1000
   * ms, a tap at 1200 is dropped (200 < 300), one at 1300 passes.
   */
  private long lastClickTime = 0;
  private Model model;

  /**
   * Defaults to no model with throttling on.
   */
  public ClickListener() {
    this(null);
  }

  public ClickListener(Model model) {
    this(model, true);
  }

  public ClickListener(Model model, boolean throttled) {
    this.model = model;
    this.throttled = throttled;
  }

  /**
   * Logs the action's intent string as the target, falling back to its url when the intent is
   * empty.
   */
  public ClickListener logActionClick(View view, Logger.Module module, ViewLogPackage.Element element, Action action) {
    return logRedirectClick(view, module, element, TextUtils.isEmpty(action.intent) ? action.url : action.intent);
  }

  public ClickListener logRedirectClick(View view, Logger.Module module, ViewLogPackage.Element element, String url) {
    return logClickEvent(view, module, element, ViewLogPackage.Action.REDIRECT, url, null);
  }

  public ClickListener logClickEvent(View view, Logger.Module module, ViewLogPackage.Element element, ViewLogPackage.Action action, String url, Long duration) {
    ServiceLocator.getInstance().getLogger().logElement(view, module, element, action, url, duration).logModel(view, model);
    return this;
  }
  
  @Override
  public final void onClick(View view) {
    // ignore repeated clicks within 300 ms when throttled
    if (throttled && SystemClock.elapsedRealtime() - lastClickTime < 300) return;
    boolean handled = shouldHandleClick(view);
    if (handled) {
      if (throttled) lastClickTime = SystemClock.elapsedRealtime();
      // let the hosting activity log the click when there is one
      Context context = view.getContext();
      if (context instanceof BaseActivity) {
        ((BaseActivity) context).onLogClick(view);
      } else {
        ServiceLocator.getInstance().getLogger().unbindView(view);
      }
    }
  }

  public abstract boolean shouldHandleClick(View view);

}
