/*
 * A one-shot broadcast receiver tied to one install session. It keeps the installer, the session
 * id and the WorkTimeManager callback. On the first broadcast it receives, it removes itself from
 * the installer's context and passes the intent and those values to
 * PackageInstallerAdvancedImpl.access$4700.
 */
package com.brarofen.ripple_framework.installer.install.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.ripple_framework.installer.install.WorkTimeManager;

class PackageInstallerAdvancedImpl$2 extends BroadcastReceiver {
    final /* synthetic */ PackageInstallerAdvancedImpl installer;
    final /* synthetic */ int sessionId;
    final /* synthetic */ WorkTimeManager callback;

    PackageInstallerAdvancedImpl$2(PackageInstallerAdvancedImpl installer, int sessionId, WorkTimeManager callback) {
        super();
        this.installer = installer;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering before forwarding stops later broadcasts from reaching this receiver, so
        // each receiver forwards once. It must have been registered on installer.context, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered
        // there.
        installer.context.unregisterReceiver(this);
        PackageInstallerAdvancedImpl.access$4700(installer, intent, sessionId, callback);
    }
}
