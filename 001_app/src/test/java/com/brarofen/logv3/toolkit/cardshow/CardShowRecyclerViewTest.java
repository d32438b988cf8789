package com.brarofen.logv3.toolkit.cardshow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.core.CardShowAdapter;
import app.core.ViewEventLogger;
import app.core.ViewInspector;

/**
 * A card list with card-show logging on: each card is reported shown once, 300 ms after it comes
 * into view, also the cards that scroll in later; scrolling back does not report them again.
 */
@RunWith(RobolectricTestRunner.class)
public class CardShowRecyclerViewTest {

  static final class Recorder extends ViewEventLogger {
    final List<Integer> shown = new ArrayList<Integer>();

    @Override public void onCardShow(ViewLogPackage card, ExtraPackage extra) {
      shown.add(card.index.index);
    }
  }

  static final class Cards extends CardShowAdapter<RecyclerView.ViewHolder> {
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      View card = new View(parent.getContext());
      card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
      return new RecyclerView.ViewHolder(card) { };
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      ViewInspector.getInstance().markContainer(holder.itemView);
    }

    @Override public int getItemCount() {
      return 20;
    }
  }

  private static void settle() {
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
  }

  @Test
  public void eachCardIsCountedShownOnceWhenItScrollsIntoView() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Recorder recorder = new Recorder();
    new Logger(activity, recorder);
    CardShowRecyclerView list = new CardShowRecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(new Cards());
    list.setNeedLogCardShow(true);
    FrameLayout root = new FrameLayout(activity);
    root.addView(list, new FrameLayout.LayoutParams(300, 500));
    activity.setContentView(root);
    settle();
    assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4), recorder.shown);

    list.scrollBy(0, 500);
    settle();
    assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), recorder.shown);

    list.scrollBy(0, -500);
    settle();
    assertEquals(10, recorder.shown.size());
  }
}
