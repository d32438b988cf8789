package com.brarofen.roshan.business.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.notification.MediaControlServiceLollipop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * With the alert switched on, a WeChat red envelope that reaches the app's notification listener
 * posts the lucky money notification and plays the alert sound; its click opens WeChat and clears
 * the conversation, its dismissal only clears it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LuckyMoneyNotificationReceiverTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private static StatusBarNotification wechat(int id, String chat, String text) {
    Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
        .setSmallIcon(android.R.drawable.sym_def_app_icon)
        .setContentTitle(chat).setContentText(text).build();
    return new StatusBarNotification("com.tencent.mm", "com.tencent.mm", id, null, 10100, 0, n,
        Process.myUserHandle(), null, System.currentTimeMillis());
  }

  @Test
  public void redEnvelopeRaisesAlertAndClickOpensChat() throws Exception {
    RoshanApplication.getInstance().getPreferences().setBoolean("lucky_money_alert_enabled", true);
    MediaControlServiceLollipop listener =
        Robolectric.buildService(MediaControlServiceLollipop.class).create().get();
    NotificationManager nm = app.getSystemService(NotificationManager.class);

    listener.onNotificationPosted(wechat(1, "Family", "Lunch at noon?"));
    assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

    listener.onNotificationPosted(wechat(1, "Family", "Bob: [微信红包]恭喜发财，大吉大利"));
    shadowOf(Looper.getMainLooper()).idle();
    Notification alert = shadowOf(nm).getNotification("lucky_money", "Family".hashCode());
    assertEquals("Family: 1 red envelopes", alert.extras.getString(Notification.EXTRA_TITLE));
    SoundPool pool = ReflectionHelpers.getField(
        RoshanApplication.getInstance().getManager(ConversationNotificationManager.class), "soundPool");
    ShadowSoundPool sound = shadowOf(pool);
    sound.notifyResourceLoaded(R.raw.alert_default_sound, true);
    assertTrue(sound.wasResourcePlayed(R.raw.alert_default_sound));

    alert.contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals("weixin:", opened.getScheme() + ":");
    assertEquals("com.tencent.mm", opened.getPackage());
    assertNull(shadowOf(nm).getNotification("lucky_money", "Family".hashCode()));

    listener.onNotificationPosted(wechat(2, "Anna", "[微信红包]恭喜发财，大吉大利"));
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(nm).getNotification("lucky_money", "Anna".hashCode()).deleteIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(nm).getNotification("lucky_money", "Anna".hashCode()));
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
