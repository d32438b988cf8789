/*
 * Passes each unlock state change, the old state and then the new one, to the frame's
 * applyTransition.
 */
package app.core;

class UnlockStateListener implements StateMachine.StateListener {

  final KeyguardMainFrame frame;

  UnlockStateListener(KeyguardMainFrame frame) {
    this.frame = frame;
  }

  @Override
  public void onStateChanged(int start, int end) {
    frame.applyTransition(start, end);
  }
}
