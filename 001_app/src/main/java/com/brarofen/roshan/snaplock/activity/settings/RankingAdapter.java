package com.brarofen.roshan.snaplock.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.luckymoney.data.ChatStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * The group ranking's rows: "rank. group: red envelopes".
 */
class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.Holder>
{
  private final List<ChatStatistic> groups = new ArrayList<ChatStatistic>();

  void setGroups(List<ChatStatistic> list)
  {
    this.groups.clear();
    this.groups.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    TextView view = new TextView(parent.getContext());
    view.setTextColor(0xffffffff);
    int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
    view.setPadding(padding, padding, padding, padding);
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position)
  {
    ChatStatistic group = this.groups.get(position);
    TextView view = (TextView) holder.itemView;
    view.setText(view.getContext().getString(R.string.lucky_money_ranking_item, position + 1,
        group.getDisplayName(), group.getCount()));
  }

  @Override
  public int getItemCount()
  {
    return this.groups.size();
  }

  static class Holder extends RecyclerView.ViewHolder
  {
    Holder(TextView view)
    {
      super(view);
    }
  }
}
