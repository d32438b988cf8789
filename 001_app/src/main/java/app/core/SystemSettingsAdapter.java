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

/**
 * Adapter over system setting items that keeps one checked flag per item. The listener is told
 * when every flag is true.
 */
public class SystemSettingsAdapter extends BaseAdapter
{
  private final Context context;
  private boolean enabled = true;
  private final List<SystemSettingHelper.SystemSettingItem> items;
  /**
   * Same size and order as items and written by index, so items must not change size after
   * construction.
   */
  final List<Boolean> itemChecked = new ArrayList();
  OnAllCheckedListener listener;

  @Override
  public Object getItem(int paramInt)
  {
    return getSettingItem(paramInt);
  }

  public SystemSettingsAdapter(List<SystemSettingHelper.SystemSettingItem> paramList)
  {
    if (paramList == null)
      throw new IllegalStateException("itemList cannot be null.");
    this.items = paramList;
    // Every item starts unchecked.
    int i = 0;
    while (i < paramList.size())
    {
      this.itemChecked.add(Boolean.valueOf(false));
      i++;
    }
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

  public SystemSettingHelper.SystemSettingItem getSettingItem(int paramInt)
  {
    return (SystemSettingHelper.SystemSettingItem)this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // All ids are 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Views are reused. A holder is built once per inflated view and found again through its tag.
    if (paramView == null)
    {
      paramView = View.inflate(this.context, R.layout.system_setting_item, null);
      ViewHolder localViewHolder2 = new ViewHolder();
      localViewHolder2.title = ((TextView)paramView.findViewById(R.id.title));
      localViewHolder2.hint = ((TextView)paramView.findViewById(R.id.hint));
      localViewHolder2.icon = ((ImageView)paramView.findViewById(R.id.icon));
      paramView.setTag(localViewHolder2);
    }
    ViewHolder localViewHolder1 = (ViewHolder)paramView.getTag();
    SystemSettingHelper.SystemSettingItem localSystemSettingItem = getSettingItem(paramInt);
    localViewHolder1.title.setText(localSystemSettingItem.getTitle());
    localViewHolder1.hint.setText(localSystemSettingItem.getHint());
    if (this.enabled)
    {
      paramView.setEnabled(true);
      localViewHolder1.icon.setVisibility(0);
      // Checked rows show the selected badge, and other rows show an arrow.
      if (((Boolean)this.itemChecked.get(paramInt)).booleanValue())
        localViewHolder1.icon.setImageResource(R.drawable.ic_setting_badge_selected);
      else
        localViewHolder1.icon.setImageResource(R.drawable.ic_arrow);
    }
    else
    {
      // When disabled, the icon is hidden (GONE). The checked flags are kept but not shown.
      paramView.setEnabled(false);
      localViewHolder1.icon.setVisibility(8);
    }
    // A new click listener is bound on every bind so that it carries this row's position and
    // holder.
    paramView.setOnClickListener(new SettingItemClickListener(this, localSystemSettingItem, paramInt, localViewHolder1));
    return paramView;
  }

  public void setAllCheckedListener(OnAllCheckedListener paramOnAllCheckedListener)
  {
    this.listener = paramOnAllCheckedListener;
  }

  public void setItemChecked(SystemSettingHelper.SystemSettingItem paramSystemSettingItem, boolean paramBoolean)
  {
    // Null items and items not in the list are ignored.
    if (paramSystemSettingItem == null)
      return;
    int i = this.items.indexOf(paramSystemSettingItem);
    if (i == -1)
      return;
    this.itemChecked.set(i, Boolean.valueOf(paramBoolean));
    int j = 1;
    Iterator localIterator = this.itemChecked.iterator();
    while (localIterator.hasNext())
    {
      if (((Boolean)localIterator.next()).booleanValue())
        continue;
      j = 0;
    }
    // onAllChecked fires on every call that leaves all flags true, including repeat calls.
    if ((j != 0) && (this.listener != null))
      this.listener.onAllChecked();
    // Redraws so the icons match the new flags.
    notifyDataSetChanged();
  }

  public static abstract interface OnAllCheckedListener
  {
    public abstract void onAllChecked();
  }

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
