/*
 * Lets the user choose one app from a loaded list of shortcuts, showing a check mark on the row
 * whose package equals selectedPackageName. The load task, created with this activity and started
 * in onCreate, reaches the list, adapter and selection through the public accessors. The adapter
 * keeps each row's views in a holder, so a changed selection shows only once rows are bound again.
 */
package com.brarofen.roshan.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.shortcut.data.Shortcut;

import java.util.List;

import app.model.AsyncTaskUtils;
import app.model.CameraBackClickListener;
import app.model.CameraLoadTask;

/**
 * 快捷入口设置界面的Activity
 */
public class CameraConfigActivity extends BaseSettingActivity {

  private ListView listView;
  private CameraListAdapter adapter;
  /**
   * With null, no row is checked unless a shortcut also has a null package, since TextUtils.equals
   * treats two nulls as equal.
   */
  private String selectedPackageName;
  private AsyncTask<Void, Void, List<Shortcut>> loadTask = new CameraLoadTask(this);

  public CameraListAdapter setAdapter(CameraListAdapter adapter) {
    this.adapter = adapter;
    return adapter;
  }

  public String getSelectedPackageName() {
    return selectedPackageName;
  }

  public String setSelectedPackageName(String packageName) {
    selectedPackageName = packageName;
    return packageName;
  }

  public CameraListAdapter getAdapter() {
    return adapter;
  }

  public ListView getListView() {
    return listView;
  }

  /**
   * Stored in the row's tag so recycled rows skip the findViewById lookups.
   */
  static final class ViewHolder {
    ImageView icon;
    TextView name;
    ImageView checkbox;
  }

  public final class CameraListAdapter extends BaseAdapter {
    public List<Shortcut> shortcuts;

    /**
     * Uses the passed list itself, so later changes to it show once the list binds again.
     */
    public CameraListAdapter(List<Shortcut> shortcuts) {
      this.shortcuts = shortcuts;
    }

    @Override
    public final int getCount() {
      return shortcuts.size();
    }

    @Override
    public final Object getItem(int position) {
      return shortcuts.get(position);
    }

    @Override
    public final long getItemId(int position) {
      // Every row has id 0.
      return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        convertView = View.inflate(CameraConfigActivity.this, R.layout.keyguard_camera_item, null);
        holder = new ViewHolder();
        holder.icon = (ImageView) convertView.findViewById(R.id.camera_icon);
        holder.name = (TextView) convertView.findViewById(R.id.camera_name);
        holder.checkbox = (ImageView) convertView.findViewById(R.id.camera_checkbox);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      Shortcut shortcut = shortcuts.get(position);
      holder.icon.setImageBitmap(shortcut.icon);
      holder.name.setText(shortcut.label);
      // The check image is set in both branches so a recycled row never keeps the mark of its
      // previous shortcut.
      if (TextUtils.equals(selectedPackageName, shortcut.packageName)) {
        holder.checkbox.setImageResource(R.drawable.ic_setting_checkbox_selected);
      } else {
        holder.checkbox.setImageResource(R.drawable.ic_setting_checkbox);
      }
      return convertView;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_camera_config);

    listView = (ListView) findViewById(R.id.camera_list);
    View headerView = View.inflate(this, R.layout.keyguard_camera_header, null);
    // ListView counts the header as position 0, so row positions it reports are one more than
    // indices into shortcuts.
    listView.addHeaderView(headerView);

    View backButton = findViewById(R.id.back_btn);
    backButton.setOnClickListener(new CameraBackClickListener(this));
    
    // The adapter field stays null until setAdapter is called.
    AsyncTaskUtils.execute(loadTask, new Void[0]);
  }
}
