package com.brarofen.roshan.snaplock.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import app.core.SceneDataBuildUtil;

import com.brarofen.api.proto.UserContext;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.userdata.aidl.IDataInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A test tool binds UserDataInjectionService and injects a location; battery and network
 * broadcasts change the user data too: the next scene request's user context carries all three.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataInjectionServiceTest {

  @Test
  public void injectedLocationAndBatteryAndNetworkChangesReachTheSceneRequest() {
    Application app = RuntimeEnvironment.getApplication();
    IDataInjector injector = (IDataInjector) Robolectric.buildService(UserDataInjectionService.class)
        .create().get().onBind(new Intent());
    injector.injectLocation(39.9, 116.4);

    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        .putExtra(BatteryManager.EXTRA_LEVEL, 21)
        .putExtra(BatteryManager.EXTRA_SCALE, 50));
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();

    UserContext sent = SceneDataBuildUtil.buildUserContext(app,
        RoshanApplication.getProcessConfig().getUserDataManager().snapshot());
    assertEquals(Boolean.TRUE, sent.charging);
    assertEquals(Integer.valueOf(42), sent.battery);
    assertEquals(Integer.valueOf(ConnectivityManager.TYPE_WIFI), sent.network_type);
    assertEquals(39.9, sent.latitude, 0);
    assertEquals(116.4, sent.longitude, 0);
  }
}
