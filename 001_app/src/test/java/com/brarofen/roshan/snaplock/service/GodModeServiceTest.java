package com.brarofen.roshan.snaplock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarofen.api.proto.TriggerRequest;
import com.brarofen.photon.proto.Trigger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRule;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRules;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.PatternRule;
import com.brarofen.roshan.ipc.IGodMode;
import com.brarofen.roshan.ipc.ILoadRequestLogsCallback;
import com.brarofen.roshan.ipc.RequestLog;
import com.brarofen.roshan.notification.MediaControlServiceLollipopTest;
import com.brarofen.roshan.notification.SceneTriggerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.MatcherRulesFetcher;
import app.core.PatternRuleFetcher;
import app.core.SceneManager;
import app.core.WireDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * A debug tool binds GodModeService: it is told of scene changes, reads the stored scenes and the
 * scene server's request logs through IGodMode, and mocks an SMS that becomes a trigger.
 */
@RunWith(RobolectricTestRunner.class)
public class GodModeServiceTest {

  @Test
  public void debugToolReadsScenesAndLogsAndMocksAnSms() throws Exception {
    StandInServer server = SceneTriggerTest.serveFlightScene();
    // The stored rules also cover flight SMS.
    MatcherRule notice = new MatcherRule(MatcherRule.Source.notification, "flight",
        Collections.singletonList("Flight"), 1L, Collections.singletonList(MediaControlServiceLollipopTest.PKG));
    MatcherRule sms = new MatcherRule(MatcherRule.Source.sms, "flight",
        Collections.singletonList("Flight"), 1L, null);
    new MatcherRulesFetcher(null).save(new MatcherRules(1L, Arrays.asList(notice, sms)));
    new PatternRuleFetcher(null).put(sms.generatePatternKey(), new PatternRule(
        Collections.singletonList("Flight (?<flight>[A-Z]{2}\\d+) departs at (?<time>\\d\\d:\\d\\d)"),
        Arrays.asList("flight", "time")));
    IGodMode godMode = (IGodMode) Robolectric.buildService(GodModeService.class).create().get()
        .onBind(new Intent());

    SceneTriggerTest.postFlightNotice();
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
        .anyMatch(i -> "roshan.wandoujia.intent.ACTION_GM_SCENE_CHANGE".equals(i.getAction())));
    List<Model> scenes = godMode.getModels();
    assertEquals(1, scenes.size());
    assertEquals("Flight CA1234", scenes.get(0).getTitle());

    List<RequestLog> logs = new ArrayList<>();
    godMode.loadRequestLogs(0, 60, new ILoadRequestLogsCallback.Stub() {
      @Override
      public void deliverLogs(List<RequestLog> delivered) {
        logs.addAll(delivered);
      }

      @Override
      public android.os.IBinder asBinder() {
        return this;
      }
    });
    SceneTriggerTest.settle();
    assertEquals(1, logs.size());
    assertEquals("TriggerRequest", logs.get(0).reqClazName);

    // A mocked SMS goes the way of a received one: the SMS rule covers it, so it becomes a trigger.
    godMode.setDebugTag("Flight MU5101 departs at 10:15");
    SceneTriggerTest.settle();
    List<StandInServer.Request> sent = server.received("service.example", "/api/v2/scene/trigger");
    assertEquals(2, sent.size());
    assertEquals(Trigger.Source.SMS,
        new WireDecoder().decode(sent.get(1).body, TriggerRequest.class).trigger.source);

    // Reopening a closed scene keeps it, open again.
    long id = scenes.get(0).getLongId();
    RoshanApplication.getProcessConfig().getModule(SceneManager.class).onTimeChanged(id);
    godMode.setRecordInterval(id);
    assertFalse(godMode.getModels().get(0).getLocalSceneInfo().isClosed());
  }
}
