/*
 * Runnable that calls KeyguardService.enterForeground on the given service when run, so the call
 * can be posted or scheduled.
 */
package app.core;

import com.brarofen.roshan.keyguard.runtime.KeyguardService;

public class KeyguardRefreshTask implements Runnable {

    final KeyguardService service;

    public KeyguardRefreshTask(KeyguardService service) {
        this.service = service;
    }

    @Override
    public void run() {
        KeyguardService.enterForeground(service);
    }
}
