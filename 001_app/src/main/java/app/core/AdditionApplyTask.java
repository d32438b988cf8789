/*
 * Runnable that hands one access addition for a package to the AccessAdditionEngine and starts the
 * engine's handler, unless another task is still pending there.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.api.proto.AccessAddition;

class AdditionApplyTask implements Runnable {

  final AccessAdditionEngine engine;
  final String packageName;
  final AccessAddition addition;
  final Callback response;

  AdditionApplyTask(AccessAdditionEngine engine, String packageName, AccessAddition addition, Callback response) {
    this.engine = engine;
    this.packageName = packageName;
    this.addition = addition;
    this.response = response;
  }

  @Override
  public void run() {
    // Nothing happens for an empty package name or a null addition.
    if(TextUtils.isEmpty(packageName) || addition == null)
      return;
    // only start when no other task is pending
    if(engine.handler.pendingTask == null) {
      // The screen timeout is extended by the engine's total for this addition; the addition is
      // given to the handler before message 0 is sent, so it is in place when that message is
      // handled.
      ScreenTimeoutHelper.extendScreenTimeout(engine.totalTimeout(addition));
      engine.callback = response;
      engine.notifyCompleted();
      engine.packageName = packageName;
      engine.handler.setAddition(addition);
      engine.handler.sendEmptyMessage(0);
    }
  }
}
