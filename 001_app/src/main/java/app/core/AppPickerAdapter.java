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

/**
 * Rows of up to four launcher shortcuts, grouped into letter sections. Data arrives from
 * LoadShortcutsTask.
 */
public class AppPickerAdapter extends BaseAdapter
{
  final Context context;
  final AppPickerListener listener;
  private final Set<ActivityItem> disabledItems;
  final Set<String> packageFilter;
  private final Set<String> badgedPackages;
  private final View.OnClickListener itemClickListener;
  private boolean loadStarted;
  private AsyncTask<Void, Void, Void> loadTask = new LoadShortcutsTask(this);
  /**
   * Each header pairs a section title with that section's first row. Rows ascend, and
   * sectionShortcuts has the same index order.
   */
  List<Pair<String, Integer>> sectionHeaders;
  List<List<Shortcut>> sectionShortcuts;
  /**
   * Counts rows, not shortcuts. It stays 0 until loading ends, so getView is not called before the
   * sections are set.
   */
  int totalCount = 0;

  public AppPickerAdapter(Context paramContext, Set<String> paramSet1, Set<ActivityItem> paramSet, Set<String> paramSet2, View.OnClickListener paramOnClickListener, AppPickerListener paramAppPickerListener)
  {
    this.context = paramContext;
    this.packageFilter = paramSet1;
    this.disabledItems = paramSet;
    this.badgedPackages = paramSet2;
    this.itemClickListener = paramOnClickListener;
    this.listener = paramAppPickerListener;
  }

  @Override
  public int getCount()
  {
    return this.totalCount;
  }

  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = View.inflate(this.context, R.layout.app_picker_item, null);
    TextView localTextView = (TextView)paramView.findViewById(R.id.alpha);
    LinearLayout localLinearLayout = (LinearLayout)paramView.findViewById(R.id.icon_layout);
    // Every section that starts at or before this row is bound in turn, and the last one wins.
    // Example: with A at row 0 and B at row 3, row 4 is bound from A and then from B at index 4.
    for (int i = 0; i < this.sectionHeaders.size(); i++)
    {
      Pair localPair = (Pair)this.sectionHeaders.get(i);
      if (paramInt < ((Integer)localPair.second).intValue())
        continue;
      List localList = (List)this.sectionShortcuts.get(i);
      // the header letter is shown only on the first row of a section
      if (paramInt == ((Integer)localPair.second).intValue())
      {
        localTextView.setText((CharSequence)localPair.first);
        localTextView.setVisibility(0);
      }
      else
      {
        localTextView.setVisibility(8);
      }
      // each row holds four shortcuts of the section
      int j = 4 * (paramInt - ((Integer)localPair.second).intValue());
      for (int k = 0; k < localLinearLayout.getChildCount(); k++)
      {
        View localView = localLinearLayout.getChildAt(k);
        // Slots past the section's end are hidden and made unclickable. For example, six shortcuts
        // fill row 0 and two slots of row 1.
        if (j < localList.size())
        {
          localView.setVisibility(0);
          Shortcut localShortcut = (Shortcut)localList.get(j);
          ((ImageView)localView.findViewById(R.id.icon)).setImageBitmap(localShortcut.icon);
          ((TextView)localView.findViewById(R.id.name)).setText(localShortcut.label);
          View localView2 = localView.findViewById(R.id.badge);
          // Disabled activities are faded to 20% and made unclickable.
          if ((this.disabledItems != null) && (this.disabledItems.contains(new ActivityItem(localShortcut.packageName, localShortcut.activityClassName))))
          {
            localView.setAlpha(0.2F);
            localView.setClickable(false);
          }
          else
          {
            localView.setAlpha(1.0F);
            localView.setClickable(true);
            localView.setOnTouchListener(new ItemTouchListener(this));
            // The shared click listener receives the ActivityItem through the view's tag.
            localView.setTag(new ActivityItem(localShortcut.packageName, localShortcut.activityClassName));
            localView.setOnClickListener(this.itemClickListener);
          }
          if ((this.badgedPackages != null) && (this.badgedPackages.contains(localShortcut.packageName)))
            localView2.setVisibility(0);
          else
            localView2.setVisibility(4);
        }
        else
        {
          localView.setClickable(false);
          // INVISIBLE keeps the empty slot's space in the row.
          localView.setVisibility(4);
        }
        j++;
      }
    }
    return paramView;
  }

  // first row of the section for the given letter, or of the nearest section before it
  public int sectionPositionFor(char paramChar)
  {
    // Returns 0 when there are no sections.
    if ((this.sectionHeaders != null) && (!this.sectionHeaders.isEmpty()))
    {
      // Characters outside A to Z jump to the last section, which is "other" when it exists.
      if ((paramChar >= 'A') && (paramChar <= 'Z'))
      {
        int i = 0;
        Iterator localIterator = this.sectionHeaders.iterator();
        while (localIterator.hasNext())
        {
          Pair localPair = (Pair)localIterator.next();
          // Example: with A at row 0 and C at row 5, the letter B returns 0, because C is already
          // past B.
          if (((String)localPair.first).charAt(0) < paramChar)
          {
            i = ((Integer)localPair.second).intValue();
            continue;
          }
          // An exact match takes that section's row. Otherwise the previous section's row is kept.
          if (((String)localPair.first).charAt(0) <= paramChar)
            i = ((Integer)localPair.second).intValue();
          break;
        }
        return i;
      }
      return ((Integer)((Pair)this.sectionHeaders.get(-1 + this.sectionHeaders.size())).second).intValue();
    }
    return 0;
  }

  public void startLoad()
  {
    // Runs at most once. An AsyncTask cannot be executed twice, so this adapter cannot reload.
    if (!this.loadStarted)
    {
      RoshanApplication.getProcessConfig().getTaskExecutor().executeTask(this.loadTask, new Void[0]);
      this.loadStarted = true;
    }
  }

  public static abstract interface AppPickerListener
  {
    public abstract void onLoadFinished();

    public abstract void onLoadStarted();
  }
}
