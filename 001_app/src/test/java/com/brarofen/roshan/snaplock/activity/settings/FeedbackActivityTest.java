package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brarofen.roshan.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Feedback: without a contact the form is refused with its hint; a filled form goes to the help desk as a ticket, and
 * the screen reports the answer, or the failure when the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackActivityTest {
  private static final String HOST = "android.help.example";
  private static final String TICKETS = "/zendesk/api/v2/tickets.json";
  private StandInServer server;
  private FeedbackActivity activity;

  @Before
  public void open() throws Exception {
    server = StandInServer.start();
    activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
  }

  /** Taps the title bar's send icon, then waits for the request's answer to reach the main thread. */
  private String send() throws Exception {
    ShadowToast.reset();
    activity.findViewById(R.id.right_icon).performClick();
    for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void formWithoutContactIsRefusedFilledFormBecomesATicket() throws Exception {
    ((EditText) activity.findViewById(R.id.setting_feedback_content_edit)).setText("The clock stops");
    assertEquals(activity.getString(R.string.setting_feedback_toast_input_mail), send());
    assertTrue(server.received(HOST, TICKETS).isEmpty());

    ((EditText) activity.findViewById(R.id.setting_feedback_mail_edit)).setText("user@mail.example");
    activity.findViewById(R.id.setting_feedback_bug_layout).performClick();
    assertEquals(activity.getString(R.string.setting_feedback_succeed), send());
    List<StandInServer.Request> tickets = server.received(HOST, TICKETS);
    assertEquals(1, tickets.size());
    assertEquals("POST", tickets.get(0).method);
    assertTrue(tickets.get(0).bodyText(), tickets.get(0).bodyText().contains("The clock stops"));
    assertTrue(tickets.get(0).bodyText().contains("user@mail.example"));
  }

  @Test
  public void refusedTicketIsReportedAsFailure() throws Exception {
    server.refuse(HOST, TICKETS, 503);
    ((EditText) activity.findViewById(R.id.setting_feedback_mail_edit)).setText("user@mail.example");
    assertEquals(activity.getString(R.string.setting_feedback_failed), send());
  }
}
