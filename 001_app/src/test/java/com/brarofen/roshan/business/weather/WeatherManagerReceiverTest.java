package com.brarofen.roshan.business.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.keyguard.runtime.LockScreenCardsTest;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubs.server.StandInServer;

/**
 * The main process locates the device, gets the weather for that place and caches it; the lock
 * screen's side frame shows it. FORCE_WEATHER_REFRESH fetches again; offline the cached weather
 * stays.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeatherManagerReceiverTest {
  private static final String HOST = "weather.example";
  private static final String PATH = "/api/v1/weather";
  private int temperature = 73;

  /** The weather of the asked place: its name from the coordinates, this hour and the next two. */
  private StandInServer.Response weather(StandInServer.Request request) {
    Uri query = Uri.parse("?" + request.query);
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    String hours = "";
    for (int i = 0; i < 3; i++) {
      hours += (i > 0 ? "," : "") + "{\"iconUrl\":\"http://weather.example/i.png\",\"hour\":"
          + (hour + i) % 24 + ",\"temperature\":" + (temperature + i) + "}";
    }
    return StandInServer.Response.json(200, "{\"city\":\"At " + query.getQueryParameter("latitude")
        + "/" + query.getQueryParameter("longitude") + "\",\"currentWeather\":{\"name\":\"Sunny\","
        + "\"iconUrl\":\"http://weather.example/i.png\",\"temperature\":" + temperature
        + ",\"hourForecast\":[" + hours + "]},\"weatherList\":[{\"date\":\""
        + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
        + "\",\"temperature\":{\"high\":25,\"low\":12}}]}");
  }

  private static void waitForServer() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  @Test
  public void locatedWeatherShowsOnSideFrameAndRefreshKeepsItOffline() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    StandInServer server = StandInServer.start();
    server.route(HOST, PATH, this::weather);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(48.85);
    fix.setLongitude(2.35);
    fix.setAccuracy(20);
    fix.setTime(System.currentTimeMillis());
    // The main process's location run (started with the application) gets the fix; at its end the
    // weather is fetched for that place.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    waitForServer();
    assertEquals(1, server.received(HOST, PATH).size());

    KeyguardProcess.start();
    KeyguardProcess.advance(500);
    View lockScreen = KeyguardProcess.overlays().get(0);
    assertTrue(LockScreenCardsTest.shows(lockScreen, "At 48.85/2.35"));
    assertTrue(LockScreenCardsTest.shows(lockScreen, "73"));
    // The next hour's slot: its hour as the clock format writes it, and its temperature (73 + 1).
    int next = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24;
    assertTrue(LockScreenCardsTest.shows(lockScreen, android.text.format.DateFormat.is24HourFormat(app)
        ? next + ":00" : (next % 12 == 0 ? 12 : next % 12) + (next < 12 ? " AM" : " PM")));
    assertTrue(LockScreenCardsTest.shows(lockScreen, "74°C"));

    temperature = -7;
    app.sendBroadcast(new Intent("com.brarofen.roshan.action.FORCE_WEATHER_REFRESH"));
    waitForServer();
    KeyguardProcess.advance(500);
    assertTrue(LockScreenCardsTest.shows(lockScreen, "-7"));
    assertTrue(LockScreenCardsTest.shows(lockScreen, "-6°C"));

    server.refuse(HOST, PATH, 503);
    app.sendBroadcast(new Intent("com.brarofen.roshan.action.FORCE_WEATHER_REFRESH"));
    waitForServer();
    KeyguardProcess.advance(500);
    assertEquals(3, server.received(HOST, PATH).size());
    assertTrue(LockScreenCardsTest.shows(lockScreen, "-7"));
    assertFalse(LockScreenCardsTest.shows(lockScreen, "73"));
  }
}
