package com.brarofen.roshan.snaplock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.core.NamedSharedPreferences;

import com.brarofen.roshan.application.RoshanApplication;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubs.server.StandInServer;

/**
 * The periodic checks: the main process's start starts CheckerService, as each alarm does; it
 * fetches the online config when online and 6 h have passed, stores it and tells the config's
 * listeners; it sets the next alarm.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckerServiceTest {
  private static final Pattern SWITCH_QUERY =
      Pattern.compile("\"input\":\"snaplock_switch\",\"version\":(\\d+)");

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
  }

  // The stored snaplock_switch version each settings request carried.
  private static List<Integer> sentVersions(StandInServer server) {
    List<Integer> versions = new ArrayList<>();
    for (StandInServer.Request request : server.received("lockscreen.example", "/api/v1/settings")) {
      Matcher m = SWITCH_QUERY.matcher(URLDecoder.decode(request.bodyText(), StandardCharsets.UTF_8));
      if (m.find()) {
        versions.add(Integer.parseInt(m.group(1)));
      }
    }
    return versions;
  }

  // Fires the alarm the service set, as the system would.
  private static void fireAlarm(Application app) {
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    Intent intent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    Robolectric.buildService(CheckerService.class, intent).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void alarmFetchesAndStoresTheConfigOnlineAndKeepsItWhenTheFetchFails() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    StandInServer server = StandInServer.start();
    // The server's newer switch config: one past the version the app sent.
    server.route("lockscreen.example", "/api/v1/settings", request -> {
      Matcher m = SWITCH_QUERY.matcher(URLDecoder.decode(request.bodyText(), StandardCharsets.UTF_8));
      return StandInServer.Response.json(200, !m.find() ? "[]"
          : "[{\"input\":\"snaplock_switch\",\"version\":" + (Integer.parseInt(m.group(1)) + 1)
              + ",\"output\":[{\"enabled\":true}]}]");
    });
    List<String> changed = new ArrayList<>();
    RoshanApplication.getProcessConfig().getOnlineConfig().addListener(changed::add);

    // Offline: nothing is asked, and the next alarm tries again.
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    android.net.NetworkInfo network = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    startedAtAppStart(app);
    assertEquals(0, server.received("lockscreen.example", "/api/v1/settings").size());

    shadowOf(cm).setActiveNetworkInfo(network);
    fireAlarm(app);
    await(() -> changed.contains("snaplock_switch"));
    assertEquals(List.of(0), sentVersions(server));
    assertEquals(1, new NamedSharedPreferences(app, "snaplock_switch").getInt("version", 0));

    // Within 6 h the alarm does not ask again; after that a refused fetch keeps the stored config.
    fireAlarm(app);
    server.refuse("lockscreen.example", "/api/v1/settings", 500);
    // 7 h later (the check reads the wall clock):
    RoshanApplication.getEnvironment().putLong("online_config_last_check_time",
        System.currentTimeMillis() - Duration.ofHours(7).toMillis());
    fireAlarm(app);
    await(() -> sentVersions(server).size() == 2);
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(0, 1), sentVersions(server));
    assertEquals(1, new NamedSharedPreferences(app, "snaplock_switch").getInt("version", 0));
  }

  // Runs the service that the Application's start (SnaplockModule) asked for.
  private static void startedAtAppStart(Application app) {
    Intent started = shadowOf(app).getAllStartedServices().stream().filter(intent ->
        CheckerService.class.getName().equals(intent.getComponent().getClassName())).findFirst().get();
    assertEquals("init", started.getAction());
    Robolectric.buildService(CheckerService.class, started).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
