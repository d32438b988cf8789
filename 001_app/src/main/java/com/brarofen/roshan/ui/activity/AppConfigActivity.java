/*
 * Lets the user fill a fixed grid of shortcut slots with apps, swap slots and clear them. A load
 * task started in onCreate works on this activity through its public accessors, and the adapter
 * draws each cell from the shared shortcuts array by slot number. Every change made in this file
 * goes through refreshIcon, which passes the slot to AppConfig.setShortcut and then redraws the
 * matching cell. To pick an app, pendingPosition is set first; a result with request code 100 then
 * fills that slot, moving the app there if it already sat in another slot.
 */
package com.brarofen.roshan.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.shortcut.ShortcutManager;
import com.brarofen.roshan.shortcut.data.Shortcut;

import java.util.HashMap;
import java.util.Map;

import app.model.AnalyticsTracker;
import app.model.AppConfig;
import app.model.AsyncTaskUtils;
import app.model.BackClickListener;
import app.model.RhythmClickListener;
import app.model.ShortcutClickListener;
import app.model.ShortcutLoadTask;
import app.model.ShortcutPositionCheckedListener;
import app.model.ShortcutTouchListener;
import app.model.SparseShortcutArray;

/**
 * 快捷应用设置界面的Activity
 */
public class AppConfigActivity extends BaseSettingActivity {

  /**
   * 默认的快捷应用数
   */
  private int shortcutCount = 0;
  /**
   * 记录快捷应用配置状态
   */
  private SparseShortcutArray<Shortcut> shortcuts = new SparseShortcutArray<>();
  private ShortcutAdapter adapter;
  private GridView gridView;
  private View backButton;
  /**
   * -1 means no slot is waiting; onActivityResult ignores a result unless this lies in 0 to
   * getCount()-1.
   */
  private int pendingPosition = -1;
  private AsyncTask<Void, Void, Void> loadTask = new ShortcutLoadTask(this);

  /**
   * 交换指定位置的快捷应用
   * 
   * @param srcPosition
   * @param desPosition
   */
  public static void swapShortcuts(AppConfigActivity appConfigActivity,
      int srcPosition, int desPosition) {
    // Both positions must be in range; with 5 slots, swapping 0 and 4 works, while 0 and 5 changes
    // nothing.
    boolean srcValid = srcPosition >= 0 && srcPosition < appConfigActivity.adapter.getCount();
    srcValid = srcValid && desPosition >= 0 && desPosition < appConfigActivity.adapter.getCount();
    if (srcValid) {
      Shortcut srcShortcut = appConfigActivity.shortcuts.get(srcPosition);
      appConfigActivity.shortcuts.put(srcPosition, appConfigActivity.shortcuts.get(desPosition));
      appConfigActivity.shortcuts.put(desPosition, srcShortcut);
      // 刷新对应的图标
      appConfigActivity.refreshIcon(srcPosition);
      // Both slots are refreshed so the stored configuration and both grid icons follow the new
      // order.
      appConfigActivity.refreshIcon(desPosition);
    }
  }

  public static void removeShortcut(AppConfigActivity appConfigActivity, int position) {
    appConfigActivity.removeShortcut(position);
  }
  
  public void setPendingPosition(int value) {
    pendingPosition = value;
  }
  
  public SparseShortcutArray<Shortcut> getShortcuts() {
    return shortcuts;
  }
  
  /**
   * Until this runs, shortcutCount is 0 and the adapter reports no cells.
   */
  public int initShortcutCount() {
    shortcutCount = 5;
    return 5;
  }
  
  public ShortcutAdapter getAdapter() {
    return adapter;
  }
  
  public void setAdapter(ShortcutAdapter adapter) {
    this.adapter = adapter;
  }
  
  public GridView getGridView() {
    return gridView;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_app_config);

    gridView = (GridView) findViewById(R.id.app_grid);
    gridView.setFocusable(false);

    backButton = findViewById(R.id.back_btn);
    backButton.setOnClickListener(new BackClickListener(this));

    findViewById(R.id.setting_rhythm_item).setOnClickListener(new RhythmClickListener(this));

    CheckBox checkBox = (CheckBox) findViewById(R.id.setting_shortcut_position_checkbox);
    // The listener is attached after setChecked, so setting the stored state does not fire it.
    checkBox.setChecked(AppConfig.isShortcutPositionEnabled());
    checkBox.setOnCheckedChangeListener(new ShortcutPositionCheckedListener(this));

    // The adapter field stays null until setAdapter is called.
    AsyncTaskUtils.execute(loadTask, new Void[0]);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 100:
        if (resultCode == RESULT_OK && data != null) {
          ShortcutManager.AppInfo appInfo =
              (ShortcutManager.AppInfo) data.getSerializableExtra("info");
          boolean validPos = pendingPosition >= 0 && pendingPosition < adapter.getCount();
          if (validPos && appInfo != null) {
            Shortcut.Builder builder2 = new Shortcut.Builder(this);
            builder2.packageName = appInfo.packageName;
            builder2.className = appInfo.activityName;
            Shortcut app = builder2.build();
            if (null != app) {
              // Looks for a slot already holding an equal shortcut.
              int currentPos = -1;
              for (int i = 0; i < shortcuts.size(); i++) {
                int key = shortcuts.keyAt(i);
                if (app.equals(shortcuts.get(key))) {
                  currentPos = key;
                  break;
                }
              }
              // 准备交换此应用结果到指定位置
              if (currentPos != -1) {
                // 表示曾经被选择过，将之前的位置删除
                removeShortcut(currentPos);
              }
              // Example: the app is in slot 1 and pendingPosition is 3; slot 1 is cleared and then
              // slot 3 gets the app, so one app never fills two slots. If the app already sits in
              // the pending slot, it is removed and put back, logging a removal and then an add.
              shortcuts.put(pendingPosition, app);
              refreshIcon(pendingPosition);

              Map<String, String> params = new HashMap<String, String>();
              params.put("action", "app_custom_add");
              params.put("name", app.packageName);
              params.put("position", String.valueOf(pendingPosition));
              AnalyticsTracker.INSTANCE.trackEvent("lock_screen", "home", "action", params);
            }
          }
        }
        break;

      default:
        break;
    }
  }

  /**
   * 刷新指定位置上的图标
   * 
   * @param position
   */
  private void refreshIcon(int position) {
    // Storing happens before the range check, so the slot is passed to AppConfig even when no icon
    // is redrawn.
    Shortcut shortcut = shortcuts.get(position);
    if (shortcut != null) {
      AppConfig.setShortcut(position, new ShortcutManager.AppInfo(shortcut.packageName,
          shortcut.className));
    } else {
      AppConfig.setShortcut(position, null);
    }
    // The grid child at the same index is taken as the cell for this slot.
    if (position >= 0 && position < adapter.getCount()) {
      // 空白图标或者没有配置的图标
      ImageView icon = (ImageView) gridView.getChildAt(position).findViewById(R.id.icon);
      if (shortcut != null) {
        icon.setImageBitmap(shortcut.icon);
      } else {
        icon.setImageResource(R.drawable.ic_setting_app_space_btn);
      }
    }
  }

  /**
   * 删除指定位置上的图标
   * 
   * @param position
   */
  private void removeShortcut(int position) {
    // Read before clearing so its package name can still be logged.
    Shortcut shortcut = shortcuts.get(position);
    shortcuts.put(position, null);
    refreshIcon(position);

    Map<String, String> params = new HashMap<String, String>();
    params.put("action", "app_custom_remove");
    params.put("name", shortcut.packageName);
    params.put("position", String.valueOf(position));
    AnalyticsTracker.INSTANCE.trackEvent("lock_screen", "home", "action", params);
  }

  public final class ShortcutAdapter extends BaseAdapter {
    @Override
    public final int getCount() {
      return shortcutCount;
    }

    @Override
    public final Object getItem(int position) {
      return shortcuts.get(position);
    }

    @Override
    public final long getItemId(int position) {
      return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // Recycled cells are reused; both branches reset the icon and the touch listener so a cell
      // shows nothing from its previous slot.
      if (convertView == null) {
        convertView = View.inflate(AppConfigActivity.this, R.layout.app_config_item, null);
      }

      ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
      Shortcut shortcut = shortcuts.get(position);
      if (shortcut != null) {
        icon.setImageBitmap(shortcut.icon);
        // Only filled slots get a touch listener; empty ones clear it.
        icon.setOnTouchListener(new ShortcutTouchListener(this));
      } else {
        icon.setImageResource(R.drawable.ic_setting_app_space_btn);
        icon.setOnTouchListener(null);
      }
      // Every slot, filled or empty, gets a click listener bound to its own position.
      icon.setOnClickListener(new ShortcutClickListener(this, position));
      return convertView;
    }
  }
}
