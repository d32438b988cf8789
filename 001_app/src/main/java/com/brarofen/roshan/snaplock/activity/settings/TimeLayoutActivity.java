/*
 * Shows a two-column grid of clock styles on a settings screen. onCreate inflates the layout,
 * builds the grid from a fixed, ordered list of styles, then attaches a page logger to the
 * activity. Each cell is bound by a ClockStyleBinder that receives the adapter, and the adapter
 * exposes the hosting activity through a public field. Any child screen that returns RESULT_OK
 * also closes this screen.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;

import java.util.ArrayList;
import java.util.List;

import app.core.ClockStyleBinder;
import app.core.HeaderFooterAdapter;
import app.core.Presenter;
import app.core.ServiceLocator;
import app.core.ViewInflater;

public class TimeLayoutActivity extends BaseSettingActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_time_layout);
    // This must run after setContentView, because it looks up recycler_view in the layout that was
    // just inflated.
    initRecyclerView();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/clock_settings").attachContext(this);
  }


  @Override
  protected int getTitleResId() {
    return R.string.setting_layout;
  }

  private void initRecyclerView() {
    final NirvanaRecyclerView recyclerView = (NirvanaRecyclerView) findViewById(R.id.recycler_view);
    // The span count of 2 here must match the spanCount given to GridSpacingDecoration. Otherwise
    // the per-column offsets would be computed for the wrong number of columns.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.addItemDecoration(new GridSpacingDecoration(2,
        getResources().getDimensionPixelSize(R.dimen.clock_style_item_spacing),
        getResources().getDimensionPixelSize(R.dimen.clock_item_edge_spacing)));
    ClockStyleAdapter adapter = new ClockStyleAdapter();
    adapter.setItems(buildClockStyles());
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only resultCode is checked, so RESULT_OK from any request finishes this screen. Cancelled or
    // other results leave it open.
    switch (resultCode) {
      case RESULT_OK:
        finish();
        break;
    }
  }

  /**
   * The list order is the grid order. STYLE_DEFAULT and STYLE_G fill the first row, STYLE_H and
   * STYLE_A fill the second, and STYLE_B sits alone in the fifth row.
   */
  private List<ClockStyle> buildClockStyles() {
    List<ClockStyle> clockStyles = new ArrayList<ClockStyle>();
    clockStyles.add(ClockStyle.STYLE_DEFAULT);
    clockStyles.add(ClockStyle.STYLE_G);
    clockStyles.add(ClockStyle.STYLE_H);
    clockStyles.add(ClockStyle.STYLE_A);
    clockStyles.add(ClockStyle.STYLE_D);
    clockStyles.add(ClockStyle.STYLE_C);
    clockStyles.add(ClockStyle.STYLE_E);
    clockStyles.add(ClockStyle.STYLE_F);
    clockStyles.add(ClockStyle.STYLE_B);
    return clockStyles;
  }

  public class ClockStyleAdapter extends HeaderFooterAdapter<ClockStyle> {
    public final TimeLayoutActivity activity = TimeLayoutActivity.this;

    private ClockStyleAdapter() {
    }

    @Override
    protected Presenter createItemHolder(ViewGroup parent, int viewType) {
      View v = ViewInflater.inflate(parent, R.layout.clock_style_item);
      Presenter holder = new Presenter(v);
      return holder.add(new ClockStyleBinder(this));
    }

    @Override
    protected int getItemTypeAt(int position) {
      // Every item uses the same view type, 0, so one holder layout serves all styles.
      return 0;
    }
  }

  static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edgeSpacing;
    private final int spanCount;

    private GridSpacingDecoration(int spanCount, int spacing, int edgeSpacing) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.edgeSpacing = edgeSpacing;
    }

    /**
     * Edge columns get edgeSpacing on their outer side, and the inner gap is split between
     * neighbours. With spanCount 2 and spacing 20, column 0 gets right = 20*1/2 = 10 and column 1
     * gets left = 20 - 20*1/2 = 10, so the gap between columns is 20. Only the first row
     * (positions 0 and 1) gets top spacing. Every item gets bottom spacing, so each row is
     * separated from the next by spacing.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      int spanIndex = position % spanCount;
      outRect.left = spanIndex == 0 ? edgeSpacing : spacing - (spacing * spanIndex / spanCount);
      outRect.right = spanIndex == spanCount - 1 ? edgeSpacing : (spacing * (spanIndex + 1) / spanCount);
      if (position < spanCount) {
        outRect.top = spacing;
      }
      outRect.bottom = spacing;
    }
  }
}
