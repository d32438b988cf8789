/*
 * Callback for the setting task at position index that drives the runner's sequence. A finished
 * task is marked and reported, and then the runner completes if its own index is at the last task;
 * otherwise it advances. onMessage reports progress as index plus one out of all setting items.
 */
package app.core;

import com.brarofen.roshan.business.onekeysetting.model.SettingTask;

class SettingTaskCallback implements Callback {
  final OneKeySettingManager.SettingTaskRunner owner;
  final int index;
  final SettingTask task;

  SettingTaskCallback(OneKeySettingManager.SettingTaskRunner owner, int index, SettingTask task) {
    this.owner = owner;
    this.index = index;
    this.task = task;
  }

  @Override
  public void onStart() {
    EventLogger.logEvent("OneKeySettingManager", "onApplySuccess");
  }

  @Override
  public void onMessage(String message) {
    EventLogger.logEvent("OneKeySettingManager", "onStart");
    owner.notifyProgress(owner.manager.settingItems.size(), index + 1);
  }

  @Override
  public void onError(int code, String message) {
    EventLogger.logEvent("OneKeySettingManager", "onNext");
  }

  @Override
  public void onFinish() {
    EventLogger.logEvent("OneKeySettingManager", "onComplete");
    owner.markFinished(task);
    owner.notifyItemFinished(index);
    if (owner.index == owner.manager.tasks.size() - 1) {
      owner.notifyComplete();
    } else {
      owner.advance();
    }
  }

  @Override
  public void onToggle(int index, boolean checked) {
    EventLogger.logEvent("OneKeySettingManager", "onFail");
    owner.refreshPermissionState(task);
    if (owner.index == owner.manager.tasks.size() - 1) {
      if (owner.manager.getContext()) {
        owner.notifyComplete();
      } else {
        owner.notifyError(this.index);
      }
    } else if (!task.must) {
      owner.advance();
    } else {
      owner.notifyError(this.index);
    }
  }

  @Override
  public void onProgress(int index) {
    EventLogger.logEvent("OneKeySettingManager", "onCanceled");
    owner.notifyError(this.index);
  }
}
