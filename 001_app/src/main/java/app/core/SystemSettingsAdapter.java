/*
 * Lists system setting items, each with a title, a hint and an icon that shows either an arrow or
 * a selected badge. A parallel itemChecked list, with one flag per item, records which settings
 * have been opened. Clicks through SettingItemClickListener and calls to setItemChecked set these
 * flags, and once all flags are true the OnAllCheckedListener is called. getView binds each row
 * and gives it a new click listener.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemSettingsAdapter extends BaseAdapter
{
  private final Context context;
  private boolean enabled = true;
  private final List<SystemSettingHelper.SystemSettingItem> items;
  /**
   * Same size and order as items and filled with false in the constructor; it stays aligned with
   * items only while items keeps its size.
   */
  final List<Boolean> itemChecked = new ArrayList();
  OnAllCheckedListener listener;

  @Override
  public Object getItem(int position)
  {
    return getSettingItem(position);
  }

  public SystemSettingsAdapter(List<SystemSettingHelper.SystemSettingItem> itemList)
  {
    if (itemList == null)
      throw new IllegalStateException("itemList cannot be null.");
    this.items = itemList;
    int i = 0;
    while (i < itemList.size())
    {
      this.itemChecked.add(Boolean.valueOf(false));
      i++;
    }
    // The context comes from AppContext rather than from a caller and is used only to inflate
    // rows.
    this.context = AppContext.getContext();
  }

  public List<SystemSettingHelper.SystemSettingItem> getItems()
  {
    return this.items;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  public SystemSettingHelper.SystemSettingItem getSettingItem(int position)
  {
    return (SystemSettingHelper.SystemSettingItem)this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A holder is created only for a newly inflated view and is reused through the view's tag
    // after that.
    if (convertView == null)
    {
      convertView = View.inflate(this.context, R.layout.system_setting_item, null);
      ViewHolder newHolder = new ViewHolder();
      newHolder.title = ((TextView)convertView.findViewById(R.id.title));
      newHolder.hint = ((TextView)convertView.findViewById(R.id.hint));
      newHolder.icon = ((ImageView)convertView.findViewById(R.id.icon));
      convertView.setTag(newHolder);
    }
    ViewHolder holder = (ViewHolder)convertView.getTag();
    SystemSettingHelper.SystemSettingItem item = getSettingItem(position);
    holder.title.setText(item.getTitle());
    holder.hint.setText(item.getHint());
    // While enabled, the icon reflects the row's checked flag; otherwise the icon is GONE (8) and
    // the row is disabled.
    if (this.enabled)
    {
      convertView.setEnabled(true);
      holder.icon.setVisibility(0);
      if (((Boolean)this.itemChecked.get(position)).booleanValue())
        holder.icon.setImageResource(R.drawable.ic_setting_badge_selected);
      else
        holder.icon.setImageResource(R.drawable.ic_arrow);
    }
    else
    {
      convertView.setEnabled(false);
      holder.icon.setVisibility(8);
    }
    // A new listener on every bind keeps position and holder matching the row that a recycled view
    // currently shows.
    convertView.setOnClickListener(new SettingItemClickListener(this, item, position, holder));
    return convertView;
  }

  public void setAllCheckedListener(OnAllCheckedListener listener)
  {
    this.listener = listener;
  }

  public void setItemChecked(SystemSettingHelper.SystemSettingItem item, boolean checked)
  {
    if (item == null)
      return;
    // indexOf uses equals and finds the first match; an item that is not in the list is ignored.
    int i = this.items.indexOf(item);
    if (i == -1)
      return;
    this.itemChecked.set(i, Boolean.valueOf(checked));
    int j = 1;
    Iterator iterator = this.itemChecked.iterator();
    while (iterator.hasNext())
    {
      if (((Boolean)iterator.next()).booleanValue())
        continue;
      j = 0;
    }
    // Example: with three items and two already true, checking the third makes all flags true and
    // fires onAllChecked.
    if ((j != 0) && (this.listener != null))
      this.listener.onAllChecked();
    // Redraws so each row's icon switches between arrow and badge.
    notifyDataSetChanged();
  }

  public static abstract interface OnAllCheckedListener
  {
    public abstract void onAllChecked();
  }

  /**
   * Caches a row's views; the outer adapter creates it through the private constructor.
   */
  static class ViewHolder
  {
    public ImageView icon;
    public TextView title;
    public TextView hint;

    private ViewHolder()
    {
    }
  }
}
