package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.ipc.IKeyguardStateListener;
import com.brarofen.roshan.ipc.MusicUpdateInfo;
import com.brarofen.roshan.ipc.RSNotificationModel;
import com.brarofen.roshan.ipc.SystemNotification;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;
import com.brarofen.userdata.data.DataSnapShot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main-process host keeps KeyguardService bound while the keyguard switch is on, and forwards
 * data-bus events for the lock screen to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SnaplockModuleTest {

  /** Keyguard binder that records what the main process asks of it. */
  static class RecordingKeyguard extends IKeyguard.Stub {
    final List<String> calls = new ArrayList<String>();

    @Override public void show() { calls.add("show"); }
    @Override public void hide() { calls.add("hide"); }
    @Override public int getState() { return 0; }
    @Override public void postNotification(SystemNotification n) { calls.add("post"); }
    @Override public void removeNotification(SystemNotification n) { calls.add("remove"); }
    @Override public void updateMusicInfo(MusicUpdateInfo info) { calls.add("music"); }
    @Override public void showNotification(RSNotificationModel m, boolean v) { calls.add("card " + v); }
    @Override public void setSwitch(String key, boolean on) { calls.add("switch " + key + " " + on); }
    @Override public void updateDataSnapShot(DataSnapShot dss) { calls.add("snapshot"); }
    @Override public void dismiss() { calls.add("dismiss"); }
    @Override public void addStateListener(IKeyguardStateListener l) { }
  }

  @Test
  public void keyguardSwitchBindsKeyguardServiceAndForwardsToIt() {
    Application app = RuntimeEnvironment.getApplication();
    RecordingKeyguard keyguard = new RecordingKeyguard();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(app, KeyguardService.class), new ComponentName(app, KeyguardService.class), keyguard);
    SnaplockModule host = (SnaplockModule) RoshanApplication.getProcessConfig();
    assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

    host.getLocalConfigStore().setBoolean(SnaplockModule.KEY_KEYGUARD_TURNED_ON, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

    SnaplockModule.provideEventBus().onValue(new BusEvent(16, "scene_7"));
    SnaplockModule.provideEventBus().onValue(new BusEvent(15, null));
    host.hideKeyguard();
    assertEquals(Arrays.asList("switch scene_7 true", "dismiss", "hide"), keyguard.calls);

    host.getLocalConfigStore().setBoolean(SnaplockModule.KEY_KEYGUARD_TURNED_ON, false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    host.showKeyguard();
    assertEquals(3, keyguard.calls.size());
  }
}
