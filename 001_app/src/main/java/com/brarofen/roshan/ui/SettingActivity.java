/*
 * Builds and runs the settings screen. onCreate inflates one layout holding three panels
 * (notification type list, per-type app list, feedback form) and shows one at a time, tracking in
 * mainPageShown whether a sub-panel is up. The shared NotifyFilter is loaded once, read and
 * changed through the listeners and adapter, and written back to preferences as JSON on every
 * pause. On first launch a multi-page guide is added as a separate window through WindowManager
 * and removed in onDestroy. Public static accessors give listener objects built with this activity
 * access to its private views and state.
 */
package com.brarofen.roshan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.base.utils.SystemUtil;
import com.google.gson.Gson;
import com.brarofen.roshan.R;
import com.brarofen.roshan.app.RoshanApplication;
import com.brarofen.roshan.app.RoshanRuntime;
import com.brarofen.roshan.notification.SystemNotificationListener;
import com.brarofen.roshan.notification.SystemNotificationService;
import com.brarofen.roshan.setting.notify.NotifyFilterManager.AppItem;
import com.brarofen.roshan.setting.notify.NotifyFilterManager.NotifyFilter;
import com.brarofen.roshan.setting.notify.NotifyFilterManager.NotifyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppSettings;
import common.Analytics;
import common.AppToggleListener;
import common.AppRowClickListener;
import common.DropDownAdapter;
import common.FeedbackCheckListener;
import common.FeedbackBackListener;
import common.FeedbackClickListener;
import common.FeedbackSendListener;
import common.FontUtil;
import common.GuidePageChangeListener;
import common.GuidePagerAdapter;
import common.GuideSettingClickListener;
import common.NotifyServiceClickListener;
import common.ParamUtil;
import common.PrefsUtil;
import common.RoundedDrawable;
import common.TaskUtil;
import common.TypeCheckListener;
import common.TypeItemClickListener;
import common.TypeToggleListener;
import common.TypedBackListener;
import common.TypedEnableListener;
import common.VersionCheckTask;
import common.VersionClickListener;
import common.AgreementClickListener;
import common.ContentTextWatcher;

import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends Activity {

  /**
   * Guide pages in pager order: setting page, reply page, shortcut page, then a blank end page;
   * they are added only by showUserGuide.
   */
  private List<View> pages = new ArrayList<View>();
  private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
  private ViewPager pager;
  /**
   * True while the notification type panel is shown; onKeyDown uses it to send Back to
   * returnToMain instead of closing the activity.
   */
  private boolean mainPageShown = true;
  private LinearLayout notifyTypeList;
  private Handler handler;
  private RoshanRuntime runtime;

  private CheckBox enableCheckBox;
  private View versionItem;
  private View upgradingView;
  private View agreementItem;
  private View feedbackItem;
  private View sendButton;
  private View notifyServiceItem;

  private View feedbackLayout;
  private View typedAppLayout;
  private View notifySelectLayout;
  private TextView typeName;
  private View typedListBlockCover;

  private CheckBox typedEnableCheckBox;
  private ListView typedAppList;

  private EditText mailEdit;
  private EditText contentEdit;
  private CheckBox praiseCheckBox;
  private CheckBox suggestCheckBox;
  private CheckBox bugCheckBox;

  /**
   * App entries keyed by package name; showTypedApps resolves typed package lists through this map
   * and skips names not found in it.
   */
  private Map<String, AppItem> appItems = new HashMap<String, AppItem>();
  /**
   * Filter state shared with the adapter and listeners; it is saved in onPause under
   * "notify_filter".
   */
  private NotifyFilter filter;

  /**
   * Version check started in onCreate and cancelled in onDestroy.
   */
  private AsyncTask<Void, Void, Void> task;

  private View rootView;
  /**
   * Set in onDestroy and exposed through isDestroyed, so work that finishes after teardown can
   * tell the views are gone.
   */
  private boolean destroyed = false;

  private ImageView guidePicture;
  private View guideSettingButton;

  private View guideCompletedView;
  private View notifyHint;
  /**
   * Guide window added to WindowManager; kept so onDestroy can remove it.
   */
  private View guideOverlay;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The application's runtime field is cast to RoshanRuntime, so the application must be a
    // RoshanApplication holding that type.
    runtime = ((RoshanRuntime) ((RoshanApplication) getApplication()).runtime);

    setContentView(R.layout.keyguard_setting);
    rootView = findViewById(R.id.root_view);

    filter = AppSettings.loadFilter();
    handler = new Handler(Looper.getMainLooper());

    notifySelectLayout = findViewById(R.id.setting_notify_select_layout);
    feedbackLayout = findViewById(R.id.setting_feedback_layout);
    // Both sub-panels start hidden so only the notification type panel is visible at first.
    feedbackLayout.setVisibility(View.GONE);
    typedAppLayout = findViewById(R.id.setting_typed_app_layout);
    typedAppLayout.setVisibility(View.GONE);

    // init typed
    typeName = (TextView) typedAppLayout.findViewById(R.id.type_name);
    typedAppList = (ListView) typedAppLayout.findViewById(R.id.typed_app_list);
    typedEnableCheckBox = (CheckBox) typedAppLayout.findViewById(R.id.setting_enable);
    adapter = new AppListAdapter();
    typedAppList.setAdapter(adapter);
    typedAppLayout.findViewById(R.id.back_area).setOnClickListener(new TypedBackListener(this));
    typedListBlockCover = typedAppLayout.findViewById(R.id.typed_list_block_cover);

    // init notify
    notifyTypeList = (LinearLayout) findViewById(R.id.notify_type_list);
    // One row is added per NotifyType in enum order; refreshNotifyToggles maps child index i back
    // to NotifyType.values()[i], so the two orders must stay the same.
    for (NotifyType notifyType : NotifyType.values()) {
      LayoutInflater mInflater = LayoutInflater.from(this);
      View view = mInflater.inflate(R.layout.keyguard_setting_notify_typed_item_layout, null);
      TextView typeName = (TextView) view.findViewById(R.id.type_name);
      typeName.setText(notifyType.getNameId());
      ImageView imageView = (ImageView) view.findViewById(R.id.type_icon);
      imageView.setImageResource(notifyType.getIconId());
      // Each row shows its loading text and hides its toggle until refreshNotifyToggles swaps them
      // and attaches the click and toggle listeners.
      view.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
      view.findViewById(R.id.setting_enable).setVisibility(View.GONE);
      notifyTypeList.addView(view);
    }

    enableCheckBox = (CheckBox) findViewById(R.id.setting_enable_checkbox);
    // A missing key counts as on, so a fresh install starts enabled; message 302 is sent to the
    // runtime handler when on and 303 when off.
    boolean useKeyguard = AppSettings.getPreferences().getBoolean("KEY_KEYGUARD_TURNED_ON", true);
    if (useKeyguard) {
      runtime.handler.sendEmptyMessage(302);
    } else {
      runtime.handler.sendEmptyMessage(303);
    }
    // The stored state is applied before the listener is attached, so restoring it does not
    // trigger TypedEnableListener.
    enableCheckBox.setChecked(useKeyguard);
    enableCheckBox.setOnCheckedChangeListener(new TypedEnableListener(this));

    // init notify service item
    notifyServiceItem = findViewById(R.id.setting_notify_service_enable_item);
    notifyHint = findViewById(R.id.notify_hint);
    notifyServiceItem.setOnClickListener(new NotifyServiceClickListener(this));

    // init feedback click
    feedbackItem = findViewById(R.id.setting_feedback_item);
    feedbackItem.setOnClickListener(new FeedbackClickListener(this));

    versionItem = findViewById(R.id.setting_version_item);
    TextView versionName = (TextView) versionItem.findViewById(R.id.setting_version_name);
    versionName.setText(getString(R.string.setting_version_prefix));
    upgradingView = versionItem.findViewById(R.id.setting_upgrading);
    upgradingView.setVisibility(View.GONE);
    versionItem.setOnClickListener(new VersionClickListener(this));

    agreementItem = findViewById(R.id.setting_agreement_item);
    agreementItem.setOnClickListener(new AgreementClickListener(this));
    ((TextView) findViewById(R.id.setting_logo)).setText(getString(R.string.setting_logo_prefix) + SystemUtil.getVersionName(this));

    sendButton = feedbackLayout.findViewById(R.id.setting_feedback_send_btn);
    sendButton.setOnClickListener(new FeedbackSendListener(this));
    // Send starts disabled and dimmed to 0.6 alpha until something re-enables it through
    // getSendButton.
    sendButton.setEnabled(false);
    sendButton.setAlpha(0.6f);
    feedbackLayout.findViewById(R.id.back_area).setOnClickListener(new FeedbackBackListener(this));
    praiseCheckBox = (CheckBox) feedbackLayout.findViewById(R.id.setting_feedback_praise_checkbox);
    suggestCheckBox = (CheckBox) feedbackLayout.findViewById(R.id.setting_feedback_suggest_checkbox);
    bugCheckBox = (CheckBox) feedbackLayout.findViewById(R.id.setting_feedback_bug_checkbox);
    mailEdit = (EditText) feedbackLayout.findViewById(R.id.setting_feedback_mail_edit);
    mailEdit.setTypeface(FontUtil.getTypeface(this));
    contentEdit = (EditText) feedbackLayout.findViewById(R.id.setting_feedback_content_edit);
    contentEdit.setTypeface(FontUtil.getTypeface(this));
    contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    // One listener object is shared by all three feedback category check boxes.
    FeedbackCheckListener checkListener = new FeedbackCheckListener(this);
    praiseCheckBox.setOnCheckedChangeListener(checkListener);
    suggestCheckBox.setOnCheckedChangeListener(checkListener);
    bugCheckBox.setOnCheckedChangeListener(checkListener);

    task = new VersionCheckTask(this);
    TaskUtil.executeTask(task, new Void[0]);
    // A missing "first_launch" key counts as a first launch; nothing in this class writes that
    // key.
    boolean isFirstTime = AppSettings.getPreferences().getBoolean("first_launch", true);
    if (isFirstTime) showUserGuide();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SharedPreferences.Editor editor = AppSettings.getPreferences().edit();
    // The whole filter is serialized with Gson on each pause, so changes are kept even if the
    // activity is later killed without further callbacks.
    editor.putString("notify_filter", new Gson().toJson(filter));
    PrefsUtil.apply(editor);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // API 18 (JELLY_BEAN_MR2) and above checks SystemNotificationListener; older versions check
    // SystemNotificationService. Access is rechecked on every resume so returning from system
    // settings updates the screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
        SystemNotificationListener.isEnabled(this) : SystemNotificationService.isEnabled(this)) {
      // With access granted, the hint and type list are shown and the item asking to enable the
      // service is hidden; without it, the reverse.
      notifyHint.setVisibility(View.VISIBLE);
      notifyTypeList.setVisibility(View.VISIBLE);
      notifyServiceItem.setVisibility(View.GONE);
    } else {
      notifyHint.setVisibility(View.GONE);
      notifyTypeList.setVisibility(View.GONE);
      notifyServiceItem.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroyed = true;
    if (task != null) TaskUtil.cancelTask(task);
    // A non-null window token means the overlay is still attached; removeViewImmediate on an
    // unattached view would throw.
    if (guideOverlay != null && guideOverlay.getWindowToken() != null) {
      ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(guideOverlay);
    }
    guideOverlay = null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 0 is handled, and only when the guide pager exists, because the guide
    // views used below are created with it.
    if (requestCode == 0 && pager != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
          SystemNotificationListener.isEnabled(this) : SystemNotificationService.isEnabled(this)) {
        HashMap<String, String> params = ParamUtil.toMap(
            new BasicNameValuePair("action", "notification_access_guide_success"));
        Analytics.getInstance().trackEvent("lock_screen", "home", "action", params);
        // With access granted the pager moves to page 1 and the setting page shows its completed
        // state; otherwise it returns to page 0 with the setting button and a version-specific
        // picture.
        pager.setCurrentItem(1);
        guideSettingButton.setVisibility(View.GONE);
        guideCompletedView.setVisibility(View.VISIBLE);
        guidePicture.setImageResource(R.drawable.img_4_back);
      } else {
        pager.setCurrentItem(0);
        guideSettingButton.setVisibility(View.VISIBLE);
        guideCompletedView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          guidePicture.setImageResource(R.drawable.img_4_h);
        } else {
          guidePicture.setImageResource(R.drawable.img_4_l);
        }
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back on a sub-panel returns to the main panel and is consumed; on the main panel it falls
      // through to the default handling.
      if (!mainPageShown) {
        returnToMain();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Replaces each row's loading text with its toggle, checked when the filter's enabled types
   * contain that row's type. New click and toggle listeners are attached every time it runs.
   */
  private void refreshNotifyToggles() {
    for (int i = 0; i < notifyTypeList.getChildCount(); i++) {
      NotifyType notifyType = NotifyType.values()[i];
      View typedViewGroup = notifyTypeList.getChildAt(i);
      if (typedViewGroup != null) {
        typedViewGroup.setOnClickListener(new TypeItemClickListener(this, notifyType));
        typedViewGroup.findViewById(R.id.loading_text).setVisibility(View.GONE);
        CheckBox enableCheckBox = (CheckBox) typedViewGroup.findViewById(R.id.setting_enable);
        enableCheckBox.setVisibility(View.VISIBLE);
        // The check state is set before the new toggle listener is attached, so this refresh does
        // not itself trigger TypeToggleListener.
        enableCheckBox.setChecked(filter.getEnableNotifyType().contains(notifyType));
        enableCheckBox.setOnCheckedChangeListener(new TypeToggleListener(this, notifyType));
      }
    }
  }

  /**
   * Shared by the per-type app list; showTypedApps swaps its items.
   */
  AppListAdapter adapter;

  /**
   * Adapter for the per-type app list; rows show an app's name, icon and a toggle that reflects
   * whether the filter's enabled packages contain its package name.
   */
  public final class AppListAdapter extends BaseAdapter implements DropDownAdapter {
    /**
     * Set directly by showTypedApps; null means an empty list.
     */
    List<AppItem> items;

    private AppListAdapter() {}

    @Override
    public final int getCount() {
      // A null list counts as empty, so the list shows nothing before showTypedApps first runs.
      return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
      return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // Rows are inflated only when no recycled view is passed in; otherwise the recycled row is
      // rebound.
      if (convertView == null) {
        LayoutInflater mInflater = LayoutInflater.from(SettingActivity.this);
        convertView = mInflater.inflate(R.layout.keyguard_setting_notify_item_layout, null);
      }
      AppItem appItem = (AppItem) getItem(position);

      TextView textView = (TextView) convertView.findViewById(R.id.app_name);
      textView.setText(appItem.appName);

      ImageView imageView = (ImageView) convertView.findViewById(R.id.app_icon);
      imageView.setImageDrawable(appItem.icon);

      CheckBox enableCheckBox = (CheckBox) convertView.findViewById(R.id.setting_enable);
      // The old listener is removed first because a recycled row still carries the listener for
      // its previous app; setting the check state with it attached would toggle that other app.
      enableCheckBox.setOnCheckedChangeListener(null);
      if (filter.getEnablePackage().contains(appItem.packageName)) {
        enableCheckBox.setChecked(true);
      } else {
        enableCheckBox.setChecked(false);
      }
      enableCheckBox.setOnCheckedChangeListener(new AppToggleListener(this, appItem));
      // The row click listener receives the check box, so clicking anywhere on the row can act on
      // the toggle.
      convertView.setOnClickListener(new AppRowClickListener(this, enableCheckBox));

      return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
      // Every position gets header id 0 and no header view.
      return 0;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
      return null;
    }

  }

  /**
   * Shows the app list for one type. For example, if the filter's typed result for the type is [a,
   * b, c] and appItems only holds a and c, the list shows a and c in that order.
   */
  private void showTypedApps(NotifyType notifyType) {
    typeName.setText(notifyType.getNameId());
    // A type with no entry yields null here and leaves the list empty.
    List<String> packageNames = filter.getTypedResult().get(notifyType);
    List<AppItem> localApps = new ArrayList<AppItem>();
    if (packageNames != null) {
      for (String packageName : packageNames) {
        if (appItems.get(packageName) != null) localApps.add(appItems.get(packageName));
      }
    }
    adapter.items = localApps;
    adapter.notifyDataSetChanged();

    // The listener is detached while the stored state is applied, so showing the panel does not
    // fire TypeCheckListener.
    typedEnableCheckBox.setOnCheckedChangeListener(null);
    boolean enable = filter.getEnableNotifyType().contains(notifyType);
    typedEnableCheckBox.setChecked(enable);
    // A disabled type dims the list to 0.2 alpha and shows a cover view over it; enableTypedList
    // and disableTypedList set the same two states later.
    if (typedEnableCheckBox.isChecked()) {
      typedAppList.setAlpha(1f);
      typedListBlockCover.setVisibility(View.GONE);
    } else {
      typedAppList.setAlpha(0.2f);
      typedListBlockCover.setVisibility(View.VISIBLE);
    }
    typedEnableCheckBox.setOnCheckedChangeListener(new TypeCheckListener(this, notifyType));

    // Marking a sub-panel as shown makes Back call returnToMain.
    mainPageShown = false;
    notifySelectLayout.setVisibility(View.GONE);
    feedbackLayout.setVisibility(View.GONE);
    typedAppLayout.setVisibility(View.VISIBLE);
  }

  private void returnToMain() {
    // Toggles are refreshed first so changes made on the per-type panel show up in the main list.
    refreshNotifyToggles();

    mainPageShown = true;
    typedAppLayout.setVisibility(View.GONE);
    feedbackLayout.setVisibility(View.GONE);
    notifySelectLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Static accessors expose private fields and methods to code outside the class that holds a
   * SettingActivity.
   */
  public static View getVersionItem(SettingActivity settingActivity) {
    return settingActivity.versionItem;
  }

  public static Map<String, AppItem> getAppItems(SettingActivity settingActivity) {
    return settingActivity.appItems;
  }

  public static NotifyFilter getFilter(SettingActivity settingActivity) {
    return settingActivity.filter;
  }

  public static EditText getContentEdit(SettingActivity settingActivity) {
    return settingActivity.contentEdit;
  }

  public static CheckBox getPraiseCheckBox(SettingActivity settingActivity) {
    return settingActivity.praiseCheckBox;
  }

  public static CheckBox getSuggestCheckBox(SettingActivity settingActivity) {
    return settingActivity.suggestCheckBox;
  }

  public static CheckBox getBugCheckBox(SettingActivity settingActivity) {
    return settingActivity.bugCheckBox;
  }

  public static void returnToMainPage(SettingActivity settingActivity) {
    settingActivity.returnToMain();
  }

  public static void showTypedApps(SettingActivity settingActivity, NotifyType notifyType) {
    settingActivity.showTypedApps(notifyType);
  }

  public static RoshanRuntime getRuntime(SettingActivity settingActivity) {
    return settingActivity.runtime;
  }

  public static Handler getHandler(SettingActivity settingActivity) {
    return settingActivity.handler;
  }

  public static View getSendButton(SettingActivity settingActivity) {
    return settingActivity.sendButton;
  }

  /**
   * Clears the message, mail and three category boxes, then switches to the feedback panel and
   * marks a sub-panel as shown.
   */
  public static void resetFeedbackForm(SettingActivity settingActivity) {
    settingActivity.mainPageShown = false;
    settingActivity.contentEdit.setText("");
    settingActivity.mailEdit.setText("");
    settingActivity.praiseCheckBox.setChecked(false);
    settingActivity.suggestCheckBox.setChecked(false);
    settingActivity.bugCheckBox.setChecked(false);
    settingActivity.notifySelectLayout.setVisibility(View.GONE);
    settingActivity.typedAppLayout.setVisibility(View.GONE);
    settingActivity.feedbackLayout.setVisibility(View.VISIBLE);
  }

  public static View getUpgradingView(SettingActivity settingActivity) {
    return settingActivity.upgradingView;
  }

  /**
   * Undoes the dimming and cover from disableTypedList or showTypedApps.
   */
  public static void enableTypedList(SettingActivity settingActivity) {
    settingActivity.typedAppList.setAlpha(1f);
    settingActivity.typedListBlockCover.setVisibility(View.GONE);
  }

  public static void refreshToggles(SettingActivity settingActivity) {
    settingActivity.refreshNotifyToggles();
  }

  public static void disableTypedList(SettingActivity settingActivity) {
    settingActivity.typedAppList.setAlpha(0.2f);
    settingActivity.typedListBlockCover.setVisibility(View.VISIBLE);
  }

  /**
   * Reports whether onDestroy has run.
   */
  public static boolean isDestroyed(SettingActivity settingActivity) {
    return settingActivity.destroyed;
  }

  public static List<View> getPages(SettingActivity settingActivity) {
    return settingActivity.pages;
  }

  public static View getRootView(SettingActivity settingActivity) {
    return settingActivity.rootView;
  }

  public static EditText getMailEdit(SettingActivity settingActivity) {
    return settingActivity.mailEdit;
  }

  /**
   * Hides the main content and adds the guide as its own window; the matching removal is in
   * onDestroy.
   */
  private void showUserGuide() {
    HashMap<String, String> params = ParamUtil.toMap(
        new BasicNameValuePair("action", "notification_access_guide_show"));
    Analytics.getInstance().trackEvent("lock_screen", "home", "action", params);
    rootView.setVisibility(View.INVISIBLE);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View contentView = inflater.inflate(R.layout.user_guide_overlay, null);
    pager = (ViewPager) contentView.findViewById(R.id.pager);
    final LinearLayout indicator = (LinearLayout) contentView.findViewById(R.id.indicator);
    final WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    View settingPage = inflater.inflate(R.layout.user_setting_page, null);
    guidePicture = (ImageView) settingPage.findViewById(R.id.guide_picture);
    guideSettingButton = settingPage.findViewById(R.id.guide_setting_btn);
    guideCompletedView = settingPage.findViewById(R.id.guide_setting_completed);
    guideSettingButton.setOnClickListener(new GuideSettingClickListener(this));
    // The setting page shows its completed state when notification access is already granted;
    // otherwise it shows the button and a picture chosen by API level, as in onActivityResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
        SystemNotificationListener.isEnabled(this) : SystemNotificationService.isEnabled(this)) {
      guidePicture.setImageResource(R.drawable.img_4_back);
      guideSettingButton.setVisibility(View.GONE);
      guideCompletedView.setVisibility(View.VISIBLE);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        guidePicture.setImageResource(R.drawable.img_4_h);
      } else {
        guidePicture.setImageResource(R.drawable.img_4_l);
      }
      guideSettingButton.setVisibility(View.VISIBLE);
      guideCompletedView.setVisibility(View.GONE);
    }
    pages.add(settingPage);

    View replyPage = inflater.inflate(R.layout.user_guide_page, null);
    ImageView replyPic = (ImageView) replyPage.findViewById(R.id.guide_picture);
    // The decoded bitmap is wrapped in a RoundedDrawable before being shown.
    Bitmap roundedReplyPic = BitmapFactory.decodeResource(getResources(), R.drawable.img_1);
    replyPic.setImageDrawable(new RoundedDrawable(getResources(), roundedReplyPic));
    TextView replyTitle = (TextView) replyPage.findViewById(R.id.guide_title);
    TextView replyContent = (TextView) replyPage.findViewById(R.id.guide_content);
    replyTitle.setText(R.string.user_guide_reply_sms_title);
    replyContent.setText(R.string.user_guide_reply_sms_content);
    pages.add(replyPage);

    View shortcutPage = inflater.inflate(R.layout.user_guide_page, null);
    ImageView shortcutPic = (ImageView) shortcutPage.findViewById(R.id.guide_picture);
    Bitmap roundedShortcutPic = BitmapFactory.decodeResource(getResources(), R.drawable.img_2);
    shortcutPic.setImageDrawable(new RoundedDrawable(getResources(), roundedShortcutPic));
    TextView shortcutTitle = (TextView) shortcutPage.findViewById(R.id.guide_title);
    TextView shortcutContent = (TextView) shortcutPage.findViewById(R.id.guide_content);
    shortcutTitle.setText(R.string.user_guide_shortcut_title);
    shortcutContent.setText(R.string.user_guide_shortcut_content);
    pages.add(shortcutPage);

    // Plain empty view used as the last page.
    View endPage = new View(this);
    pages.add(endPage);

    pager.setAdapter(pagerAdapter);
    // The page change listener receives the indicator, window manager and overlay view.
    pager.setOnPageChangeListener(new GuidePageChangeListener(this, indicator, manager, contentView));

    // One dot per page, the first active; with the four pages built here that is one active and
    // three inactive dots.
    ImageView dot0 = new ImageView(this);
    dot0.setImageResource(R.drawable.ic_intro_dot_active);
    indicator.addView(dot0);
    for (int i = 1; i < pages.size(); i++) {
      ImageView dot = new ImageView(this);
      dot.setImageResource(R.drawable.ic_intro_dot_inactive);
      indicator.addView(dot);
    }
    ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
    indicatorParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    indicatorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // The default window params are used with hardware acceleration, a fixed non-sensor
    // orientation and a translucent pixel format.
    WindowManager.LayoutParams paramBuilder = new WindowManager.LayoutParams();
    paramBuilder.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    paramBuilder.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
    paramBuilder.format = PixelFormat.TRANSLUCENT;

    manager.addView(contentView, paramBuilder);
    // Recorded only after addView succeeds, so onDestroy removes only a view that was actually
    // added.
    guideOverlay = contentView;
  }
}
