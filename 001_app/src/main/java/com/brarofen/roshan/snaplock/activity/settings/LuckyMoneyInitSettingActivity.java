/*
 * Settings screen listing the fixed setup steps from SettingItem, each optionally launching
 * another settings screen, plus a checkbox for the alert preference. onCreate registers a
 * package-added receiver, then loads preferences and builds the views, and onDestroy unregisters
 * the receiver. If package com.xmas is installed while the screen is alive, the receiver
 * initializes the plugin and opens SettingDialogActivity with a hint. The static starters use the
 * application context rather than the activity, so they can run without an instance and must add
 * FLAG_ACTIVITY_NEW_TASK. The adapter keeps one checked flag per row, and that flag chooses the
 * row's icon.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.roshan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import common.DelayedItemLaunch;
import common.LuckyMoneyAlertListener;
import common.PluginHelper;
import app.core.LocalConfigStore;
import app.core.ServiceLocator;
import common.SettingItemClickListener;

public class LuckyMoneyInitSettingActivity extends BaseSettingActivity {

  /**
   * Null until onCreate assigns it, so preferencesOf returns null if called before then.
   */
  private LocalConfigStore preferences;

  public static LocalConfigStore preferencesOf(LuckyMoneyInitSettingActivity activity) {
    return activity.preferences;
  }

  /**
   * Public wrappers that forward to the private static starters below; they need no activity
   * instance.
   */
  public static void launchSettingItem(SettingItem item) {
    startSettingItem(item);
  }

  public static void showSettingDialog(String description, Bundle options) {
    startSettingDialog(description, options);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lucky_money_initial_setting);
    registerPackageReceiver();
    // Must come before initViews, which reads the checkbox state from preferences and would throw
    // a NullPointerException without it.
    preferences = app.getLocalConfigStore();
    initViews();

    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/luckymoney").attachContext(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate. The receiver is an anonymous inner class that holds
    // the activity, so leaving it registered would leak the activity.
    unregisterReceiver(packageReceiver);
  }

  /**
   * Created at construction, so it already exists when onCreate registers it.
   */
  private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
        if (intent.getData() != null) {
          // For a data URI like package:com.example this yields com.example.
          String packageName = intent.getData().getSchemeSpecificPart();
          // TextUtils.equals tolerates a null package name and simply returns false.
          if (TextUtils.equals("com.xmas", packageName)) {
            PluginHelper.initPlugin(context);
            // Null options means the dialog opens with the default transition.
            showSettingDialog(context.getString(R.string.lucky_money_open_plugin_hint), null);
          }
        }
      }
    }
  };

  @Override
  protected int getTitleResId() {
    return R.string.lucky_money_init_setting_title;
  }

  private void registerPackageReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    // Package broadcasts carry a package: data URI, and a filter with no data scheme does not
    // match intents that have data, so the receiver would never fire.
    filter.addDataScheme("package");
    registerReceiver(packageReceiver, filter);
  }

  private void initViews() {
    ListView listView = (ListView) findViewById(R.id.setting_list);
    listView.setAdapter(new SettingItemAdapter());

    CheckBox checkBox = (CheckBox) findViewById(R.id.setting_enable_lucky_money_alert_checkbox);
    // Unchecked when the key has never been stored.
    checkBox.setChecked(preferences.getBoolean("lucky_money_alert_enabled", false));
    checkBox.setOnCheckedChangeListener(new LuckyMoneyAlertListener(this));
  }

  /**
   * Row count is fixed to the number of SettingItem constants, and row i shows the constant with
   * ordinal i.
   */
  public static class SettingItemAdapter extends BaseAdapter {
    private final Context context = AppContext.getContext();
    /**
     * One flag per row, indexed by position, all false at construction. Other code can change them
     * through getCheckedStates.
     */
    private final List<Boolean> checkedStates = new ArrayList<Boolean>();

    public static List<Boolean> getCheckedStates(SettingItemAdapter adapter) {
      return adapter.checkedStates;
    }

    public SettingItemAdapter() {
      // values() returns a fresh array on each call, so the count is taken from it here and again
      // in getCount.
      for (int i = 0; i < SettingItem.values().length; i++) {
        checkedStates.add(false);
      }
    }

    @Override
    public int getCount() {
      return SettingItem.values().length;
    }

    @Override
    public Object getItem(int i) {
      return SettingItem.values()[i];
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
      View view = convertView;
      // Views are inflated only when the list has none to recycle. The holder stored as the tag
      // spares repeated findViewById calls on reused rows.
      if (convertView == null) {
        view = View.inflate(context, R.layout.lucky_money_setting_item, null);
        final SettingItemViewHolder holder = new SettingItemViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.dividerView = view.findViewById(R.id.divider);
        view.setTag(holder);
      }
      final SettingItemViewHolder holder = (SettingItemViewHolder) view.getTag();
      final SettingItem item = (SettingItem) getItem(i);
      holder.titleView.setText(item.title);

      // Both branches set visibility, enabled, clickable and background, because a recycled view
      // may come from the other kind of row. In the shown enum only
      // WECHAT_MESSAGE_CLOSE_NO_DISTURB has a null intent, so it becomes a plain, non-clickable
      // label.
      if (item.intent == null) {
        holder.iconView.setVisibility(View.GONE);
        view.setEnabled(false);
        view.setClickable(false);
        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
      } else {
        holder.iconView.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        view.setClickable(true);
        view.setBackground(context.getResources().getDrawable(R.drawable.system_setting_item_bg_color));
        // A new listener is attached on every bind so it carries this row's current item, position
        // and holder.
        view.setOnClickListener(new SettingItemClickListener(this, item, i, holder));

        // The selected badge replaces the arrow once the row's flag is true.
        if (checkedStates.get(i)) {
          holder.iconView.setImageResource(R.drawable.ic_setting_badge_selected);
        } else {
          holder.iconView.setImageResource(R.drawable.ic_arrow);
        }
      }
      // Only the last row hides its divider. With four items, i == 3 gives INVISIBLE, and
      // positions 0 to 2 get VISIBLE.
      if (i == getCount() - 1) {
        holder.dividerView.setVisibility(View.INVISIBLE);
      } else {
        holder.dividerView.setVisibility(View.VISIBLE);
      }
      return view;
    }
  }

  public static class SettingItemViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public View dividerView;

    SettingItemViewHolder() {}
  }

  /**
   * Titles are resolved once, when the enum class first loads, so the application context must
   * already be set in AppContext by then.
   */
  public enum SettingItem {
    /**
     * Each constant's title and description are resolved through AppContext at class load, so they
     * stay in the language active at that moment.
     */
    OPEN_ACCESSIBILITY_SERVICE(getString(R.string.lucky_money_setting_open_accessibility), getString(R.string.lucky_money_setting_wechat_push_desc), new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)),
    WECHAT_MESSAGE_PUSH(getString(R.string.lucky_money_setting_wechat_push), getString(R.string.lucky_money_setting_wechat_push_desc), wechatMessageSettingIntent()),
    WECHAT_MESSAGE_SHOW_DETAIL(getString(R.string.lucky_money_setting_wechat_detail), getString(R.string.lucky_money_setting_wechat_detail_desc), wechatMessageSettingIntent()),
    WECHAT_MESSAGE_CLOSE_NO_DISTURB(getString(R.string.lucky_money_setting_disturb_mode), null, null);

    public final String title;
    public final String description;
    private final Intent intent;

    SettingItem(String title, String description, Intent intent) {
      this.title = title;
      this.description = description;
      // addFlags changes the passed intent and returns it. NEW_TASK is required because these
      // intents are started from the application context, and CLEAR_TASK takes effect only
      // together with NEW_TASK.
      this.intent = intent == null ? null : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static String getString(int resId) {
      return AppContext.getContext().getString(resId);
    }

    /**
     * A new Intent is built on each call, so the two constants using it get separate objects and
     * each has flags added only once.
     */
    private static Intent wechatMessageSettingIntent() {
      Intent wechatIntent = new Intent();
      wechatIntent.setData(Uri.parse("weixin://dl/notifications#Intent;package=com.tencent.mm;end"));
      return wechatIntent;
    }
  }

  /**
   * Starts the item's intent with a fade animation, then after 500 ms posts DelayedItemLaunch with
   * the same item and options. If no activity handles the intent, ActivityNotFoundException is
   * thrown before the delayed task is posted, and only a toast asking to install the app appears.
   */
  private static void startSettingItem(SettingItem settingItem) {
    final Context context = AppContext.getContext();
    // Bound to the main looper, so the delayed task runs on the UI thread whichever thread called
    // this.
    Handler handler = new Handler(Looper.getMainLooper());
    Bundle options = ActivityOptions.makeCustomAnimation(context,
        R.anim.fade_in, R.anim.fade_out).toBundle();
    try {
      context.startActivity(settingItem.intent, options);
      handler.postDelayed(new DelayedItemLaunch(settingItem, options), 500);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, R.string.lucky_money_toast_install_wechat, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Opens SettingDialogActivity with the text under the setting_description extra. options may be
   * null.
   */
  private static void startSettingDialog(String description, Bundle options) {
    final Context context = AppContext.getContext();
    Intent intent = new Intent(context, SettingDialogActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("setting_description", description);
    context.startActivity(intent, options);
  }

  public static Intent createIntent() {
    Context context = AppContext.getContext();
    final Intent intent = new Intent(context, LuckyMoneyInitSettingActivity.class);
    // setFlags replaces any existing flags, and adding CLEAR_TASK then makes the launch clear the
    // existing task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

}
