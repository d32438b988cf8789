package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.luckymoney.LuckyMoneyManager;
import com.brarofen.roshan.business.luckymoney.data.LuckyMoneyHistory;
import com.brarofen.roshan.business.luckymoney.model.AlertSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The alert sound screen lists every sound with the current one (Default) checked; tapping a row
 * stores its ordinal as "lucky_money_alert_sound_ordinal", which the alert then plays. The group
 * ranking screen shows the groups by their red envelopes, or its empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyAlertSettingActivityTest {

  @Test
  public void choosingSoundStoresItsOrdinal() {
    LuckyMoneyAlertSettingActivity activity =
        Robolectric.buildActivity(LuckyMoneyAlertSettingActivity.class).setup().get();
    ViewGroup list = activity.findViewById(R.id.lucky_money_alert_sound_list);
    // Rows and dividers alternate.
    ViewGroup mario = (ViewGroup) list.getChildAt(2 * AlertSound.MARIO.ordinal());
    assertEquals("Mario", ((TextView) mario.findViewById(R.id.title)).getText().toString());
    assertTrue(activity.checkBoxes.get(AlertSound.DEFAULT.ordinal()).isChecked());

    mario.performClick();
    assertEquals(2, RoshanApplication.getInstance().getPreferences().getInt("lucky_money_alert_sound_ordinal", 1));
    assertEquals(AlertSound.MARIO, AlertSound.getCurrentAlertSound());
    assertTrue(((CheckBox) mario.findViewById(R.id.lucky_money_alert_sound_checkbox)).isChecked());
    assertFalse(activity.checkBoxes.get(AlertSound.DEFAULT.ordinal()).isChecked());
  }

  @Test
  public void rankingListsGroupsByRedEnvelopes() throws Exception {
    LuckyMoneyGroupRankingActivity empty =
        Robolectric.buildActivity(LuckyMoneyGroupRankingActivity.class).setup().get();
    waitFor(empty);
    assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

    LuckyMoneyHistory history = RoshanApplication.getInstance().getManager(LuckyMoneyManager.class).getDataManager();
    history.record("Family", true, "Bob");
    history.record("Work", true, "Ann");
    history.record("Work", true, "Joe");
    history.record("Anna", false, "Anna");
    LuckyMoneyGroupRankingActivity activity =
        Robolectric.buildActivity(LuckyMoneyGroupRankingActivity.class).setup().get();
    waitFor(activity);
    RecyclerView list = activity.findViewById(R.id.lucky_money_ranking_list);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    assertEquals(View.GONE, activity.emptyView.getVisibility());
    assertEquals("1. Work: 2", ((TextView) list.getChildAt(0)).getText().toString());
    assertEquals("2. Family: 1", ((TextView) list.getChildAt(1)).getText().toString());
    assertEquals(2, list.getChildCount());
  }

  /** The ranking is read on the task executor and shown through the main looper. */
  private static void waitFor(LuckyMoneyGroupRankingActivity activity) throws InterruptedException {
    for (int i = 0; i < 100 && activity.emptyView.getVisibility() == View.GONE
        && activity.adapter.getItemCount() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
