package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.DataSnapShot;
import com.brarofen.userdata.data.ScreenData;
import com.brarofen.userdata.data.TimeData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user data the host keeps: the clock hears each minute tick, an injected time (god mode)
 * wins until reset, and snapshots are copies.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {

  @Test
  public void injectedTimeWinsOverTicksUntilReset() {
    Application app = RuntimeEnvironment.getApplication();
    UserDataManager manager = new UserDataManager(app);
    final List<Long> heard = new ArrayList<Long>();
    manager.addListener(new UserDataAdapter() {
      @Override
      public void onTimeData(TimeData data) {
        heard.add(data.currentTimeMillis);
      }
    });

    app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, heard.size());

    TimeData injected = new TimeData();
    injected.currentTimeMillis = 42L;
    manager.update(UserDataType.TIME, injected);
    app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Long.valueOf(42L), heard.get(1));
    assertEquals(2, heard.size());

    DataSnapShot snapshot = manager.snapshot();
    assertEquals(42L, snapshot.timeData.currentTimeMillis);
    assertNotSame(injected, snapshot.timeData);
    assertNull(snapshot.locatorData);

    manager.reset();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, heard.size());
    assertTrue(heard.get(2) > 42L);
    assertTrue(manager.snapshot().timeData.currentTimeMillis > 42L);
  }

  @Test
  public void screenTurnsOffAndNetworkIsKnownFromTheStart() {
    Application app = RuntimeEnvironment.getApplication();
    UserDataManager manager = new UserDataManager(app);
    final List<Boolean> screen = new ArrayList<Boolean>();
    manager.addListener(new UserDataAdapter() {
      @Override
      public void onScreenData(ScreenData data) {
        screen.add(data.screenOn);
      }
    });

    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, screen.size());
    assertEquals(Boolean.FALSE, screen.get(0));
    DataSnapShot snapshot = manager.snapshot();
    assertEquals(false, snapshot.screenData.screenOn);
    assertTrue(snapshot.networkData.accessPoints != null);
  }
}
