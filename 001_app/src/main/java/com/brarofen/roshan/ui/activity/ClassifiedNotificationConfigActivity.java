/*
 * Drives two panels in one activity: a list of notification types, each with an on/off switch, and
 * a detail panel listing the apps of one chosen type, each with its own switch. onCreate builds
 * one placeholder row per NotifyType and starts a load task; that task and the click and checked
 * listeners work on the activity through the static accessors, and bindTypeItems turns the
 * placeholders into live rows once notifyFilter is set. atTypeList records which panel is showing,
 * so the back key closes the detail panel first. The filter is saved on every pause and the load
 * task is cancelled on destroy.
 */
package com.brarofen.roshan.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.setting.notify.NotifyFilterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AppConfig;
import app.model.AppEnableListener;
import app.model.AppRowClickListener;
import app.model.AsyncTaskUtils;
import app.model.BackAreaClickListener;
import app.model.BackButtonClickListener;
import app.model.NotifyFilterLoadTask;
import app.model.NotifyTypeCheckedListener;
import app.model.NotifyTypeClickListener;
import app.model.TypedEnableListener;

/**
 * 通知分类列表界面的Activity
 */
public class ClassifiedNotificationConfigActivity extends BaseSettingActivity {

  private LinearLayout typeListLayout;
  private NotifyFilterAdapter typedAppAdapter;
  private View backButton;
  /**
   * Maps package names to app items; showTypedApps uses it to turn a type's package list into
   * rows.
   */
  private Map<String, NotifyFilterManager.AppItem> filterMap =
      new HashMap<String, NotifyFilterManager.AppItem>();
  private TextView typeNameView;
  private ListView typedAppList;
  private CheckBox enableCheckBox;
  private View typedListCover;
  /**
   * True while the type list shows; false while the detail panel for one type is open.
   */
  private boolean atTypeList = true;
  private View typedAppLayout;
  private View mainLayout;
  private NotifyFilterManager.NotifyFilter notifyFilter;
  private AsyncTask<Void, Void, Void> loadTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_notification_config);

    backButton = findViewById(R.id.back_btn);
    backButton.setOnClickListener(new BackButtonClickListener(this));

    mainLayout = findViewById(R.id.main_layout);
    typedAppLayout = findViewById(R.id.setting_typed_app_layout);
    // Only the type list shows at first.
    typedAppLayout.setVisibility(View.GONE);
    typeNameView = (TextView) typedAppLayout.findViewById(R.id.type_name);
    typedAppList = (ListView) typedAppLayout.findViewById(R.id.typed_app_list);
    enableCheckBox = (CheckBox) typedAppLayout.findViewById(R.id.setting_enable);
    typedAppAdapter = new NotifyFilterAdapter();
    typedAppList.setAdapter(typedAppAdapter);
    typedAppLayout.findViewById(R.id.back_area).setOnClickListener(new BackAreaClickListener(this));
    typedListCover = typedAppLayout.findViewById(R.id.typed_list_block_cover);

    // 添加通知类型
    typeListLayout = (LinearLayout) findViewById(R.id.notify_type_list);
    // Rows are added in NotifyType.values() order, which bindTypeItems relies on to map child i
    // back to a type.
    for (NotifyFilterManager.NotifyType type : NotifyFilterManager.NotifyType.values()) {
      View view = LayoutInflater.from(this).inflate(
          R.layout.keyguard_setting_notify_typed_item_layout, null);
      ((TextView) view.findViewById(R.id.type_name)).setText(type.getNameId());
      ((ImageView) view.findViewById(R.id.type_icon)).setImageResource(type.getIconId());
      // Each row starts in a loading state, text shown and switch hidden, until bindTypeItems
      // fills it.
      view.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
      view.findViewById(R.id.setting_enable).setVisibility(View.GONE);
      // Only the first row, added while the layout is still empty, has its divider hidden.
      if (typeListLayout.getChildCount() == 0) {
        view.findViewById(R.id.divider).setVisibility(View.GONE);
      }
      typeListLayout.addView(view);
    }

    loadTask = new NotifyFilterLoadTask(this);
    AsyncTaskUtils.execute(loadTask, new Void[0]);
  }

  @Override
  protected void onPause() {
    // Written before super.onPause, so switches toggled in either panel are saved each time the
    // screen is left.
    AppConfig.saveNotifyFilter(notifyFilter);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // loadTask is null only if onCreate did not get as far as creating it.
    if (loadTask != null) {
      AsyncTaskUtils.cancel(loadTask);
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // From the detail panel, back returns to the type list and consumes the key; from the type
    // list it falls through to the default handling. The steps match showTypeList.
    if (keyCode == KeyEvent.KEYCODE_BACK && !atTypeList) {
      atTypeList = true;
      // Rebinding refreshes every type switch, so a change made with the detail panel's switch
      // shows in the list.
      bindTypeItems();
      typedAppLayout.setVisibility(View.GONE);
      mainLayout.setVisibility(View.VISIBLE);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void bindTypeItems() {
    for (int i = 0; i < typeListLayout.getChildCount(); i++) {
      // Child i is taken to be NotifyType.values()[i]; this holds because onCreate added one row
      // per type in that order. notifyFilter must be set before this runs.
      final NotifyFilterManager.NotifyType type = NotifyFilterManager.NotifyType.values()[i];
      View view = typeListLayout.getChildAt(i);
      if (view != null) {
        view.setOnClickListener(new NotifyTypeClickListener(this, type));
        view.findViewById(R.id.loading_text).setVisibility(View.GONE);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.setting_enable);
        // The switch replaces the loading text and starts from whether the filter's enabled types
        // contain this type.
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(notifyFilter.getEnableNotifyType().contains(type));
        checkBox.setOnCheckedChangeListener(new NotifyTypeCheckedListener(this, type));
      }
    }
  }

  /**
   * These static methods give the listener and task classes access to private fields and methods.
   */
  public static void bindTypeItems(ClassifiedNotificationConfigActivity activity) {
    activity.bindTypeItems();
  }

  public static NotifyFilterManager.NotifyFilter setNotifyFilter(
      ClassifiedNotificationConfigActivity activity, NotifyFilterManager.NotifyFilter filter) {
    activity.notifyFilter = filter;
    return filter;
  }

  public static NotifyFilterManager.NotifyFilter getNotifyFilter(
      ClassifiedNotificationConfigActivity activity) {
    return activity.notifyFilter;
  }

  public static Map<String, NotifyFilterManager.AppItem> getFilterMap(
      ClassifiedNotificationConfigActivity activity) {
    return activity.filterMap;
  }

  /**
   * Full opacity with the cover hidden, used when the type is enabled.
   */
  public static void revealTypedList(ClassifiedNotificationConfigActivity activity) {
    activity.typedAppList.setAlpha(1);
    activity.typedListCover.setVisibility(View.GONE);
  }

  /**
   * Fades the app list to 20 percent and shows the cover view over it, used when the type is
   * disabled.
   */
  public static void dimTypedList(ClassifiedNotificationConfigActivity activity) {
    activity.typedAppList.setAlpha(0.2f);
    activity.typedListCover.setVisibility(View.VISIBLE);
  }

  /**
   * Same steps as the back-key branch of onKeyDown, for callers outside the activity.
   */
  public static void showTypeList(ClassifiedNotificationConfigActivity activity) {
    activity.atTypeList = true;
    activity.bindTypeItems();
    activity.typedAppLayout.setVisibility(View.GONE);
    activity.mainLayout.setVisibility(View.VISIBLE);
  }

  public static void showTypedApps(ClassifiedNotificationConfigActivity activity,
      NotifyFilterManager.NotifyType type) {
    activity.atTypeList = false;
    activity.typeNameView.setText(type.getNameId());
    // Only packages with an item in filterMap become rows; example: packages a, b and c with only
    // a and c in the map give two rows. A type with no entry gives an empty list.
    List<String> packages = activity.notifyFilter.getTypedResult().get(type);
    List<NotifyFilterManager.AppItem> items = new ArrayList<NotifyFilterManager.AppItem>();
    if (packages != null) {
      for (String pkg : packages) {
        if (activity.filterMap.get(pkg) != null) {
          items.add(activity.filterMap.get(pkg));
        }
      }
    }
    activity.typedAppAdapter.filters = items;
    activity.typedAppAdapter.notifyDataSetChanged();
    // The old listener is removed before setChecked so setting the starting state fires nothing;
    // the listener for this type is attached afterwards.
    activity.enableCheckBox.setOnCheckedChangeListener(null);
    activity.enableCheckBox.setChecked(activity.notifyFilter.getEnableNotifyType().contains(type));
    // The app list is faded or revealed to match the type's switch.
    if (activity.enableCheckBox.isChecked()) {
      revealTypedList(activity);
    } else {
      dimTypedList(activity);
    }
    activity.enableCheckBox.setOnCheckedChangeListener(new TypedEnableListener(activity, type));
    activity.mainLayout.setVisibility(View.GONE);
    activity.typedAppLayout.setVisibility(View.VISIBLE);
  }

  public final class NotifyFilterAdapter extends BaseAdapter {
   
    /**
     * Replaced as a whole by showTypedApps; null gives an empty list.
     */
    List<NotifyFilterManager.AppItem> filters;

    @Override
    public final int getCount() {
      return filters == null ? 0 : filters.size();
    }

    @Override
    public final Object getItem(int position) {
      return filters == null ? null : filters.get(position);
    }

    @Override
    public final long getItemId(int position) {
      // Ids are the row positions.
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(ClassifiedNotificationConfigActivity.this).inflate(
            R.layout.keyguard_setting_notify_item_layout, null);
      }
      final NotifyFilterManager.AppItem item = (NotifyFilterManager.AppItem) getItem(position);
      ((TextView) convertView.findViewById(R.id.app_name)).setText(item.label);
      ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(item.icon);
      CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.setting_enable);
      // A recycled row still carries the listener of its previous item, so it is removed first;
      // otherwise setChecked would fire it for that other app.
      checkBox.setOnCheckedChangeListener(null);
      // A switch is on when the filter's enabled packages contain this item's package.
      if (notifyFilter.getEnablePackage().contains(item.packageName)) {
        checkBox.setChecked(true);
      } else {
        checkBox.setChecked(false);
      }
      checkBox.setOnCheckedChangeListener(new AppEnableListener(this, item));
      // A tap anywhere on the row is handed this row's switch.
      convertView.setOnClickListener(new AppRowClickListener(this, checkBox));
      return convertView;
    }
  }

}
