package app.core;

/**
 * Wraps owner.updateCameraViews so it can be passed anywhere a Runnable is taken.
 */
class UpdateViewRunnable implements Runnable {
    final KeyguardMainFrame owner;
    UpdateViewRunnable(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateCameraViews();
    }
}
