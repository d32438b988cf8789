package app.core;

/**
 * A {@code LockScreenController} lets the lock screen drag, fling and animate its content.
 */
public interface LockScreenController {

  /**
   * Get the current vertical scroll position.
   */
  int getScrollY();

  /**
   * Flings the LockScreen to the {@code targetFrame} with the given {@code velocity}.
   */
  void flingTo(int targetFrame, float velocity);

  /**
   * Sets the unlock action for {@code framePage}.
   */
  void setPendingAction(int framePage, UnlockAction unlockAction);

  /**
   * Resets to the default state.
   */
  void reset();

  /**
   * Drags the lock screen by the given delta.
   */
  void scrollBy(float delta);

  /**
   * Sets the lock screen to the given progress.
   */
  void setProgress(float progress);
}
