/*
 * Builds the hibernation home screen, which lists installed apps in two groups: a white group
 * shown unchecked and a black group shown checked. Each group is an icon strip plus a collapsed
 * detail list of rows with label, size and checkbox. After the view exists, LoadAppListTask is
 * started with this fragment, and the static accessors let outside code read and replace the
 * recommended, white and black lists and call the private fill, sort, summary and result methods.
 * The black list is the shared selection: checkbox clicks edit it, update the group counts, enable
 * the start button only while it is non-empty and start a task that totals the selected sizes.
 */
package com.brarofen.accessibility.hibernation.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.accessibility.hibernation.view.FlowLayout;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.ripple_framework.accessibility.R;

import java.util.ArrayList;
import java.util.List;

import common.BlackMoreClickListener;
import common.ExitClickListener;
import common.HibernationViewInflater;
import common.InfoClickListener;
import common.LoadAppListTask;
import common.PackageSizeUtil;
import common.StartHibernationClickListener;
import common.WhiteMoreClickListener;

public class BoosterHomeFragment extends Fragment {
  private View rootView;
  private FlowLayout whiteIconsLayout;
  private FlowLayout blackIconsLayout;
  private LinearLayout whiteDetailLayout;
  private LinearLayout blackDetailLayout;
  private Button startButton;
  private List<String> recommendedList;
  private List<String> whiteList;
  private List<String> blackList;
  private int whiteCount = 0;
  private int blackCount = 0;
  private ImageView infoIcon;

  private static final Long DELAY_MILLIS = 500L;

  // Accessors used by the listeners and tasks outside this class.
  public static void showResult(BoosterHomeFragment fragment) {
    fragment.showResultState();
  }

  public static List<String> getBlackList(BoosterHomeFragment fragment) {
    return fragment.blackList;
  }

  public static FlowLayout getWhiteIconsLayout(BoosterHomeFragment fragment) {
    return fragment.whiteIconsLayout;
  }

  public static LinearLayout getBlackDetailLayout(BoosterHomeFragment fragment) {
    return fragment.blackDetailLayout;
  }

  public static List<String> getRecommendedList(BoosterHomeFragment fragment) {
    return fragment.recommendedList;
  }

  /**
   * The setters return the list they were given, so a caller can assign and use it in one
   * expression.
   */
  public static List<String> setWhiteList(BoosterHomeFragment fragment, List<String> list) {
    fragment.whiteList = list;
    return list;
  }

  public static List<String> getWhiteList(BoosterHomeFragment fragment) {
    return fragment.whiteList;
  }

  public static List<String> setRecommendedList(BoosterHomeFragment fragment, List<String> list) {
    fragment.recommendedList = list;
    return list;
  }

  public static List<String> setBlackList(BoosterHomeFragment fragment, List<String> list) {
    fragment.blackList = list;
    return list;
  }

  public static void refreshSizeSummary(BoosterHomeFragment fragment) {
    fragment.startSizeTask();
  }

  /**
   * Delegates to sortByAppSize, which empties the list passed in and returns a new one.
   */
  public static List<String> sortBySize(BoosterHomeFragment fragment, List<String> list) {
    return fragment.sortByAppSize(list);
  }

  public static void fillWhiteList(BoosterHomeFragment fragment) {
    fragment.updateWhiteList();
  }

  public static LinearLayout getWhiteDetailLayout(BoosterHomeFragment fragment) {
    return fragment.whiteDetailLayout;
  }

  public static void fillBlackList(BoosterHomeFragment fragment) {
    fragment.updateBlackList();
  }

  public static FlowLayout getBlackIconsLayout(BoosterHomeFragment fragment) {
    return fragment.blackIconsLayout;
  }

  /**
   * Adds or removes one package from the black list when its detail-row checkbox is clicked.
   * whiteListItem says which group the row is in, because the two counts mean different things:
   * whiteCount counts white rows still unchecked, and blackCount counts black rows still checked.
   */
  class AppCheckListener implements View.OnClickListener {
    private String packageName;
    private boolean whiteListItem;

    public AppCheckListener(String packageName, boolean whiteListItem) {
      this.packageName = packageName;
      this.whiteListItem = whiteListItem;
    }

    @Override
    public void onClick(View v) {
      CheckBox checkBox = (CheckBox) v;
      // A checked white row leaves the white count, and a rechecked black row returns to the black
      // count. Example: two white rows give whiteCount 2; checking one makes it 1 and appends its
      // package to blackList.
      if (checkBox.isChecked()) {
        blackList.add(packageName);
        if (whiteListItem) {
          whiteCount--;
        } else {
          blackCount++;
        }
      } else {
        blackList.remove(packageName);
        if (whiteListItem) {
          whiteCount++;
        } else {
          blackCount--;
        }
      }
      if (whiteListItem) {
        TextView whiteListTitle = (TextView) rootView.findViewById(R.id.white_list_title);
        whiteListTitle.setText(whiteCount + " "
            + getResources().getString(R.string.hibernation_white_list_header));
      } else {
        TextView blackListTitle = (TextView) rootView.findViewById(R.id.black_list_title);
        blackListTitle.setText(blackCount + " "
            + getResources().getString(R.string.hibernation_black_list_header));
      }

      // Each click starts a new size task on a copy of the black list. An older task that finishes
      // after the list has grown or shrunk returns -1 and shows nothing.
      BoosterHomeFragment.this.startSizeTask();
      BoosterHomeFragment.this.startButton.setEnabled(!blackList.isEmpty());
    }
  }

  /**
   * Adds up the installed sizes of a snapshot of the selected packages off the main thread, then
   * writes the count and total into the title through the summary template.
   */
  class SizeSummaryTask extends AsyncTask<Void, Void, Long> {

    private List<String> packages;

    public SizeSummaryTask(List<String> packages) {
      this.packages = packages;
    }

    @Override
    protected Long doInBackground(Void... params) {
      // If the snapshot's length no longer matches the live black list, a click has changed the
      // selection since this task was made, so the result is stale and -1 marks it. Example: the
      // snapshot holds 3, one more box is checked, blackList holds 4, and the task returns -1.
      if (blackList.size() != packages.size()) {
        return -1L;
      }

      long summary = 0;
      for (String s : packages) {
        FragmentActivity activity = getActivity();
        // The fragment can be detached while the loop runs; with no activity no size can be read,
        // so the task stops with -1.
        if (activity == null) {
          return -1L;
        }
        long size = PackageSizeUtil.getPackageSize(activity, s);
        summary += size;
      }
      return summary;
    }

    @Override
    protected void onPostExecute(Long result) {
      showSummary(result);
    }

    protected void showSummary(Long summary) {
      // Skips the -1 marker and a detached fragment, where getResources would throw.
      if (summary < 0L || getActivity() == null) {
        return;
      }

      String template = getResources().getString(R.string.hibernation_summary_content);
      // The template takes the number of selected packages and the formatted total size.
      template = String.format(template, blackList.size(), TextUtil.formatSize(summary));
      TextView content = (TextView) rootView.findViewById(R.id.title);
      content.setText(template);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = HibernationViewInflater.inflate(getActivity(), R.layout.hibernation_home_layout);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews();

    // The status containers are shown only from API 19, the level at which the activity tints the
    // status bar.
    if (Build.VERSION.SDK_INT >= 19) {
      view.findViewById(R.id.status_container).setVisibility(View.VISIBLE);
      view.findViewById(R.id.load_status_container).setVisibility(View.VISIBLE);
    } else {
      view.findViewById(R.id.status_container).setVisibility(View.GONE);
      view.findViewById(R.id.load_status_container).setVisibility(View.GONE);
    }

    infoIcon.setOnClickListener(new InfoClickListener(BoosterHomeFragment.this));
    // The list load starts after initViews, so the layouts the static accessors return are already
    // set.
    new LoadAppListTask(BoosterHomeFragment.this).execute();
  }

  private void initViews() {
    whiteIconsLayout = (FlowLayout) rootView.findViewById(R.id.white_list_icon);
    blackIconsLayout = (FlowLayout) rootView.findViewById(R.id.black_list_icon);
    whiteDetailLayout = (LinearLayout) rootView.findViewById(R.id.white_list_detail);
    blackDetailLayout = (LinearLayout) rootView.findViewById(R.id.black_list_detail);
    infoIcon = (ImageView) rootView.findViewById(R.id.info);
    startButton = (Button) rootView.findViewById(R.id.button_start);
    startButton.setOnClickListener(new StartHibernationClickListener(this));
  }

  /**
   * Resets the count and builds one icon and one detail row for each white package; an empty list
   * hides the whole group and leaves the count at 0. A package that is no longer installed throws
   * NameNotFoundException and is logged and skipped, so the title counts only apps that resolve.
   * Rows start unchecked, so checking one moves its package into the black list. New views are
   * appended to whatever the layouts already hold.
   */
  private void updateWhiteList() {
    whiteCount = 0;
    if (whiteList.isEmpty()) {
      rootView.findViewById(R.id.white_list_header).setVisibility(View.GONE);
      rootView.findViewById(R.id.white_list_container).setVisibility(View.GONE);
      return;
    } else {
      rootView.findViewById(R.id.white_list_header).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.white_list_container).setVisibility(View.VISIBLE);
    }
    TextView whiteListTitle = (TextView) rootView.findViewById(R.id.white_list_title);
    PackageManager mPackageManager = getActivity().getPackageManager();
    for (String packageName : whiteList) {
      try {
        ApplicationInfo info = mPackageManager.getApplicationInfo(packageName, 128);
        View icon = HibernationViewInflater.inflate(getActivity(), R.layout.hibernation_app_icon);
        ((ImageView) icon.findViewById(R.id.image)).setImageDrawable(info
            .loadIcon(mPackageManager));
        whiteIconsLayout.addView(icon);
        whiteIconsLayout.setVisibility(View.VISIBLE);

        View appItem = HibernationViewInflater.inflate(getActivity(), R.layout.hibernation_app_list);
        ((ImageView) appItem.findViewById(R.id.image)).setImageDrawable(info
            .loadIcon(mPackageManager));
        ((TextView) appItem.findViewById(R.id.title)).setText(info.loadLabel(mPackageManager));
        ((TextView) appItem.findViewById(R.id.sub_title)).setText(TextUtil.formatSize(PackageSizeUtil
            .getPackageSize(getActivity(), info.packageName)));
        CheckBox checkBox = (CheckBox) appItem.findViewById(R.id.check_box);
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new AppCheckListener(packageName, true));
        whiteDetailLayout.addView(appItem);
        // The detail list stays collapsed, so at first only the icon strip is visible.
        whiteDetailLayout.setVisibility(View.GONE);

        whiteCount++;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }

    // The more link and the title are set after the loop, so the title shows the final count of
    // resolved apps.
    rootView.findViewById(R.id.white_more).setOnClickListener(new WhiteMoreClickListener(this));
    whiteListTitle.setText(whiteCount + " "
        + getResources().getString(R.string.hibernation_white_list_header));
  }

  /**
   * Builds the black group the same way, but its rows start checked and blackCount counts them,
   * because the starting black list is itself the selection.
   */
  private void updateBlackList() {
    blackCount = 0;
    if (blackList.isEmpty()) {
      rootView.findViewById(R.id.black_list_header).setVisibility(View.GONE);
      rootView.findViewById(R.id.black_list_container).setVisibility(View.GONE);
      return;
    } else {
      rootView.findViewById(R.id.black_list_header).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.black_list_container).setVisibility(View.VISIBLE);
    }
    TextView blackListTitle = (TextView) rootView.findViewById(R.id.black_list_title);
    PackageManager mPackageManager = getActivity().getPackageManager();
    for (String packageName : blackList) {
      try {
        ApplicationInfo info = mPackageManager.getApplicationInfo(packageName, 128);
        View icon = HibernationViewInflater.inflate(getActivity(), R.layout.hibernation_app_icon);
        ImageView iconImage = (ImageView) icon.findViewById(R.id.image);
        iconImage.setImageDrawable(info.loadIcon(mPackageManager));
        blackIconsLayout.addView(icon);
        blackIconsLayout.setVisibility(View.VISIBLE);

        View appItem = HibernationViewInflater.inflate(getActivity(), R.layout.hibernation_app_list);
        ((ImageView) appItem.findViewById(R.id.image)).setImageDrawable(info
            .loadIcon(mPackageManager));
        ((TextView) appItem.findViewById(R.id.title)).setText(info.loadLabel(mPackageManager));
        ((TextView) appItem.findViewById(R.id.sub_title)).setText(TextUtil.formatSize(PackageSizeUtil
            .getPackageSize(getActivity(), info.packageName)));
        CheckBox checkBox = (CheckBox) appItem.findViewById(R.id.check_box);
        checkBox.setChecked(true);
        checkBox.setOnClickListener(new AppCheckListener(packageName, false));
        blackDetailLayout.addView(appItem);
        blackDetailLayout.setVisibility(View.GONE);

        blackCount++;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }

    rootView.findViewById(R.id.black_more).setOnClickListener(new BlackMoreClickListener(this));
    blackListTitle.setText(blackCount + " "
        + getResources().getString(R.string.hibernation_black_list_header));
  }

  /**
   * Hides the loading view. When there are neither recommended nor white apps there is nothing to
   * offer, so the no-need view and its exit button are shown. Both lists must be set before this
   * runs.
   */
  private void showResultState() {
    rootView.findViewById(R.id.loading_view).setVisibility(View.INVISIBLE);
    boolean noNeedView = recommendedList.isEmpty() && whiteList.isEmpty();

    if (noNeedView) {
      rootView.findViewById(R.id.no_need_view).setVisibility(View.VISIBLE);
      View exitButton = rootView.findViewById(R.id.button_exit);
      exitButton.setOnClickListener(new ExitClickListener(this));
    } else {
      rootView.findViewById(R.id.no_need_view).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The task gets a copy, so it sums a fixed snapshot while clicks keep changing the live list;
   * doInBackground compares the two sizes.
   */
  private void startSizeTask() {
    new SizeSummaryTask(new ArrayList<String>(blackList)).execute();
  }

  /**
   * Orders packages from largest to smallest with a selection sort over a parallel list of sizes:
   * each pass takes the largest remaining size, and the strict comparison keeps the earliest one
   * on ties. Both lists lose one entry per pass, so the list passed in ends empty and the sorted
   * copy is returned. Example: sizes 10, 30, 30 give the second, then the third, then the first
   * package. If the fragment detaches while sizes are read, the list comes back unsorted.
   */
  private List<String> sortByAppSize(List<String> list) {
    if (list.isEmpty()) {
      return list;
    }

    List<Long> sizes = new ArrayList<Long>();
    for (String s : list) {
      if (getActivity() == null) {
        return list;
      }
      sizes.add(PackageSizeUtil.getPackageSize(getActivity(), s));
    }

    List<String> result = new ArrayList<String>();
    int total = list.size();
    for (int i = 0; i < total; i++) {
      int maxIndex = 0;
      long max = sizes.get(0);
      for (int j = 1; j < sizes.size(); j++) {
        if (max < sizes.get(j)) {
          max = sizes.get(j);
          maxIndex = j;
        }
      }
      result.add(list.get(maxIndex));
      sizes.remove(maxIndex);
      list.remove(maxIndex);
    }
    return result;
  }
}
