/*
 * Ends a lockout when run: clears the guard's locked flag, then lets the guard restore its input
 * view.
 */
package app.core;

class LockoutResetRunnable implements Runnable {

    final LockoutGuard lockGuard;

    LockoutResetRunnable(LockoutGuard lockGuard) {
        this.lockGuard = lockGuard;
    }

    @Override
    public void run() {
        lockGuard.locked = false;
        lockGuard.onLockoutEnd();
    }

}
