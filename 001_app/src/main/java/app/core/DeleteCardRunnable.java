/*
 * Posted by SpinnerItemListener's delete entry; when run, it passes the bound card's long id to
 * SceneManager.onTimeChanged.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;

class DeleteCardRunnable implements Runnable{
  
  DeleteCardRunnable(SpinnerItemListener listener) {
    Owner = listener;
  }
  
  final SpinnerItemListener Owner;

  @Override
  public void run() {
    RoshanApplication.getProcessConfig().getModule(SceneManager.class).onTimeChanged(Owner.owner.getModel().getLongId());
  }
  
}
