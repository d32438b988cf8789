package com.brarofen.roshan.business.luckymoney;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.luckymoney.model.AlertSound;
import com.brarofen.roshan.business.luckymoney.model.LuckyMoneyAlert;
import com.brarofen.roshan.business.luckymoney.model.QQMessage;
import com.brarofen.roshan.business.luckymoney.model.WechatMessage;
import com.brarofen.roshan.ipc.SystemNotification;
import com.brarofen.roshan.rsnotification.RSNotificationModel;

import java.util.HashMap;
import java.util.Map;

import app.core.AppHost;
import app.core.BusEvent;
import app.core.IntObjectPair;
import app.core.ServiceModule;
import app.core.SnaplockModule;
import app.core.ValueCallback;

/**
 * Lucky money alert of the main process. While "lucky_money_alert_enabled" is on, a WeChat or QQ
 * notification (key 1 of the data bus) that carries a red envelope opens or updates the
 * conversation's LuckyMoneyAlert, posts its notification, counts it in LuckyMoneyManager's history
 * and plays the chosen AlertSound; later messages of an alerted conversation update it. Clicking
 * or dismissing the notification clears the conversation (LuckyMoneyNotificationReceiver).
 */
public class ConversationNotificationManager extends ServiceModule {

  private static final String CHANNEL = "lucky_money";

  private final Map<String, LuckyMoneyAlert> alerts = new HashMap<String, LuckyMoneyAlert>();
  private final Map<Integer, AlertSound> loading = new HashMap<Integer, AlertSound>();
  private SoundPool soundPool;

  public ConversationNotificationManager(AppHost host, ValueCallback<IntObjectPair> eventSink) {
    super(host, eventSink);
  }

  @Override
  public void onStart() {
    SnaplockModule.provideEventBus().onAdded(this);
  }

  @Override
  public void onStop() {
    SnaplockModule.provideEventBus().onRemoved(this);
  }

  public void onEventMainThread(BusEvent event) {
    if (event.key != 1 || !host.getLocalConfigStore().getBoolean("lucky_money_alert_enabled", false)) {
      return;
    }
    SystemNotification sbn = (SystemNotification) event.value;
    WechatMessage message;
    if ("com.tencent.mm".equals(sbn.packageName)) {
      message = new WechatMessage(sbn);
    } else if ("com.tencent.mobileqq".equals(sbn.packageName) && sbn.notification.tickerText != null) {
      QQMessage qq = new QQMessage(sbn);
      // A ticker with no "sender:" names no conversation.
      if (qq.getConversationName() == null) {
        return;
      }
      message = new WechatMessage(qq);
    } else {
      return;
    }
    if (message.conversation == null) {
      return;
    }
    LuckyMoneyAlert alert = alerts.get(message.conversation);
    if (alert != null) {
      alert.update(message);
    } else if (message.isLuckyMoney) {
      alert = new LuckyMoneyAlert(host, message);
      alerts.put(message.conversation, alert);
    } else {
      return;
    }
    notify(alert.buildNotificationModel());
    if (message.isLuckyMoney) {
      RoshanApplication.getInstance().getManager(LuckyMoneyManager.class).getDataManager()
          .record(message.conversation, message.isGroupChat, message.sender);
      playSound(AlertSound.getCurrentAlertSound());
    }
  }

  public void clearConversation(String conversationName) {
    LuckyMoneyAlert alert = alerts.remove(conversationName);
    if (alert != null) {
      notificationManager().cancel("lucky_money", conversationName.hashCode());
    }
  }

  private void notify(RSNotificationModel model) {
    Context context = host.getContext();
    NotificationManager nm = notificationManager();
    nm.createNotificationChannel(new NotificationChannel(CHANNEL,
        context.getString(R.string.lucky_money_init_setting_title), NotificationManager.IMPORTANCE_HIGH));
    nm.notify(model.tag, model.id, new Notification.Builder(context, CHANNEL)
        .setSmallIcon(model.defaultSmallIcon)
        .setContentTitle(model.title)
        .setContentText(model.content)
        .setContentIntent(model.contentIntent)
        .setDeleteIntent(model.deleteIntent)
        .setColor(context.getColor(model.color))
        .setSortKey(model.sortKey)
        .setAutoCancel(model.autoCancel)
        .build());
  }

  private NotificationManager notificationManager() {
    return (NotificationManager) host.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Plays the sound once it is loaded, repeated as the sound says; NONE plays nothing.
   */
  private void playSound(AlertSound sound) {
    if (!sound.enable) {
      return;
    }
    if (soundPool == null) {
      soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
      soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
          AlertSound loaded = loading.remove(sampleId);
          if (status == 0 && loaded != null) {
            pool.play(sampleId, 1.0F, 1.0F, 1, loaded.repeat, 1.0F);
          }
        }
      });
    }
    loading.put(soundPool.load(host.getContext(), sound.soundRes, 1), sound);
  }
}
