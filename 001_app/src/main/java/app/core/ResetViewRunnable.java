/*
 * Returns the clock view to zero translation and unit scale, according to the owner's unlock
 * state. In state 0 only the transform is reset; in state 4 nothing changes; in any other state it
 * is reset, logged and the clock is faded out.
 */
package app.core;

class ResetViewRunnable implements Runnable {
    final KeyguardMainFrame owner;
    final ClockWidget clock;

    ResetViewRunnable(KeyguardMainFrame owner, ClockWidget clock) {
        this.owner = owner;
        this.clock = clock;
    }
    @Override
    public void run() {
        if (owner.unlockStateHolder.getState() == 0) {
            clock.getView().setTranslationX(0);
            clock.getView().setTranslationY(0);
            clock.getView().setScaleX(1F);
            clock.getView().setScaleY(1F);
        } else if (owner.unlockStateHolder.getState() != 4) {
            clock.getView().setTranslationX(0);
            clock.getView().setTranslationY(0);
            clock.getView().setScaleX(1F);
            clock.getView().setScaleY(1F);
            EventLogger.logEvent("KeyguardMainFrame", "updateClockWidget collapseClock");
            owner.fadeOutClock();
        }
    }
}
