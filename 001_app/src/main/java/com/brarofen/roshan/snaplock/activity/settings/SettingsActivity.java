/*
 * Builds the lock-screen settings screen and, on first launch, a splash page and a setup guide
 * that play ahead of it inside one ViewAnimator. onCreate adds the children in a fixed order
 * (splash, guide, settings), so the settings page is always the last child, and later launches
 * hold only that page. The guide switches between a one-key panel and a manual checklist through
 * updateOneKeyState, which is driven by onNewIntent sources and by event key 12. Self-update
 * results arrive either as event key 9 or as an upgrade intent, and both paths end in
 * showSelfUpdateDialog. The static methods at the end give outside code, such as the listeners
 * built here with this, access to private fields and actions.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusOneButton;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.business.upgrade.SelfUpdateResult;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;
import com.brarofen.roshan.ui.widget.view.FloatingMaskView;

import app.core.AppContext;
import app.core.ChannelResources;
import app.core.EventLogger;
import app.core.FloatingWindowHelper;
import app.core.OneKeyCallback;
import app.core.OneKeySettingManager;
import app.core.PackageChecker;
import app.core.PlayServicesChecker;
import app.core.ServiceLocator;
import app.core.StringUtils;
import app.core.SystemSettingsAdapter;
import app.core.IntObjectPair;
import app.core.WallpaperClickListener;
import app.core.TimeLayoutClickListener;
import app.core.SecurityClickListener;
import app.core.PreferencesClickListener;
import app.core.ToggleClickListener;
import app.core.FeedbackClickListener;
import app.core.AgreementClickListener;
import app.core.RateClickListener;
import app.core.VersionTapClickListener;
import app.core.ClickWithDrawableClearListener;
import app.core.PlusOneResultCallback;
import app.core.GuideStartRunnable;
import app.core.HideViewAnimatorListener;
import app.core.ConfirmDialogClickListener;
import app.core.CommentGuideClickListener;
import app.core.CommentGuideScrollClickListener;
import app.core.WelcomeFlipRunnable;
import app.core.WelcomeFinishClickListener;
import app.core.RateOrSystemSettingClickListener;
import app.core.ManualLinkClickListener;
import app.core.SettingsProgressListener;
import app.core.KeyguardSwitchListener;
import app.core.TemporaryDisableClickListener;

public class SettingsActivity extends BaseSettingActivity {

  private View keyguardItem;
  private CheckBox keyguardCheckBox;
  private View plusOneContainer;
  private PlusOneButton plusOneButton;
  /**
   * Built once when the activity is constructed and passed to plusOneButton.initialize on every
   * onResume.
   */
  private PlusOneButton.OnPlusOneClickListener plusOneListener = new PlusOneResultCallback(this);
  /**
   * Written only through setPendingAction; onActivityResult compares it against the two plus-one
   * action strings.
   */
  private String pendingAction;

  /**
   * Starts from comparing the stored latest_version with process info, then each event key 9
   * result overwrites it; it can only make the upgradable badge visible, never hide it.
   */
  private boolean hasUpdate;
  private View versionItem;
  private View upgradingView;
  private View upgradableView;

  private View guideView;
  private View oksSettingLayout;
  private View normalSettingLayout;
  private ListView settingList;
  private TextView completeButton;
  private TextView hintText;

  /**
   * Assigned in onCreate before createUserGuideView runs, because building the guide reads it
   * immediately.
   */
  private OneKeySettingManager settingsConfig;
  private SystemSettingsAdapter systemSettingAdapter;
  /**
   * Runs the delayed WelcomeFlipRunnable and GuideStartRunnable on the thread that created the
   * activity.
   */
  private final Handler handler = new Handler();
  private FloatingMaskView floatingMask;
  /**
   * Starts at 0 and changes only through setOneKeyStep and nextOneKeyStep.
   */
  private int oneKeyStep = 0;
  private ViewAnimator viewAnimator;
  /**
   * Stays 0 unless the first-launch branch saves the decor view flags before switching to
   * immersive mode.
   */
  private int originalUiVisibility = 0;

  /**
   * Shared by every adapter the guide creates, whether it shows the one-key items or the plain
   * system items.
   */
  private final SystemSettingsAdapter.OnAllCheckedListener adapterListener = new OneKeyCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A ViewAnimator shows its first child at the start, so on first launch the splash page
    // appears before the others.
    viewAnimator = new ViewAnimator(this);
    settingsConfig = RoshanApplication.getProcessConfig().getModule(OneKeySettingManager.class);
    // Defaults to true, so a missing key counts as a first launch; nothing in this method writes
    // the key back.
    if (RoshanApplication.getEnvironment().getBoolean("first_launch", true)) {
      viewAnimator.addView(createSplashView());
      viewAnimator.addView(createUserGuideView());
      ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://welcome").attachContext(this);
      // After 2000 ms the handler runs WelcomeFlipRunnable, which is given this activity.
      handler.postDelayed(new WelcomeFlipRunnable(this), 2000);
      // Both fades last 500 ms and apply to every child switch of the animator.
      Animation enterAnimation = new AlphaAnimation(0, 1);
      enterAnimation.setDuration(500);
      Animation exitAnimation = new AlphaAnimation(1, 0);
      exitAnimation.setDuration(500);
      viewAnimator.setInAnimation(enterAnimation);
      viewAnimator.setOutAnimation(exitAnimation);
      // Saved before the immersive flags overwrite it, so the previous UI state can be read back
      // through getOriginalUiVisibility.
      originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else if ("roshan.intent.action_UPGRADE_DOWNLOAD".equals(getIntent().getAction())) {
      handleUpgradeIntent(getIntent());
    }
    // Added last, so it sits at index 2 after splash and guide, or at index 0 when neither was
    // added.
    viewAnimator.addView(createSettingsView());
    setContentView(viewAnimator);
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting").attachContext(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // With FLAG_ACTIVITY_REORDER_TO_FRONT from launchWithSource, an existing instance gets the new
    // intent here instead of through onCreate.
    if ("roshan.intent.action_UPGRADE_DOWNLOAD".equals(intent.getAction())) {
      handleUpgradeIntent(intent);
    }
    // "from_service" registers a fresh progress callback, "from_executor_complete" selects state 2
    // and "from_executor_failure" selects state 1; any other value, including null, is only
    // logged.
    String launchSource = intent.getStringExtra("source");
    EventLogger.logEvent("SettingsActivity", "onNewIntent, from " + launchSource);
    if ("from_service".equals(launchSource)) {
      bindSettingsService();
    } else if ("from_executor_complete".equals(launchSource)) {
      updateOneKeyState(2);
    } else if ("from_executor_failure".equals(launchSource)) {
      updateOneKeyState(1);
    }
  }

  @Override
  protected int getTitleResId() {
    return R.string.snaplock_settings;
  }

  @Override
  protected int getRightIconResId() {
    // Returns 0 instead of the shop drawable when running on the Google Play market channel.
    return isGooglePlayMarketChannel() ? 0 : R.drawable.ic_setting_shop;
  }

  @Override
  public void onWallpaperChanged() {
    startActivity(new Intent(this, AdsAppActivity.class));
  }

  @Override
  protected boolean hasAnimatedContent() {
    return true;
  }

  /**
   * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; setFlags
   * replaces any earlier flags and addFlags then ORs NEW_TASK in.
   */
  public static void launchWithSource(String source) {
    Context context = AppContext.getContext();
    Intent settingsIntent = new Intent(context, SettingsActivity.class);
    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    settingsIntent.putExtra("source", source);
    context.startActivity(settingsIntent);
  }

  private View createSplashView() {
    View splashView = View.inflate(this, R.layout.splash_layout, null);
    ImageView channelLogo = (ImageView) splashView.findViewById(R.id.channel_logo);
    app.getImageLoader().loadFromAsset(channelLogo, ChannelResources.getChannelLogoPath(), 0, null);
    return splashView;
  }

  private View createUserGuideView() {
    // Stores the guide's views in fields that updateOneKeyState and the static accessors use
    // later, and hides both layouts until updateUserGuideState picks one.
    guideView = View.inflate(this, R.layout.user_guide_setting, null);
    normalSettingLayout = guideView.findViewById(R.id.normal_setting_layout);
    hintText = (TextView) guideView.findViewById(R.id.setting_hint);
    settingList = (ListView) guideView.findViewById(R.id.setting_list);
    completeButton = (TextView) guideView.findViewById(R.id.complete);
    oksSettingLayout = guideView.findViewById(R.id.oks_setting_layout);
    normalSettingLayout.setVisibility(View.GONE);
    oksSettingLayout.setVisibility(View.GONE);
    // On ROMs that needsManualSetting does not match, the complete button is enabled and made
    // fully opaque at once; otherwise it keeps the layout's initial state.
    if (!needsManualSetting()) {
      completeButton.setEnabled(true);
      completeButton.setAlpha(1f);
    }
    completeButton.setOnClickListener(new WelcomeFinishClickListener(this));
    guideView.findViewById(R.id.one_key_setting).setOnClickListener(
      new RateOrSystemSettingClickListener(this));
    guideView
      .findViewById(R.id.manually_setting)
      .setOnClickListener(new ManualLinkClickListener(this));
    // When getOnlineConfig is true the list is filled now; otherwise only getJsService is called,
    // and both layouts stay hidden until event key 12 runs updateUserGuideState.
    if (settingsConfig.getOnlineConfig()) {
      updateUserGuideState();
    } else {
      settingsConfig.getJsService();
    }
    return guideView;
  }

  private void updateUserGuideState() {
    // getAjsService chooses between the one-key item list and the device's plain system setting
    // items.
    if (settingsConfig.getAjsService()) {
      showOneKeySettingList();
    } else {
      showSystemSettingsList();
    }
  }

  private void showSystemSettingsList() {
    normalSettingLayout.setVisibility(View.VISIBLE);
    // The plain list goes straight to the manual layout and never shows the one-key panel.
    systemSettingAdapter = new SystemSettingsAdapter(DeviceCompat.getSystemSettingItems());
    systemSettingAdapter.setAllCheckedListener(adapterListener);
    settingList.setAdapter(systemSettingAdapter);
  }

  private void showOneKeySettingList() {
    systemSettingAdapter = new SystemSettingsAdapter(settingsConfig.getBgfService());
    systemSettingAdapter.setAllCheckedListener(adapterListener);
    settingList.setAdapter(systemSettingAdapter);
    // When settingsConfig.getContext() is true this selects state 2, which shows the success hint
    // and ticks finished items; when it is false it selects state 0, the one-key offer.
    updateOneKeyState(settingsConfig.getContext() ? 2 : 0);
  }

  // 0: one-key setting offered, 1: one-key failed, 2: one-key succeeded, 3: manual setting
  private void updateOneKeyState(int state) {
    switch (state) {
      case 0:
        oksSettingLayout.setVisibility(View.VISIBLE);
        normalSettingLayout.setVisibility(View.GONE);
        break;
      case 1:
      case 2:
        oksSettingLayout.setVisibility(View.GONE);
        normalSettingLayout.setVisibility(View.VISIBLE);
        hintText.setText(state == 1 ? R.string.system_setting_one_key_fail_hint : R.string.system_setting_one_key_success_hint);
        // Each item's check mark is set from isItemFinished(name), so after both failure and
        // success the list shows which steps were completed.
        for (SystemSettingHelper.SystemSettingItem item : systemSettingAdapter.getItems()) {
          systemSettingAdapter.setItemChecked(item, settingsConfig.isItemFinished(item.name()));
        }
        break;
      case 3:
        oksSettingLayout.setVisibility(View.GONE);
        normalSettingLayout.setVisibility(View.VISIBLE);
        break;
      // Any state outside 0 to 3 leaves the layouts unchanged.
      default:
    }
  }

  private boolean needsManualSetting() {
    // True for MIUI, YunOS, and Flyme builds that isFlymeV454OrAbove accepts.
    return DeviceCompat.getRom() == DeviceCompat.ROM.MIUI
        || DeviceCompat.getRom() == DeviceCompat.ROM.YUNOS || DeviceCompat.isFlymeV454OrAbove();
  }

  private void bindSettingsService() {
    // Each call installs a new SettingsProgressListener. It is reached from the "from_service"
    // intent source and from refreshFromService.
    settingsConfig.setCallback(new SettingsProgressListener(this));
  }

  private void showOneKeyFloatingMask() {
    // Created lazily on the first call, then reused for every later show and hide.
    if (floatingMask == null) {
      floatingMask = new FloatingMaskView(this);
    }
    floatingMask.startTip(getString(R.string.one_key_setting_overall_hint));
    // Added as a floating window through the application context, sized from the two
    // access_addition dimens.
    FloatingWindowHelper.showView(getApplicationContext(), floatingMask,
        getResources().getDimensionPixelSize(R.dimen.access_addition_floating_mask_width),
        getResources().getDimensionPixelSize(R.dimen.access_addition_floating_mask_height));
  }

  private void showOneKeyStepHint(int currentStep, int total) {
    // Does nothing until showOneKeyFloatingMask has created the mask.
    if (floatingMask != null) {
      floatingMask.setStepHint(getString(R.string.one_key_setting_step_hint, currentStep, total));
    }
  }

  private void hideFloatingMask() {
    // If the mask was never created there is nothing to clear or remove.
    if (floatingMask != null) {
      floatingMask.clearTip();
      FloatingWindowHelper.hideView(getApplicationContext(), floatingMask);
    }
  }

  private View createSettingsView() {
    View settingView = View.inflate(this, R.layout.keyguard_setting, null);

    keyguardItem = settingView.findViewById(R.id.setting_enable_keyguard_item);
    keyguardCheckBox = (CheckBox) settingView.findViewById(R.id.setting_enable_keyguard_checkbox);
    // The listener is attached after setChecked, so restoring the stored KEY_KEYGUARD_TURNED_ON
    // value (default false) does not fire KeyguardSwitchListener.
    keyguardCheckBox.setChecked(app.getLocalConfigStore().getBoolean("KEY_KEYGUARD_TURNED_ON", false));
    keyguardCheckBox.setOnCheckedChangeListener(new KeyguardSwitchListener(this));
    keyguardCheckBox.setOnClickListener(new TemporaryDisableClickListener(this));

    // Each first_*_launch key controls whether that item's title carries the red dot.
    bindSettingItem(settingView, R.id.setting_wallpaper_item,
      R.id.setting_wallpaper_item_title, new WallpaperClickListener(this),
      "first_wallpaper_launch");

    bindSettingItem(settingView, R.id.setting_layout_item, R.id.setting_layout_item_title,
      new TimeLayoutClickListener(this), "first_layout_launch");

    bindSettingItem(settingView, R.id.setting_security_item, R.id.setting_security_item_title,
      new SecurityClickListener(this), "first_security_launch");

    settingView.findViewById(R.id.setting_pref_item).setOnClickListener(
      new PreferencesClickListener(this));

    ViewStub plusOneStub = (ViewStub) settingView.findViewById(R.id.plus_one_button_stub);
    // If inflating the stub throws, plusOneContainer stays null and onResume skips all plus-one
    // setup.
    try {
      plusOneContainer = plusOneStub.inflate();
      plusOneButton = (PlusOneButton) plusOneContainer.findViewById(R.id.plus_one_button);
    } catch (Exception e) {
      e.printStackTrace();
    }

    settingView.findViewById(R.id.setting_comment_guide_item).setOnClickListener(
      new ToggleClickListener(this));
    settingView.findViewById(R.id.setting_feedback_item).setOnClickListener(
      new FeedbackClickListener(this));
    settingView.findViewById(R.id.setting_agreement_item).setOnClickListener(
      new AgreementClickListener(this));

    String lastVersion = RoshanApplication.getEnvironment().getString("latest_version", "");
    // Compares the number that getExtensionNumber extracts from the stored latest_version with
    // getSdkLevel; a missing key reads as an empty string.
    hasUpdate = StringUtils.getExtensionNumber(lastVersion) > RoshanApplication.getProcessInfo().getSdkLevel();
    versionItem = settingView.findViewById(R.id.setting_version_item);
    upgradingView = versionItem.findViewById(R.id.setting_upgrading);
    // INVISIBLE keeps the view's space in the layout; event key 9 later fades it to alpha 0.
    upgradingView.setVisibility(View.INVISIBLE);
    upgradableView = settingView.findViewById(R.id.setting_upgradable);
    if (hasUpdate) {
      upgradableView.setVisibility(View.VISIBLE);
    }
    versionItem.setOnClickListener(new RateClickListener(this));

    TextView versionLogo = (TextView) settingView.findViewById(R.id.setting_logo);
    versionLogo.setText(getString(R.string.setting_logo_prefix)
        + RoshanApplication.getProcessInfo().getUserAgent());
    versionLogo.setOnClickListener(new VersionTapClickListener(this));
    // A stored time of 0 means no first-launch time was recorded, and in that case the comment
    // guide is never offered.
    long firstLaunchTime = RoshanApplication.getEnvironment().getLong("first_launch_time", 0);
    boolean commentGuideClicked =
        RoshanApplication.getEnvironment().getBoolean("comment_guide_clicked", false);
    // Offer the comment guide once a day has passed since the first launch
    if (!commentGuideClicked && firstLaunchTime != 0
        && System.currentTimeMillis() - firstLaunchTime > 86400000L) {
      showCommentGuide(settingView);
    }

    return settingView;
  }

  // Items whose key is still set get a red dot, which the wrapped listener clears on click
  private static void bindSettingItem(View settingView, int itemId, int labelId,
      View.OnClickListener clickListener, String newFeatureKey) {
    // A null key means no dot. A missing key reads as true, so the dot stays until the key is
    // stored as false.
    boolean shouldShowRedDot = newFeatureKey != null
        && RoshanApplication.getEnvironment().getBoolean(newFeatureKey, true);
    View itemView = settingView.findViewById(itemId);
    if (!shouldShowRedDot) {
      itemView.setOnClickListener(clickListener);
    } else {
      TextView titleView = (TextView) itemView.findViewById(labelId);
      // Adds a medium gap between the title text and the dot drawable.
      titleView.setCompoundDrawablePadding(settingView.getResources().getDimensionPixelSize(
              R.dimen.padding_medium)
      );
      // The dot is set at the end position using relative drawables, so it follows the text's
      // layout direction.
      TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(titleView, 0, 0, R.drawable.ic_red_dot, 0);
      itemView.setOnClickListener(new ClickWithDrawableClearListener(clickListener, titleView, newFeatureKey));
    }
  }

  public static boolean isGooglePlayMarketChannel() {
    return "suoping_googleplay_market".equals(RoshanApplication.getProcessInfo().getManufacturer());
  }

  private void openMarketPage() {
    if (isGooglePlayMarketChannel() && tryOpenPlayStore()) {
      return;
    }
    String pkgName = getPackageName();
    Intent intent =
        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
    // Opens in a new task that is kept out of history and cleared when the task resets.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      Intent feedback = new Intent(this, FeedbackActivity.class);
      startActivity(feedback);
    }
  }

  private boolean tryOpenPlayStore() {
    // Only tried when com.android.vending is installed; the https details link is sent explicitly
    // to its AssetBrowserActivity.
    if (PackageChecker.isPackageInstalled("com.android.vending")) {
      try {
        Intent intent =
            new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        startActivity(intent);
        // After a successful start, GuideStartRunnable runs 200 ms later; returning true stops
        // openMarketPage from opening a second page.
        handler.postDelayed(new GuideStartRunnable(this), 200);
        return true;
      } catch (ActivityNotFoundException exc) {
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the plus-one button follows the current Play Services availability.
    if (plusOneContainer != null) {
      if (PlayServicesChecker.checkAvailability(this) == ConnectionResult.SUCCESS) {
        plusOneContainer.setVisibility(View.VISIBLE);
        plusOneButton.initialize("https://market.android.com/details?id=com.brarofen.roshan",
            plusOneListener);
      } else {
        plusOneContainer.setVisibility(View.GONE);
      }
    }
    if (keyguardItem != null) {
      // Re-read on each resume, and a missing key counts as true.
      if (RoshanApplication.getEnvironment().getBoolean("show_keyguard_switcher", true)) {
        keyguardItem.setVisibility(View.VISIBLE);
      } else {
        keyguardItem.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
    super.onActivityResult(requestCode, responseCode, intent);

    if (requestCode == 11 && responseCode == RESULT_OK) {
      if (TextUtils.equals("com.google.android.gms.plus.action.PLUS_ONE", pendingAction)) {
        return;
      }
      if (TextUtils.equals("com.google.android.gms.plus.action.UNDO_PLUS_ONE", pendingAction)) {
        return;
      }
    }
  }

  @Override
  public void onEventMainThread(IntObjectPair event) {
    super.onEventMainThread(event);
    switch (event.key) {
      case 9: {
        // Fades the upgrading view to alpha 0 with HideViewAnimatorListener attached, whatever the
        // result turns out to be.
        upgradingView.animate().setListener(new HideViewAnimatorListener(this)).alpha(0).start();
        // The event value is cast to SelfUpdateResult, and null is reported with the update-failed
        // toast.
        SelfUpdateResult result = (SelfUpdateResult) event.value;
        if (result != null) {
          if (result.hasUpdate()) {
            hasUpdate = true;
            // hasUpdate is set even when the activity is finishing; only the dialog and the
            // success log are skipped in that case.
            if (!isFinishing()) {
              showSelfUpdateDialog(result.getVersion(), result.getUpdateLog(),
                  result.getPath());
              ServiceLocator.getInstance()
                  .getLogger()
                  .logTaskEvent(
                      new TaskEvent.Builder().action(TaskEvent.Action.SELF_UPGRADE)
                          .status(TaskEvent.Status.END).result(TaskEvent.Result.SUCCESS),
                      new ExtraPackage.Builder());
            }
          } else {
            hasUpdate = false;
            Toast.makeText(this, R.string.setting_toast_no_update, Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(this, R.string.setting_toast_update_failed,
              Toast.LENGTH_SHORT).show();
        }
        // Only ever shows the badge; a false result does not hide a badge that is already visible.
        if (hasUpdate) {
          upgradableView.setVisibility(View.VISIBLE);
        }
        break;
      }
      case 12:
        // Event key 12 re-runs the choice between the one-key list and the plain system list.
        updateUserGuideState();
        break;
      default:
    }
  }

  private void showSelfUpdateDialog(String version, String updateLog, String path) {
    // The path is used to look up the download. If it is already DOWNLOADING or PENDING, a toast
    // is shown instead of a second dialog.
    DownloadInfo info = app.getDownloadManager().getDownloadInfo(path);
    if (info != null
        && (info.status == DownloadInfo.Status.DOWNLOADING || info.status == DownloadInfo.Status.PENDING)) {
      Toast.makeText(this, R.string.download_in_progress, Toast.LENGTH_SHORT).show();
    } else {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      alertDialogBuilder.setTitle(R.string.self_update_notify);
      // The message is the new-version prefix, the base name of the version, a newline, and then
      // the update log.
      String versionName = StringUtils.getBaseName(version);
      alertDialogBuilder.setMessage(getString(R.string.self_update_new_version) + versionName
          + "\n" + updateLog);
      // Only the positive button receives the path; the negative button has no listener, so it
      // just closes the dialog.
      alertDialogBuilder.setPositiveButton(R.string.self_update_now, new ConfirmDialogClickListener(this, path));
      alertDialogBuilder.setNegativeButton(R.string.self_update_later, null);

      AlertDialog updateConfirmDialog = alertDialogBuilder.create();
      updateConfirmDialog.show();
    }
  }

  private void showCommentGuide(View settingView) {
    final View commentGuideContainer = settingView.findViewById(R.id.comment_guide_container);
    final View commentGuidePlaceHolder = settingView.findViewById(R.id.comment_guide_place_holder);

    // The container and its placeholder are shown together and are passed as a pair to both
    // listeners.
    commentGuideContainer.setVisibility(View.VISIBLE);
    commentGuidePlaceHolder.setVisibility(View.VISIBLE);

    commentGuideContainer.setOnClickListener(new CommentGuideClickListener(this, commentGuideContainer, commentGuidePlaceHolder));

    settingView.findViewById(R.id.comment_guide_cancel)
        .setOnClickListener(new CommentGuideScrollClickListener(this, commentGuideContainer, commentGuidePlaceHolder, settingView));
  }

  private void handleUpgradeIntent(Intent intent) {
    String version = intent.getStringExtra("upgrade_version");
    String updateLog = intent.getStringExtra("upgrade_change_log");
    String downloadUrl = intent.getStringExtra("upgrade_url");
    // All three extras must be non-empty; if any is missing the intent is ignored without any
    // message.
    if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(updateLog)
        && !TextUtils.isEmpty(downloadUrl)) {
      showSelfUpdateDialog(version, updateLog, downloadUrl);
    }
  }

  /**
   * These static methods let other classes read and change this activity's private fields and call
   * its private methods. Each one delegates directly, and hintText and completeButton are set only
   * when the guide was built on first launch.
   */
  public static CheckBox getKeyguardCheckBox(SettingsActivity activity) {
    return activity.keyguardCheckBox;
  }

  public static Handler getHandler(SettingsActivity activity) {
    return activity.handler;
  }

  public static ViewAnimator getViewAnimator(SettingsActivity activity) {
    return activity.viewAnimator;
  }

  public static TextView getHintText(SettingsActivity activity) {
    return activity.hintText;
  }

  public static TextView getCompleteButton(SettingsActivity activity) {
    return activity.completeButton;
  }

  public static View getUpgradingView(SettingsActivity activity) {
    return activity.upgradingView;
  }

  public static View getUpgradableView(SettingsActivity activity) {
    return activity.upgradableView;
  }

  public static int getOriginalUiVisibility(SettingsActivity activity) {
    return activity.originalUiVisibility;
  }

  public static PlusOneButton getPlusOneButton(SettingsActivity activity) {
    return activity.plusOneButton;
  }

  public static PlusOneButton.OnPlusOneClickListener getPlusOneListener(SettingsActivity activity) {
    return activity.plusOneListener;
  }

  public static void setPendingAction(SettingsActivity activity, String action) {
    activity.pendingAction = action;
  }

  public static int getOneKeyStep(SettingsActivity activity) {
    return activity.oneKeyStep;
  }

  public static void setOneKeyStep(SettingsActivity activity, int step) {
    activity.oneKeyStep = step;
  }

  /**
   * Increments with no upper bound, so callers decide when the steps end.
   */
  public static void nextOneKeyStep(SettingsActivity activity) {
    activity.oneKeyStep++;
  }

  public static void openMarketPageFrom(SettingsActivity activity) {
    activity.openMarketPage();
  }

  public static void showOneKeyFloatingMaskFrom(SettingsActivity activity) {
    activity.showOneKeyFloatingMask();
  }

  public static void showOneKeyStepHintFor(SettingsActivity activity, int currentStep, int total) {
    activity.showOneKeyStepHint(currentStep, total);
  }

  public static void dismissFloatingMask(SettingsActivity activity) {
    activity.hideFloatingMask();
  }

  public static void refreshFromService(SettingsActivity activity) {
    activity.bindSettingsService();
  }

  public static void updateOneKeyStateFor(SettingsActivity activity, int state) {
    activity.updateOneKeyState(state);
  }
}
