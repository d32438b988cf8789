/*
 * Runs one bind or unbind across an array of child binders in array order, so several binders act
 * as one.
 */
package app.core;

public class CompositeViewBinder extends ViewBinder {

  private final ViewBinder[] binders;

  public CompositeViewBinder(ViewBinder... binders) {
    this.binders = binders;
  }

  @Override
  protected void onBind(Object data) {
    if (binders == null || binders.length == 0) {
      return;
    }
    for (int i = 0; i < binders.length; i++) {
      // bindChild gives each child this binder's view and presenter before calling its onBind.
      bindChild(binders[i], data);
    }
  }

  @Override
  public void onUnbind() {
    if (binders == null || binders.length == 0) {
      return;
    }
    for (int i = 0; i < binders.length; i++) {
      binders[i].onUnbind();
    }
  }

}
