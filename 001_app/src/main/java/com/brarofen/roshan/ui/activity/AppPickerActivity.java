/*
 * Shows a list of apps to choose from, with an index bar of letters beside it. The listeners and
 * the load task are built in field initializers with this activity, so they exist before onCreate
 * and reach the list, state view, adapter and selected set through the public accessors. onCreate
 * wires the views, builds the adapter with the current selected set and listeners, then starts
 * loading apps.
 */
package com.brarofen.roshan.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.shortcut.ShortcutManager;
import com.brarofen.roshan.ui.widget.IndexView;
import com.brarofen.roshan.ui.widget.StateView;

import java.util.HashSet;
import java.util.Set;

import app.model.AdapterSelectionListener;
import app.model.AppListAdapter;
import app.model.PickerBackClickListener;
import app.model.PickerClickListener;
import app.model.PickerIndexChangedListener;
import app.model.PickerLoadTask;

/**
 * 应用选择界面的Activity
 */
public class AppPickerActivity extends BaseSettingActivity {

  private ListView listView;
  private StateView stateView;
  private IndexView indexView;
  private AppListAdapter adapter;
  private Set<ShortcutManager.AppInfo> selectedApps = new HashSet<ShortcutManager.AppInfo>();
  private View.OnClickListener clickListener = new PickerClickListener(this);
  /**
   * Twenty-seven labels, A to Z followed by "#", passed to the index bar with no second argument.
   */
  private static final String[] INDEX_LABELS = new String[] {
      "A", "B", "C", "D", "E", "F", "G",
      "H", "I", "J", "K", "L", "M", "N",
      "O", "P", "Q", "R", "S", "T", "U",
      "V", "W", "X", "Y", "Z", "#"
  };
  private IndexView.IndexChangedListener indexChangedListener =
      new PickerIndexChangedListener(this);
  private View backButton;
  private AppListAdapter.SelectionListener adapterListener = new AdapterSelectionListener(this);
  private AsyncTask<Void, Void, Void> loadTask = new PickerLoadTask(this);

  public AppListAdapter.SelectionListener getAdapterListener() {
    return adapterListener;
  }

  /**
   * Replaces only the field; the adapter built in onCreate was given the set held at that time.
   */
  public HashSet<ShortcutManager.AppInfo> setSelectedApps(HashSet<ShortcutManager.AppInfo> apps) {
    selectedApps = apps;
    return apps;
  }

  public AppListAdapter getAdapter() {
    return adapter;
  }

  public AppListAdapter setAdapter(AppListAdapter adapter) {
    this.adapter = adapter;
    return adapter;
  }
  
  public Set<ShortcutManager.AppInfo> getSelectedApps() {
    return selectedApps;
  }
  
  public ListView getListView() {
    return listView;
  }
  
  public StateView getStateView() {
    return stateView;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_app_picker);

    backButton = findViewById(R.id.picker_back_btn);
    backButton.setOnClickListener(new PickerBackClickListener(this));

    listView = (ListView) findViewById(R.id.app_picker_list);
    indexView = (IndexView) findViewById(R.id.index);
    indexView.setIndexes(INDEX_LABELS, null);
    indexView.setOnIndexChangedListener(indexChangedListener);
    stateView = (StateView) findViewById(R.id.stateView);
    // Built after the views are found, and set on the list before loadApps so loading has an
    // adapter to fill.
    adapter = new AppListAdapter(this, null, selectedApps, null, clickListener, adapterListener);
    listView.setAdapter(adapter);
    adapter.loadApps();
  }
}
