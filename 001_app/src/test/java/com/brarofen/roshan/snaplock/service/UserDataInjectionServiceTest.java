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

import app.core.WireDecoder;

import com.brarofen.api.proto.TriggerRequest;
import com.brarofen.api.proto.UserContext;
import com.brarofen.roshan.notification.SceneTriggerTest;
import com.brarofen.userdata.aidl.IDataInjector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.StandInServer;

/**
 * A test tool binds UserDataInjectionService and injects a location; battery and network
 * broadcasts change the user data too: the next scene request that reaches the server carries all three.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataInjectionServiceTest {

  @Test
  public void injectedLocationAndBatteryAndNetworkChangesReachTheSceneRequest() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    StandInServer server = SceneTriggerTest.serveFlightScene();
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

    // The next scene request, as the server receives it.
    SceneTriggerTest.postFlightNotice();
    List<StandInServer.Request> sent = server.received("service.example", "/api/v2/scene/trigger");
    assertEquals(1, sent.size());
    UserContext context = new WireDecoder().decode(sent.get(0).body, TriggerRequest.class).context;
    assertEquals(Boolean.TRUE, context.charging);
    assertEquals(Integer.valueOf(42), context.battery);
    assertEquals(Integer.valueOf(ConnectivityManager.TYPE_WIFI), context.network_type);
    assertEquals(39.9, context.latitude, 0);
    assertEquals(116.4, context.longitude, 0);
  }
}
