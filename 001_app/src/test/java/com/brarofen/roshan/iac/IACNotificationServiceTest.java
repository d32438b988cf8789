package com.brarofen.roshan.iac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.keyguard.runtime.LockScreenCardsTest;
import com.brarofen.roshan.notification.MediaControlServiceLollipopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A plugin app binds the service with the IAC action and posts a notification: it shows as a card on the lock screen, which opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IACNotificationServiceTest {

  @Test
  public void pluginNotificationShowsOnLockScreen() throws Exception {
    IACNotificationService service = Robolectric.buildService(IACNotificationService.class).create().get();
    // The system hands the lock screen's own bind (no action) the service's binder.
    Intent own = new Intent(RuntimeEnvironment.getApplication(), IACNotificationService.class);
    shadowOf(RuntimeEnvironment.getApplication())
        .setComponentNameAndServiceForBindServiceForIntent(own, own.getComponent(), service.onBind(own));
    KeyguardProcess.start();

    IBinder plugin = service.onBind(new Intent("com.brarofen.snaplock.iac.ACTION_BIND_SERVICE"));
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.brarofen.snaplock.iac.IIACNotificationManager");
    // notify(plugin, id 1, a notification follows)
    data.writeString("com.example.plugin");
    data.writeInt(1);
    data.writeInt(1);
    // IACNotification: version, title, text, no views, a content intent, no delete intent, no actions, no extras.
    data.writeInt(1);
    data.writeString("Parcel delivered");
    data.writeString("At your door");
    data.writeInt(0);
    data.writeInt(0);
    data.writeInt(1);
    PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
        new Intent(Intent.ACTION_VIEW, Uri.parse("parcel://42")), PendingIntent.FLAG_IMMUTABLE).writeToParcel(data, 0);
    for (int flagOrLength : new int[] {0, -1, -1}) {
      data.writeInt(flagOrLength);
    }
    data.setDataPosition(0);
    plugin.transact(IBinder.FIRST_CALL_TRANSACTION, data, Parcel.obtain(), 0);

    for (int i = 0; i < 50 && !LockScreenCardsTest.shows(KeyguardProcess.overlays().get(0), "Parcel delivered"); i++) {
      Thread.sleep(20);
      KeyguardProcess.advance(100);
    }
    assertTrue(LockScreenCardsTest.shows(KeyguardProcess.overlays().get(0), "At your door"));

    // Swiped open as other cards are: the lock screen goes and the plugin's content intent is sent.
    MediaControlServiceLollipopTest.swipeFirstCard(200);
    assertTrue(KeyguardProcess.overlays().isEmpty());
    assertEquals(Uri.parse("parcel://42"),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
  }
}
