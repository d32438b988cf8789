/*
 * Shows launcher shortcuts as a sectioned grid inside a list: each list row holds one row of icons
 * from one alphabetical section, and the section's title appears on its first row. The data comes
 * from LoadShortcutsTask, which startLoad runs once; until it finishes totalCount is 0, so no rows
 * are drawn and sectionHeaders may still be null. Icons in disabledItems are faded and not
 * clickable, and packages in badgedPackages show a badge. sectionPositionFor maps a letter to the
 * row where that letter's section starts.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppPickerAdapter extends BaseAdapter
{
  final Context context;
  final AppPickerListener listener;
  private final Set<ActivityItem> disabledItems;
  final Set<String> packageFilter;
  private final Set<String> badgedPackages;
  private final View.OnClickListener itemClickListener;
  private boolean loadStarted;
  /**
   * Created once with the adapter; startLoad runs it at most once, because an AsyncTask instance
   * cannot be executed twice.
   */
  private AsyncTask<Void, Void, Void> loadTask = new LoadShortcutsTask(this);
  /**
   * Each pair is a section title and the index of that section's first row; sectionShortcuts holds
   * the section's shortcuts at the same index.
   */
  List<Pair<String, Integer>> sectionHeaders;
  List<List<Shortcut>> sectionShortcuts;
  /**
   * Number of list rows across all sections, not the number of shortcuts.
   */
  int totalCount = 0;

  public AppPickerAdapter(Context context, Set<String> packageFilter, Set<ActivityItem> disabledItems, Set<String> badgedPackages, View.OnClickListener itemClickListener, AppPickerListener listener)
  {
    this.context = context;
    this.packageFilter = packageFilter;
    this.disabledItems = disabledItems;
    this.badgedPackages = badgedPackages;
    this.itemClickListener = itemClickListener;
    this.listener = listener;
  }

  @Override
  public int getCount()
  {
    return this.totalCount;
  }

  @Override
  public Object getItem(int position)
  {
    // Rows have no backing object; each icon view instead carries its ActivityItem as a tag when
    // it is clickable.
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = View.inflate(this.context, R.layout.app_picker_item, null);
    TextView sectionTitleView = (TextView)convertView.findViewById(R.id.alpha);
    LinearLayout iconLayout = (LinearLayout)convertView.findViewById(R.id.icon_layout);
    // Every section whose first row is at or before position rebinds the row, and since first rows
    // ascend the last such section wins. Example: with sections at rows 0 and 2 and position 3,
    // section 0 binds first, then section 1 overwrites it.
    for (int i = 0; i < this.sectionHeaders.size(); i++)
    {
      Pair sectionHeader = (Pair)this.sectionHeaders.get(i);
      if (position < ((Integer)sectionHeader.second).intValue())
        continue;
      List sectionItems = (List)this.sectionShortcuts.get(i);
      // the header letter is shown only on the first row of a section
      if (position == ((Integer)sectionHeader.second).intValue())
      {
        sectionTitleView.setText((CharSequence)sectionHeader.first);
        sectionTitleView.setVisibility(0);
      }
      else
      {
        sectionTitleView.setVisibility(8);
      }
      // each row holds four shortcuts of the section
      int j = 4 * (position - ((Integer)sectionHeader.second).intValue());
      for (int k = 0; k < iconLayout.getChildCount(); k++)
      {
        View itemView = iconLayout.getChildAt(k);
        if (j < sectionItems.size())
        {
          itemView.setVisibility(0);
          Shortcut shortcut = (Shortcut)sectionItems.get(j);
          ((ImageView)itemView.findViewById(R.id.icon)).setImageBitmap(shortcut.icon);
          ((TextView)itemView.findViewById(R.id.name)).setText(shortcut.label);
          View badgeView = itemView.findViewById(R.id.badge);
          // Membership is tested with a new ActivityItem built from package and class name, so it
          // relies on ActivityItem's equality.
          if ((this.disabledItems != null) && (this.disabledItems.contains(new ActivityItem(shortcut.packageName, shortcut.activityClassName))))
          {
            itemView.setAlpha(0.2F);
            itemView.setClickable(false);
          }
          else
          {
            itemView.setAlpha(1.0F);
            itemView.setClickable(true);
            // The touch listener only dims the icon while pressed; the tag attaches the
            // ActivityItem to the view that itemClickListener receives.
            itemView.setOnTouchListener(new ItemTouchListener(this));
            itemView.setTag(new ActivityItem(shortcut.packageName, shortcut.activityClassName));
            itemView.setOnClickListener(this.itemClickListener);
          }
          // A badge that is not needed is made INVISIBLE (4), which keeps its space in the layout,
          // unlike GONE.
          if ((this.badgedPackages != null) && (this.badgedPackages.contains(shortcut.packageName)))
            badgeView.setVisibility(0);
          else
            badgeView.setVisibility(4);
        }
        else
        {
          // Slots past the end of the section are hidden but keep their space, so a short last row
          // stays aligned.
          itemView.setClickable(false);
          itemView.setVisibility(4);
        }
        j++;
      }
    }
    return convertView;
  }

  // first row of the section for the given letter, or of the nearest section before it
  public int sectionPositionFor(char letter)
  {
    if ((this.sectionHeaders != null) && (!this.sectionHeaders.isEmpty()))
    {
      // Walks the headers in order and keeps the first row of the last section whose letter is not
      // after letter. Example: headers A at row 0 and C at row 3 give 0 for B and 3 for C or D.
      if ((letter >= 'A') && (letter <= 'Z'))
      {
        int i = 0;
        Iterator iterator = this.sectionHeaders.iterator();
        while (iterator.hasNext())
        {
          Pair sectionHeader = (Pair)iterator.next();
          if (((String)sectionHeader.first).charAt(0) < letter)
          {
            i = ((Integer)sectionHeader.second).intValue();
            continue;
          }
          if (((String)sectionHeader.first).charAt(0) <= letter)
            i = ((Integer)sectionHeader.second).intValue();
          break;
        }
        return i;
      }
      // Letters outside A to Z map to the first row of the last section.
      return ((Integer)((Pair)this.sectionHeaders.get(-1 + this.sectionHeaders.size())).second).intValue();
    }
    // No sections exist before loading finishes or when no shortcuts were found.
    return 0;
  }

  public void startLoad()
  {
    if (!this.loadStarted)
    {
      // Runs on the application's task executor.
      RoshanApplication.getProcessConfig().getTaskExecutor().executeTask(this.loadTask, new Void[0]);
      this.loadStarted = true;
    }
  }

  /**
   * LoadShortcutsTask calls onLoadStarted before the background work and onLoadFinished after the
   * adapter holds its new data.
   */
  public static abstract interface AppPickerListener
  {
    public abstract void onLoadFinished();

    public abstract void onLoadStarted();
  }
}
