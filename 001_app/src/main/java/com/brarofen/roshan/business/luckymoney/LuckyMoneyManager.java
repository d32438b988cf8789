package com.brarofen.roshan.business.luckymoney;

import com.brarofen.roshan.business.luckymoney.data.LuckyMoneyHistory;

import app.core.AppHost;
import app.core.IntObjectPair;
import app.core.ServiceModule;
import app.core.ValueCallback;

/**
 * Keeps the red envelopes that ConversationNotificationManager sees, for the statistics and the
 * group ranking.
 */
public class LuckyMoneyManager extends ServiceModule {

  private final LuckyMoneyHistory history = new LuckyMoneyHistory();

  public LuckyMoneyManager(AppHost host, ValueCallback<IntObjectPair> eventSink) {
    super(host, eventSink);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }

  public LuckyMoneyHistory getDataManager() {
    return history;
  }
}
