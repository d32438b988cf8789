package com.brarofen.roshan.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.api.proto.Action;
import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.Detail;
import com.brarofen.api.proto.Entity;
import com.brarofen.photon.proto.KeyValueEntry;
import com.brarofen.api.proto.SceneDetail;
import com.brarofen.api.proto.SuggestionDetail;
import com.brarofen.api.proto.TriggerRequest;
import com.brarofen.lbs.LocationInfo;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRule;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRules;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.PatternRule;
import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.LocatorData;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.brarofen.roshan.keyguard.KeyguardProcess;

import app.core.MatcherRulesFetcher;
import app.core.PatternRuleFetcher;
import app.core.SceneManager;
import app.core.SnaplockModule;
import app.core.WireDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * A notification whose text a stored rule covers becomes a trigger; the scene server answers with
 * the scenes it holds for that trigger, which are stored and posted as system notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTriggerTest {

  private static final String HOST = "service.example";
  private static final String TRIGGER = "/api/v2/scene/trigger";

  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = serveFlightScene();
  }

  /**
   * The scene server holding a flight scene for flight notices, the rules an earlier config fetch
   * stored, and a fresh location.
   */
  public static StandInServer serveFlightScene() throws Exception {
    return serveFlightScene(5);
  }

  /** The same, its suggestion in that notification style (5: scene, 4: title, subtitle and button). */
  static StandInServer serveFlightScene(int style) throws Exception {
    StandInServer server = StandInServer.start();
    // Rules as an earlier config fetch stored them: a flight notice from the airline's app.
    RoshanApplication.getEnvironment().putLong("last_extractor_config_update_time", System.currentTimeMillis());
    new MatcherRulesFetcher(null).save(rules());
    new PatternRuleFetcher(null).put(rules().matchers.get(0).generatePatternKey(), new PatternRule(
        Collections.singletonList("Flight (?<flight>[A-Z]{2}\\d+) departs at (?<time>\\d\\d:\\d\\d)"),
        Arrays.asList("flight", "time")));
    // A fresh location fix.
    LocatorData located = new LocatorData();
    located.locationInfo = new LocationInfo();
    located.locationInfo.timestamp = System.currentTimeMillis();
    RoshanApplication.getProcessConfig().getUserDataManager().update(UserDataType.LOCATION, located);
    // The flight scene: its suggestion has a button that opens the airline's check-in page.
    String checkIn = new android.content.Intent(android.content.Intent.ACTION_VIEW,
        android.net.Uri.parse("http://airline.example/checkin")).toUri(android.content.Intent.URI_INTENT_SCHEME);
    Entity button = new Entity.Builder().id(4200L).description("Check in")
        .action(new Action.Builder().intent("snaplock://snaplock/invoke?intent=" + android.net.Uri.encode(checkIn)).build())
        .build();
    Entity suggestion = new Entity.Builder().id(420L).title("Check in online")
        .content_type(ContentTypeEnum.ContentType.SCENE_SUGGESTION).sub_entity(Collections.singletonList(button))
        .detail(new Detail.Builder().suggestion_detail(new SuggestionDetail.Builder()
            .deadline(System.currentTimeMillis() + 3600_000L).notification_style(style)
            .field(Collections.singletonList(new KeyValueEntry.Builder().key("Seat").value("12A").build())).build()).build())
        .build();
    server.holdScene("NOTIFICATION", "flight", new Entity.Builder().id(42L).title("Flight CA1234")
        .content_type(ContentTypeEnum.ContentType.SCENE).sub_entity(Collections.singletonList(suggestion))
        .detail(new Detail.Builder().scene_detail(new SceneDetail.Builder().valid(true).weight(1.0).next_update(System.currentTimeMillis() + 3600_000L).build()).build())
        .build());
    return server;
  }

  /** The flight notice, posted through the main process's notification listener (no lock screen). */
  public static void postFlightNotice() throws Exception {
    SystemNotificationListener listener =
        org.robolectric.Robolectric.buildService(MediaControlServiceLollipop.class).create().get();
    listener.onNotificationPosted(MediaControlServiceLollipopTest.notification(3, "Air",
        "Flight CA1234 departs at 09:30", null));
    settle();
  }

  private static MatcherRules rules() {
    return new MatcherRules(1L, Collections.singletonList(new MatcherRule(MatcherRule.Source.notification,
        "flight", Collections.singletonList("Flight"), 1L, Collections.singletonList(MediaControlServiceLollipopTest.PKG))));
  }

  public static void settle() throws InterruptedException {
    for (int i = 0; i < 60; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  public static List<Notification> scenePosts() {
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = new java.util.ArrayList<Notification>();
    for (StatusBarNotification sbn : shadowOf(nm).getActiveNotifications()) {
      if ("scene".equals(sbn.getTag())) {
        posted.add(sbn.getNotification());
      }
    }
    return posted;
  }

  @Test
  public void ruleMatchedNotificationBringsSceneFromServer() throws Exception {
    SystemNotificationListener listener = MediaControlServiceLollipopTest.connect();
    StatusBarNotification sbn = MediaControlServiceLollipopTest.notification(3, "Air",
        "Flight CA1234 departs at 09:30", null);

    listener.onNotificationPosted(sbn);
    settle();

    List<StandInServer.Request> sent = server.received(HOST, TRIGGER);
    assertEquals(1, sent.size());
    TriggerRequest request = new WireDecoder().decode(sent.get(0).body, TriggerRequest.class);
    assertTrue(request.trigger.parameter.contains(new KeyValueEntry.Builder().key("flight").value("CA1234").build()));
    assertTrue(request.trigger.parameter.contains(new KeyValueEntry.Builder().key("time").value("09:30").build()));
    // Stored and posted as the scene's system notification.
    List<Model> stored = SnaplockModule.getInstance().getModule(SceneManager.class).getScenes();
    assertEquals(1, stored.size());
    assertEquals("Flight CA1234", stored.get(0).getTitle());
    List<Notification> posted = scenePosts();
    assertEquals(1, posted.size());
    assertEquals("Flight CA1234", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    // Its content view applies as a device would show it, with the scene's title.
    View content = posted.get(0).contentView.apply(RuntimeEnvironment.getApplication(),
        new FrameLayout(RuntimeEnvironment.getApplication()));
    assertEquals("Flight CA1234", ((TextView) content.findViewById(R.id.title)).getText().toString());
    // And as the full scene card on the lock screen, with its key/value row.
    KeyguardProcess.advance(100);
    View list = KeyguardProcess.overlays().get(0).findViewById(R.id.notification_list);
    assertEquals("Flight CA1234", ((TextView) list.findViewById(R.id.title)).getText().toString());
    View row = ((android.view.ViewGroup) list.findViewById(R.id.infos)).getChildAt(0);
    assertEquals("Seat 12A", ((TextView) row.findViewById(R.id.key)).getText() + " " + ((TextView) row.findViewById(R.id.value)).getText());
  }

  @Test
  public void titleSubtitleButtonSceneShowsMiniCard() throws Exception {
    server = serveFlightScene(4);
    MediaControlServiceLollipopTest.connect().onNotificationPosted(MediaControlServiceLollipopTest.notification(3, "Air",
        "Flight CA1234 departs at 09:30", null));
    settle();
    KeyguardProcess.advance(100);
    assertTrue(MediaControlServiceLollipopTest.cards().contains("Flight CA1234: "));
  }

  @Test
  public void textNoRuleCoversMakesNoRequest() throws Exception {
    SystemNotificationListener listener = MediaControlServiceLollipopTest.connect();

    listener.onNotificationPosted(MediaControlServiceLollipopTest.notification(4, "Air", "Your bags are ready", null));
    settle();

    assertTrue(server.received(HOST, TRIGGER).isEmpty());
  }

  @Test
  public void offlineTriggerWaitsForNextLocation() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);

    postFlightNotice();
    assertTrue(server.received(HOST, TRIGGER).isEmpty());

    shadowOf(cm).setActiveNetworkInfo(online);
    LocatorData located = new LocatorData();
    located.locationInfo = new LocationInfo();
    located.locationInfo.timestamp = System.currentTimeMillis();
    RoshanApplication.getProcessConfig().getUserDataManager().update(UserDataType.LOCATION, located);
    settle();
    assertEquals(1, server.received(HOST, TRIGGER).size());
    assertEquals(1, scenePosts().size());
  }

  /** A minute after start the scene tick refetches every scene from /refresh (none was fetched yet) and stores them. */
  @Test
  public void tickRefetchUpdatesStoredScenes() throws Exception {
    postFlightNotice();
    SceneManager scenes = SnaplockModule.getInstance().getModule(SceneManager.class);
    Entity flight = scenes.getScenes().get(0).getEntity();
    server = StandInServer.start();
    server.holdScene("NOTIFICATION", "flight", new Entity.Builder(flight).title("Flight CA1234 delayed").build());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    settle();

    assertEquals(1, server.received(HOST, "/api/v2/scene/refresh").size());
    assertEquals("Flight CA1234 delayed", scenes.getScenes().get(0).getTitle());
  }
}
