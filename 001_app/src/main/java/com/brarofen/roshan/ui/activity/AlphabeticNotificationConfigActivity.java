/*
 * Screen for choosing which apps may post notifications, with a list of shortcuts, an A–Z plus #
 * index bar and a select-all/none toggle. onCreate binds the views, sets up the index and starts
 * LoadShortcutsTask. That task and the listener classes, each built with this activity, read and
 * set its private state through the static getters and setters. The current NotifyFilter is saved
 * with AppConfig.save on every onPause, and the load task is cancelled in onDestroy.
 */
package com.brarofen.roshan.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.setting.notify.NotifyFilterManager;
import com.brarofen.roshan.shortcut.data.Shortcut;
import com.brarofen.roshan.ui.widget.IndexView;
import com.brarofen.roshan.ui.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.AlphabeticIndexListener;
import app.model.AppConfig;
import app.model.AsyncTaskCompat;
import app.BackButtonListener;
import app.ItemClickListener;
import app.LoadShortcutsTask;
import app.SelectAllClickListener;
import app.SelectNoneClickListener;
import app.ShortcutAdapter;
import app.ShortcutClickListener;

public class AlphabeticNotificationConfigActivity extends BaseSettingActivity {

  /**
   * Shortcuts shown in the list and checked by updateSelectButton; the list starts empty.
   */
  private List<Shortcut> shortcuts = new ArrayList<Shortcut>();
  private ListView listView;
  private View backButton;
  private TextView selectButton;
  /**
   * Starts empty; helpers reach it only through getItemViews.
   */
  private Map<String, View> itemViews = new HashMap<String, View>();
  private IndexView indexView;
  private StateView stateView;

  /**
   * Null until set through setEnabledPackages.
   */
  private Set<String> enabledPackages;

  /**
   * Created along with the activity and started once in onCreate; the same instance is cancelled
   * in onDestroy.
   */
  private AsyncTask<Void, Void, Void> loadTask = new LoadShortcutsTask(this);

  private View.OnClickListener shortcutListener = new ShortcutClickListener(this);
  private View.OnClickListener selectNoneListener = new SelectNoneClickListener(this);
  private View.OnClickListener selectAllListener = new SelectAllClickListener(this);

  private ShortcutAdapter adapter;

  private ShortcutAdapter.ItemListener itemListener = new ItemClickListener(this);

  public static ShortcutAdapter.ItemListener getItemListener(AlphabeticNotificationConfigActivity activity) {
    return activity.itemListener;
  }

  public static View.OnClickListener getSelectNoneListener(AlphabeticNotificationConfigActivity activity) {
    return activity.selectNoneListener;
  }

  public static TextView getSelectButton(AlphabeticNotificationConfigActivity activity) {
    return activity.selectButton;
  }

  public static View.OnClickListener getSelectAllListener(AlphabeticNotificationConfigActivity activity) {
    return activity.selectAllListener;
  }

  public static View.OnClickListener getShortcutListener(AlphabeticNotificationConfigActivity activity) {
    return activity.shortcutListener;
  }

  public static Set getEnabledPackages(AlphabeticNotificationConfigActivity activity) {
    return activity.enabledPackages;
  }

  public static NotifyFilterManager.NotifyFilter getNotifyFilter(AlphabeticNotificationConfigActivity activity) {
    return activity.notifyFilter;
  }

  public static ShortcutAdapter getAdapter(AlphabeticNotificationConfigActivity activity) {
    return activity.adapter;
  }

  /**
   * Each setter returns the value it stores, so a caller can assign and use it in one expression.
   */
  public static NotifyFilterManager.NotifyFilter setNotifyFilter(AlphabeticNotificationConfigActivity activity,
      NotifyFilterManager.NotifyFilter notifyFilter) {
    activity.notifyFilter = notifyFilter;
    return notifyFilter;
  }

  public static IndexView.IndexChangedListener getIndexListener(AlphabeticNotificationConfigActivity activity) {
    return activity.indexListener;
  }

  public static StateView getStateView(AlphabeticNotificationConfigActivity activity) {
    return activity.stateView;
  }

  public static List getShortcuts(AlphabeticNotificationConfigActivity activity) {
    return activity.shortcuts;
  }

  public static Set setEnabledPackages(AlphabeticNotificationConfigActivity activity, Set enabledPackages) {
    activity.enabledPackages = enabledPackages;
    return enabledPackages;
  }

  public static ShortcutAdapter setAdapter(AlphabeticNotificationConfigActivity activity, ShortcutAdapter adapter) {
    activity.adapter = adapter;
    return adapter;
  }

  public static TextView setSelectButton(AlphabeticNotificationConfigActivity activity, TextView selectButton) {
    activity.selectButton = selectButton;
    return selectButton;
  }

  /**
   * Shows "select none" when every shortcut's app is enabled, otherwise "select all".
   */
  public static void updateSelectButton(AlphabeticNotificationConfigActivity activity) {
    // Starts true, so an empty shortcut list shows select none; the first shortcut whose package
    // is not enabled stops the scan. For example, with three shortcuts where only the second is
    // disabled, the loop ends at the second and the button shows select all, wired to
    // selectAllListener.
    boolean allSelected = true;

    // Needs notifyFilter and selectButton set first; both stay null until a helper assigns them
    // through their setters.
    for (Shortcut shortcut : activity.shortcuts) {
      if (!activity.notifyFilter.isAppEnable(shortcut.packageName)) {
        allSelected = false;
        break;
      }
    }

    if (allSelected) {
      activity.selectButton.setText(R.string.select_none);
      activity.selectButton.setOnClickListener(activity.selectNoneListener);
    } else {
      activity.selectButton.setText(R.string.select_all);
      activity.selectButton.setOnClickListener(activity.selectAllListener);
    }
  }

  public static ListView getListView(AlphabeticNotificationConfigActivity activity) {
    return activity.listView;
  }

  public static Map getItemViews(AlphabeticNotificationConfigActivity activity) {
    return activity.itemViews;
  }

  public static IndexView getIndexView(AlphabeticNotificationConfigActivity activity) {
    return activity.indexView;
  }

  /**
   * Field initializers run in declaration order when the activity is constructed, so this listener
   * exists before onCreate even though it is declared after its getter.
   */
  private IndexView.IndexChangedListener indexListener = new AlphabeticIndexListener(this);

  private NotifyFilterManager.NotifyFilter notifyFilter;

  /**
   * Twenty-six letters plus # for the index bar; the decoded history bitmap is passed alongside
   * them to setIndexes.
   */
  private final static String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
      "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_alphabetic_notification_config);
    backButton = findViewById(R.id.back_btn);
    backButton.setOnClickListener(new BackButtonListener(this));
    listView = (ListView) findViewById(R.id.app_list);
    indexView = (IndexView) findViewById(R.id.index);
    Bitmap historyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_setting_history);
    indexView.setIndexes(indexLetters, historyBitmap);
    stateView = (StateView) findViewById(R.id.stateView);
    AsyncTaskCompat.execute(loadTask, new Void[0]);
  }

  @Override
  protected void onPause() {
    // Saving before super.onPause keeps selection changes each time the screen is left, not only
    // when it is destroyed.
    AppConfig.save(notifyFilter);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Cancels the load if it is still running when the screen closes.
    if(loadTask != null) {
      AsyncTaskCompat.cancel(loadTask);
    }
    super.onDestroy();
  }
}
