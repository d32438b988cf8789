/*
 * Runs the main lock-screen page: it inflates the layout, finds and sets up its views, and
 * registers listeners on attach, then removes those registrations on detach. An upward drag
 * anywhere on the frame fades the controls and lifts the clock and notification list with the
 * finger. On release the page either animates everything out or springs back. Lock-state events
 * arriving on the buses update the bulletin, the scene entry icon, the music player, notifications
 * and the shortcut folder. The touch code shares touchState and backgroundAlpha with the
 * animations, and firstLayout, deferItems and pendingActions decide whether a new notification
 * goes straight into the list or is queued.
 */
package com.brarofen.roshan.keyguard.keyguard;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.ipc.Bulletin;
import com.brarofen.roshan.ipc.EntryIcon;
import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.keyguard.KeyguardStatusView;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;
import com.brarofen.roshan.ui.widget.statusBar.BatteryView;
import com.brarofen.roshan.ui.widget.statusBar.WifiView;
import com.brarofen.roshan.ui.widget.view.ClockTextView;
import com.brarofen.roshan.ui.widget.view.ExpandableFolder;
import com.brarofen.roshan.ui.widget.view.SlideUnlockImageView;
import com.brarofen.roshan.ui.widget.view.SpotlightView;
import com.brarofen.roshan.ui.widget.view.UnlockArrowHolder;

import java.util.ArrayList;
import java.util.List;

import common.BatteryState;
import common.BackgroundMaskAnimListener;
import common.BulletinHandler;
import common.CameraFadeInListener;
import common.CameraFadeOutListener;
import common.CameraSlideListener;
import common.ClearImageClickListener;
import common.ClockAnimListener;
import common.ClockInfo;
import common.DisplayConfig;
import common.FirstIconCallback;
import common.FolderSelectHandler;
import common.GestureListener;
import common.ItemDragHandler;
import common.KeyguardEvent;
import common.LockScreenCallback;
import common.LockScreenHandler;
import common.LockStateEvent;
import app.core.DebugLog;
import common.NavigationManager;
import common.NotificationDataHandler;
import common.NotificationScrollHandler;
import app.core.ScreenUtil;
import common.SceneSlideListener;
import common.SecondIconCallback;
import common.SensorListener;
import common.SettingsPreferences;
import common.ShortcutConfig;
import common.ShortcutEvent;
import common.ShortcutRunnable;
import common.SlideUpAnimListener;
import common.SystemUiVisibilityListener;
import common.ViewAnimUtils;

/**
 * Relies on the inherited context, callback and appServices fields and on the attach, detach, show
 * and hide hooks overridden below.
 */
public class KeyguardMainFrame extends KeyguardFrame {
  /**
   * Holds the loader for the current scene entry icons. Each event that carries an EntryIcon
   * replaces it, and the previous loader is marked recycled first.
   */
  private EntryIconLoader entryIconLoader;
  /**
   * Upward drag distance in pixels past which a release completes the page exit. It also scales
   * the fade in updateDragProgress and the snap math in computeFlingDuration.
   */
  private final int unlockYOffsetThreshold;
  /**
   * How far slideViewUp lifts a view, in pixels.
   */
  private final int hintAnimDistance;
  /**
   * Paging touch slop. Upward movement must exceed it before a drag starts.
   */
  private final int touchSlop;
  private final int minFlingVelocity;
  private final int maxFlingVelocity;

  /**
   * Holds the id of the pointer whose movement drives the drag. It is -1 when no pointer is
   * tracked, and the move and up branches skip their work in that case.
   */
  private int activePointerId = MotionEvent.INVALID_POINTER_ID;
  /**
   * Takes one of the TOUCH_STATE_* values. A move past the slop sets DRAGGING, up or cancel
   * returns it to REST, and both animate methods set CLOSING. While CLOSING, onTouchEvent swallows
   * every event.
   */
  private int touchState = TOUCH_STATE_REST;
  /**
   * System UI visibility flags used by onShow when the display is not configured as full screen.
   */
  private int savedVisibility = 0;

  private static final int TOUCH_STATE_REST = 0;
  private static final int TOUCH_STATE_DRAGGING = 1;
  private static final int TOUCH_STATE_CLOSING = 2;

  private RSRecyclerView notificationList;
  private KeyguardStatusView keyguardStatusView;
  private UnlockArrowHolder unlockArrowHolder;
  private LinearLayout statusBar;
  private ExpandableFolder shortcutFolder;
  private SlideUnlockImageView cameraIcon;
  private SlideUnlockImageView sceneEntryIcon;
  private ClockTextView clockView;
  private BatteryView batteryView;
  private TextView batteryPercentageText;
  private WifiView wifiView;
  private View clearImage;
  private View backgroundMask;
  private View userGuideMask;
  private SpotlightView userGuideSpotlight;

  /**
   * Starts true. The first notification item sets it false and turns on deferral. After that,
   * syncDeferredState keeps it equal to whether the list is at its top.
   */
  private boolean firstLayout = true;
  private float touchStartX;
  private float touchStartY;
  /**
   * Current alpha of the black background mask, from 0 to 128. It is 128 when the list is not at
   * its top and 0 when it is, and a drag lowers it toward 0.
   */
  private int backgroundAlpha = 0;
  /**
   * Stores the result of registerListener, so a failed registration leaves it false and a later
   * registerSensor call tries again.
   */
  private boolean sensorRegistered;
  private boolean touchHandled;
  private Shortcut secondHeaderShortcut;

  /**
   * While true, new notification items and strings are queued in pendingActions as runnables
   * instead of being added to the list.
   */
  private boolean deferItems = false;
  private List<Runnable> pendingActions = new ArrayList<Runnable>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final SettingsPreferences.Listener bulletinListener = new BulletinHandler(this);
  private final LockScreenCallback lockScreenListener = new LockScreenHandler(this);
  private final ExpandableFolder.OnFolderSelectListener folderListener = new FolderSelectHandler(this);
  /**
   * Sees each touch first. If it consumes the event, the drag logic in onTouchEvent is skipped.
   */
  private final GestureDetector gestureDetector = new GestureDetector(context, new GestureListener(this));

  private SensorEventListener sensorListener = new SensorListener(this);
  private RSRecyclerView.OnDataChangedListener dataChangedListener = new NotificationDataHandler(this);
  private RecyclerView.OnScrollListener scrollListener = new NotificationScrollHandler(this);
  private RSRecyclerView.OnItemDraggedListener itemDragListener = new ItemDragHandler(this);

  /**
   * Bundles the two icon URLs with the bitmaps they produce. markRecycled flags a loader that a
   * newer scene icon event has replaced.
   */
  public class EntryIconLoader {
    final String firstUrl;
    final String secondUrl;
    public Bitmap sceneBitmap;
    public Bitmap cameraBitmap;
    public boolean recycled;

    EntryIconLoader(String firstUrl, String secondUrl) {
      this.firstUrl = firstUrl;
      this.secondUrl = secondUrl;
    }

    /**
     * Starts both loads through the application image loader without waiting. The two callbacks
     * are independent, so either one may finish first.
     */
    void loadIcons() {
      RoshanApplication.getComponent().getImageLoader().load(firstUrl, new FirstIconCallback(this));
      RoshanApplication.getComponent().getImageLoader().load(secondUrl, new SecondIconCallback(this));
    }

    void markRecycled() {
      recycled = true;
    }
  }

  /**
   * Queued by addStringItem while deferral is on. When run, it adds the text to the notification
   * list.
   */
  public class DeferredStringRunnable implements Runnable {
    String text;

    public DeferredStringRunnable(String text) {
      this.text = text;
    }

    @Override
    public void run() {
      notificationList.addItem(text);
    }
  }

  /**
   * Queued by addItem while deferral is on, including for the very first item.
   */
  public class DeferredItemRunnable implements Runnable {

    private RSItem item;

    public DeferredItemRunnable(RSItem item) {
      this.item = item;
    }

    @Override
    public void run() {
      notificationList.addItem(item);
      // After the item lands, this re-checks whether the list is at its top so the clock animation
      // follows the list's new state.
      syncDeferredState();
    }
  }

  /**
   * Reads the pixel dimensions and the scaled ViewConfiguration values once, since they are final
   * for the frame's lifetime, and then hands the frame to the navigation router.
   */
  public KeyguardMainFrame(Context context, FrameCallback callback) {
    super(context, callback);

    // init constants
    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    unlockYOffsetThreshold = context.getResources().getDimensionPixelOffset(R.dimen.unlock_y_offset_threshold);
    hintAnimDistance = (int) context.getResources().getDimension(R.dimen.unlock_hint_anim_distance);
    touchSlop = configuration.getScaledPagingTouchSlop();
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

    NavigationManager.getInstance().getRouter().navigate(KeyguardMainFrame.this,
        "snaplock://lockscreen/homepage");
  }

  @Override
  void onAttach() {
    inflateMainLayout(R.layout.keyguard_main_frame_layout);

    findViews();

    // register listeners
    setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    appServices.getLockScreenBus().register(lockScreenListener);
    appServices.getSettings().register(bulletinListener);
    appServices.getLockStateBus().register(this);
    appServices.getEventBus().register(this);

    ShortcutConfig shortcutConfig = appServices.getService(ShortcutConfig.class);
    KeyguardMainFrame.this.setHeaderItem(shortcutConfig.getHeaderShortcut());
    KeyguardMainFrame.this.setSecondHeaderItem(shortcutConfig.getSecondHeaderShortcut());
    KeyguardMainFrame.this.setAppItems(shortcutConfig.getAppShortcuts());

  }

  @Override
  void onDetach() {
    unlockArrowHolder.release();

    // unregister listeners
    appServices.getLockScreenBus().unregister(lockScreenListener);
    appServices.getSettings().unregister(bulletinListener);
    appServices.getLockStateBus().unregister(this);
    appServices.getEventBus().unregister(this);
  }

  @Override
  void onShow() {
    if (DisplayConfig.isFullScreen()) {
      // Passing 0 sets no fullscreen flag, so updateStatusBarVisibility makes the page's own
      // status bar INVISIBLE.
      updateStatusBarVisibility(0);
    } else {
      updateStatusBarVisibility(savedVisibility);
    }
    notificationList.scrollToPosition(0);
    clockView.updateTime();
    // Without animation the mask jumps straight to 128 when the list is scrolled away from its
    // top, or to 0 when it is at the top.
    animateBackgroundMask(false);

    BatteryState batteryState = appServices.getLockScreenBus().getState().battery;
    // When the lock-screen state has no battery yet, both battery displays keep whatever they
    // showed before.
    if (batteryState != null) {
      keyguardStatusView.setBatteryLevel(batteryState.level, batteryState.percent);
      updateBattery(batteryState);
    }
    updateWifi();
    unlockArrowHolder.show();

    // The setting defaults to false, which shows the camera icon and hides the folder.
    setFolderVisible(appServices.getSettings().getBoolean("shortcut_on_home", false));
    cameraIcon.reset();
    sceneEntryIcon.reset();
    // Restores full opacity and zero translation in case the last drag ended part way.
    resetTransforms();

    appServices.getEventBus().post(new KeyguardEvent(17, null));
  }

  @Override
  void onHide() {
    unlockArrowHolder.hide();
  }

  /**
   * Must run after inflation. Besides looking up views, it attaches the list, icon and folder
   * listeners, sizes the status bar, and shifts the bottom controls before unlockArrowHolder.setup
   * runs.
   */
  private void findViews() {
    unlockArrowHolder = (UnlockArrowHolder) findViewById(R.id.unlock_arrow_holder_layout);

    notificationList = (RSRecyclerView) findViewById(R.id.notification_list);
    notificationList.setOnDataChangedListener(dataChangedListener);
    notificationList.addOnScrollListener(scrollListener);
    notificationList.setOnItemDraggedListener(itemDragListener);

    keyguardStatusView = (KeyguardStatusView) findViewById(R.id.keyguard_status_view);

    backgroundMask = findViewById(R.id.background_mask);
    // The mask starts fully transparent, which matches the initial backgroundAlpha of 0.
    backgroundMask.setBackgroundColor(Color.argb(0, 0, 0, 0));

    statusBar = (LinearLayout) findViewById(R.id.app_status_bar);
    ViewGroup.LayoutParams statuslp = statusBar.getLayoutParams();
    statuslp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    // Sizes the page's own status bar to the system status bar height across the full width.
    statuslp.height = ScreenUtil.getStatusBarHeight();
    batteryView = (BatteryView) findViewById(R.id.app_status_battery);
    batteryPercentageText = (TextView) findViewById(R.id.battery_percentage_text);
    clockView = (ClockTextView) findViewById(R.id.clock_text_view);
    wifiView = (WifiView) findViewById(R.id.app_status_wifi);

    cameraIcon = (SlideUnlockImageView) findViewById(R.id.camera_icon);
    // The camera icon is slid right to left, while the scene icon below is slid left to right.
    cameraIcon.setHorizontalUnlockDirection(SlideUnlockImageView.HorizontalDirection.RIGHT_TO_LEFT);
    cameraIcon.setImageResource(R.drawable.ic_lockscreen_camera_normal, R.drawable.ic_lockscreen_camera_pressed);
    cameraIcon.setSlideListener(new CameraSlideListener(this));

    sceneEntryIcon = (SlideUnlockImageView) findViewById(R.id.scene_entry_icon);
    sceneEntryIcon.setHorizontalUnlockDirection(SlideUnlockImageView.HorizontalDirection.LEFT_TO_RIGHT);
    sceneEntryIcon.setImageResource(R.drawable.ic_screen_sunny_normal, R.drawable.ic_screen_sunny_pressed);
    sceneEntryIcon.setSlideListener(new SceneSlideListener(this));

    shortcutFolder = (ExpandableFolder) findViewById(R.id.shortcut_folder);
    shortcutFolder.setExpanded(false);
    shortcutFolder.setFolderSelectListener(folderListener);

    // adjust bottom
    RelativeLayout.LayoutParams unlockLayout = (RelativeLayout.LayoutParams) unlockArrowHolder.getLayoutParams();
    // Adds the navigation bar height to each bottom margin the layout supplied, so the arrow
    // holder and both icons sit above the navigation bar. The arrow holder's setup runs only after
    // these shifts.
    unlockLayout.bottomMargin += ScreenUtil.getNavigationBarHeight();

    RelativeLayout.LayoutParams cameraLayout = (RelativeLayout.LayoutParams) cameraIcon.getLayoutParams();
    cameraLayout.bottomMargin += ScreenUtil.getNavigationBarHeight();

    RelativeLayout.LayoutParams sceneLayout = (RelativeLayout.LayoutParams) sceneEntryIcon.getLayoutParams();
    sceneLayout.bottomMargin += ScreenUtil.getNavigationBarHeight();

    unlockArrowHolder.setup();

    userGuideMask = findViewById(R.id.user_guide_mask);
    userGuideMask.setVisibility(View.GONE);
    userGuideSpotlight = (SpotlightView) findViewById(R.id.user_guide_spotlight);
    clearImage = findViewById(R.id.clear_image);
    clearImage.setOnClickListener(new ClearImageClickListener(this));
  }

  /**
   * Centres the spotlight on the scene entry icon from its layout bounds. For example, left 40 and
   * right 120 give a pivot x of 80. The bounds are only meaningful after layout.
   */
  private void showUserGuide() {
    userGuideSpotlight.setBackgroundAlpha(216);
    userGuideSpotlight.setSpotlightRadius(context.getResources().getDimensionPixelSize(R.dimen.user_guide_spotlight_radius));
    userGuideSpotlight.setSpotlightPivot((sceneEntryIcon.getLeft() + sceneEntryIcon.getRight()) / 2,
        (sceneEntryIcon.getTop() + sceneEntryIcon.getBottom()) / 2);
    userGuideMask.setVisibility(View.VISIBLE);
  }

  private void hideUserGuide() {
    userGuideMask.setVisibility(View.GONE);
  }

  /**
   * Shows the page's own status bar when either fullscreen flag is set, so the system bar is
   * hidden or overlaid. Otherwise it uses INVISIBLE, which keeps the space the bar takes up.
   */
  private void updateStatusBarVisibility(int systemVisibility) {
    if ((systemVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN
        || (systemVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
      statusBar.setVisibility(VISIBLE);
    } else {
      statusBar.setVisibility(INVISIBLE);
    }
  }

  /**
   * The percentage text is updated even while hidden, so it is already current when the setting is
   * turned on.
   */
  private void updateBattery(BatteryState batteryState) {
    if (appServices.getSettings().getBoolean("display_battery_percentage", false)) {
      batteryPercentageText.setVisibility(VISIBLE);
    } else {
      batteryPercentageText.setVisibility(GONE);
    }
    batteryView.setBatteryState(batteryState.level, batteryState.percent);
    batteryPercentageText.setText(batteryState.percent + "%");
  }

  /**
   * Hides the Wi-Fi icon when there is no Wi-Fi network, when it is neither connected nor
   * connecting, or when Wi-Fi is disabled. Otherwise it maps RSSI into five buckets, 0 to 4, and
   * shows that level. A RuntimeException while reading the connection hides the icon instead of
   * propagating.
   */
  private void updateWifi() {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (network == null || !network.isConnectedOrConnecting()) {
      wifiView.setVisibility(INVISIBLE);
      return;
    }
    wifiView.setVisibility(VISIBLE);
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    if (!wifiManager.isWifiEnabled()) {
      wifiView.setVisibility(INVISIBLE);
      return;
    }
    try {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
      wifiView.setWifiState(level);
    } catch (RuntimeException t) {
      wifiView.setVisibility(INVISIBLE);
    }
  }

  /**
   * The folder and the camera icon are mutually exclusive: exactly one of them is visible.
   */
  private void setFolderVisible(boolean visible) {
    if (visible) {
      shortcutFolder.setVisibility(View.VISIBLE);
      cameraIcon.setVisibility(View.GONE);
    } else {
      shortcutFolder.setVisibility(View.GONE);
      cameraIcon.setVisibility(View.VISIBLE);
    }
  }

  private void setHeaderItem(Shortcut item) {
    shortcutFolder.setHeaderItem(item);
  }

  private void setSecondHeaderItem(Shortcut item) {
    // Kept in a field as well as handed to the folder.
    secondHeaderShortcut = item;
    shortcutFolder.setSecondHeaderItem(item);
  }

  private void setAppItems(List<Shortcut> items) {
    shortcutFolder.setAppItemList(items);
  }

  /**
   * Unlocks and runs the shortcut's intent directly when the pw_camera_shortcut setting is on, on
   * HUAWEI ROMs, or on FLYME at Lollipop or later. In every other case it first shows a dialog
   * built from the shortcut's title and message, with the same runnable.
   */
  private void launchShortcut(final Shortcut shortcut) {
    if (appServices.getSettings().getBoolean("pw_camera_shortcut", false)
        || DeviceCompat.getRom() == DeviceCompat.ROM.HUAWEI
        || (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
      callback.requestUnlock(new ShortcutRunnable(shortcut.intent));
    } else {
      callback.showDialog(shortcut.title, shortcut.message, new ShortcutRunnable(shortcut.intent));
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (touchState == TOUCH_STATE_CLOSING) {
      // still animating closed, don't let anything else take over.
      return true;
    }

    if (gestureDetector.onTouchEvent(event)) {
      return true;
    }

    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:
      touchStartX = event.getX();
      touchStartY = event.getY();
      activePointerId = event.getPointerId(0);
      break;
    case MotionEvent.ACTION_POINTER_UP:
      reassignPointer(event);
      break;
    case MotionEvent.ACTION_MOVE: {
      int pointerIndex = event.findPointerIndex(activePointerId);
      // findPointerIndex returns -1 when the tracked pointer is not in this event, so the move is
      // ignored then.
      if (activePointerId != -1 && pointerIndex != -1) {
        // Both deltas are start minus current, so moving the finger up gives a positive y.
        final float x = touchStartX - event.getX(pointerIndex);
        final float y = touchStartY - event.getY(pointerIndex);
        if (touchState == TOUCH_STATE_DRAGGING) {
          // active dragging
          updateDragProgress(y);
        } else if (y > touchSlop && y > Math.abs(x)) {
          // change to dragging
          touchState = TOUCH_STATE_DRAGGING;
          // Re-bases the start at the current position, so the drag offset begins at 0 instead of
          // jumping by the slop.
          touchStartY = event.getY(pointerIndex);
          unlockArrowHolder.hide();
        }
      }
      break;
    }
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      if (touchState == TOUCH_STATE_DRAGGING) {
        // check if dragged the threshold.
        touchState = TOUCH_STATE_REST;
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (activePointerId != -1 && pointerIndex != -1) {
          float offset = touchStartY - event.getY(pointerIndex);
          // Past the threshold the page animates out in 100 ms. A zero or downward offset snaps
          // back at once. A partial lift springs back over 100 to 200 ms, timed from the minimum
          // fling velocity rather than the finger's real speed.
          if (offset > unlockYOffsetThreshold) {
            animateOutAll(100);
          } else {
            if (offset <= 0) {
              animateInAll(0);
            } else {
              long duration = computeFlingDuration(offset, minFlingVelocity);
              animateInAll(duration);
            }
          }
        }
      }
      break;

    default:
      break;
    }

    // Always consumes the event, so the frame keeps receiving the rest of the gesture.
    return true;
  }

  private void resetTransforms() {
    ViewAnimUtils.setAlpha(statusBar, 1);
    ViewAnimUtils.setAlpha(shortcutFolder, 1);
    ViewAnimUtils.setAlpha(cameraIcon, 1);
    ViewAnimUtils.setAlpha(sceneEntryIcon, 1);
    ViewAnimUtils.setAlpha(keyguardStatusView, 1);
    ViewAnimUtils.setAlpha(notificationList, 1);
    ViewAnimUtils.setAlpha(clearImage, 1);

    keyguardStatusView.setTranslationY(0);
    notificationList.setTranslationY(0);
    clearImage.setTranslationY(0);
  }

  /**
   * Fades the controls linearly: with a threshold of 300, a 150 px drag gives alpha 0.5, and 300
   * or more gives 0. The status view, list and clear button follow the finger but never fade below
   * 0.5.
   */
  private void updateDragProgress(float dragOffsetY) {
    if (dragOffsetY < 0) {
      dragOffsetY = 0;
    }
    float alpha = Math.max(0f, 1 - (dragOffsetY / unlockYOffsetThreshold));
    ViewAnimUtils.setAlpha(statusBar, alpha);
    ViewAnimUtils.setAlpha(shortcutFolder, alpha);
    ViewAnimUtils.setAlpha(cameraIcon, alpha);
    ViewAnimUtils.setAlpha(sceneEntryIcon, alpha);
    keyguardStatusView.setTranslationY(-dragOffsetY);
    notificationList.setTranslationY(-dragOffsetY);
    clearImage.setTranslationY(-dragOffsetY);
    ViewAnimUtils.setAlpha(keyguardStatusView, Math.max(0.5f, alpha));
    ViewAnimUtils.setAlpha(notificationList, Math.max(0.5f, alpha));
    ViewAnimUtils.setAlpha(clearImage, Math.max(0.5f, alpha));
    // With a screen height of 2000, a 400 px drag gives a progress of 0.5, so the mask alpha
    // becomes 128 - 64 = 64. Progress is capped at 1, which means alpha 0.
    float progress = dragOffsetY / RoshanApplication.getInstance().getScreenHeight() / 0.4f;
    if (progress > 1) {
      progress = 1;
    }
    // The mask is only dimmed when the list is away from its top, which matches
    // animateBackgroundMask keeping it at 0 at the top.
    if (!notificationList.isAtTop()) {
      int newAlpha = (int) (128f - 128f * progress);
      backgroundMask.setBackgroundColor(Color.argb(newAlpha, 0, 0, 0));
      backgroundAlpha = newAlpha;
    }
  }

  /**
   * Sets CLOSING first so no touch interrupts the exit. Every control fades to 0, and the status
   * view, list and clear button also slide up by a full screen height. The camera icon gets its
   * own fade-out listener, and the mask is left as the drag set it.
   */
  private void animateOutAll(long duration) {
    touchState = TOUCH_STATE_CLOSING;

    statusBar.animate().alpha(0f).setDuration(duration).setListener(new ViewAnimUtils.AnimEndListener(statusBar));
    shortcutFolder.animate().alpha(0f).setDuration(duration).setListener(new ViewAnimUtils.AnimEndListener(shortcutFolder));
    sceneEntryIcon.animate().alpha(0f).setDuration(duration).setListener(new ViewAnimUtils.AnimEndListener(sceneEntryIcon));
    notificationList.animate().setDuration(duration).translationY(-RoshanApplication.getInstance().getScreenHeight()).alpha(0f)
        .setListener(new ViewAnimUtils.AnimEndListener(notificationList));
    clearImage.animate().setDuration(duration).translationY(-RoshanApplication.getInstance().getScreenHeight()).alpha(0f)
        .setListener(new ViewAnimUtils.AnimEndListener(clearImage));
    keyguardStatusView.animate().translationY(-RoshanApplication.getInstance().getScreenHeight()).alpha(0f).setDuration(duration)
        .setListener(new ViewAnimUtils.AnimEndListener(keyguardStatusView));
    cameraIcon.animate().alpha(0f).setDuration(duration).setListener(new CameraFadeOutListener(this, cameraIcon));
  }

  /**
   * Also sets CLOSING, so touches are swallowed while the controls return to full opacity and zero
   * translation. The mask is animated from its drag-reduced value back to its resting alpha.
   */
  private void animateInAll(long duration) {
    touchState = TOUCH_STATE_CLOSING;

    statusBar.animate().alpha(1f).setDuration(duration).setListener(new ViewAnimUtils.AnimEndListener(statusBar));
    shortcutFolder.animate().alpha(1f).setDuration(duration).setListener(new ViewAnimUtils.AnimEndListener(shortcutFolder));
    notificationList.animate().translationY(0).alpha(1f).setDuration(duration)
        .setListener(new ViewAnimUtils.AnimEndListener(notificationList));
    clearImage.animate().setDuration(duration).translationY(0).alpha(1f).setListener(new ViewAnimUtils.AnimEndListener(clearImage));
    keyguardStatusView.animate().translationY(0).alpha(1f).setDuration(duration)
        .setListener(new ViewAnimUtils.AnimEndListener(keyguardStatusView));
    sceneEntryIcon.animate().alpha(1f).setDuration(duration).setListener(new ViewAnimUtils.AnimEndListener(sceneEntryIcon));
    cameraIcon.animate().alpha(1f).setDuration(duration).setListener(new CameraFadeInListener(this, cameraIcon));

    animateBackgroundMask(true);
  }

  /**
   * When the tracked pointer lifts, tracking passes to pointer index 0 or 1, and the start point
   * shifts so the current offset is kept. For example, start 500 with the lifted finger at 300
   * gives an offset of -200. If the remaining finger is at 320, the new start becomes 520, so the
   * next move still measures 200.
   */
  private void reassignPointer(MotionEvent event) {
    int pointerIndex = event.getActionIndex();
    if (event.getPointerId(pointerIndex) == activePointerId) {
      // Pick a new pointer to pick up the slack.
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      final float xOffset = event.getX(pointerIndex) - touchStartX;
      final float yOffset = event.getY(pointerIndex) - touchStartY;
      touchStartX = event.getX(newPointerIndex) - xOffset;
      touchStartY = event.getY(newPointerIndex) - yOffset;
      activePointerId = event.getPointerId(newPointerIndex);
    }
  }

  /**
   * Returns 0 for no distance and 200 for a zero velocity. Otherwise it takes half the threshold
   * plus half the threshold times the eased ratio, then takes four times that over the velocity,
   * in milliseconds, clamped to 100..200. With a threshold of 300 and a distance of 150 the ease
   * is 0, giving 150; at a velocity of 4000 that is 4 × 38 = 152 ms.
   */
  private long computeFlingDuration(float totalDistance, float velocity) {
    if (totalDistance == 0)
      return 0;
    long duration;
    if (velocity == 0)
      duration = 200;
    else {
      float halfScreenSize = unlockYOffsetThreshold / 2f;
      float distanceInfluenceForSnapDuration = halfScreenSize
          + halfScreenSize
          * easeSine(Math.min(1, Math.abs(totalDistance) / unlockYOffsetThreshold));
      velocity = Math.abs(velocity);
      duration = 4 * Math.round(1000 * Math.abs(distanceInfluenceForSnapDuration / velocity));
    }
    return Math.min(Math.max(duration, 100), 200);
  }

  /**
   * Returns 0 at t = 0.5, negative below it and positive above it, symmetric around that midpoint
   * for t in 0..1.
   */
  private float easeSine(float t) {
    return (float) Math.sin((float) ((t - 0.5f) * 0.4712389167638204));
  }

  /**
   * Dispatches on the event type and casts event.data to the type that branch expects. Types not
   * listed here are ignored.
   */
  public void onEventMainThread(LockStateEvent event) {
    switch (event.type) {
    case 13:
      keyguardStatusView.setBulletin((Bulletin) event.data);
      break;
    case 12:
      if (event.data != null) {
        // Marks the previous loader recycled before it is replaced. With no data, the icon goes
        // back to the two default drawables that findViews set.
        if (entryIconLoader != null) {
          entryIconLoader.markRecycled();
        }
        EntryIcon entryIcon = (EntryIcon) event.data;
        entryIconLoader = new EntryIconLoader(entryIcon.name, entryIcon.iconUrl);
        entryIconLoader.loadIcons();
      } else {
        sceneEntryIcon.setImageResource(R.drawable.ic_screen_sunny_normal, R.drawable.ic_screen_sunny_pressed);
      }
      break;
    case 3:
      // Tells the music player which page to show: 1 when the list is at its top, otherwise 0.
      int visiblePage = notificationList.isAtTop() ? 1 : 0;

      keyguardStatusView.showMusicPlayer((ClockInfo) event.data, visiblePage);
      clockView.setVisibility(VISIBLE);
      break;
    case 10:
      keyguardStatusView.hideMusicPlayer();
      clockView.setVisibility(INVISIBLE);
      break;
    case 11:
      addStringItem((String) event.data);
      break;
    case 2:
      if (event.data != null) {
        addItem((RSItem) event.data);
      }
      break;
    case 8:
      ShortcutEvent shortcutEvent = (ShortcutEvent) event.data;
      // Each non-null part of the ShortcutEvent updates only its own piece of the folder, and null
      // parts keep what is already shown.
      if (shortcutEvent.settingsShortcut != null) {
        DebugLog.log("KeyguardMainFrame", "onReceive SettingsShortcut");
        setHeaderItem(shortcutEvent.settingsShortcut);
      }
      if (shortcutEvent.cameraShortcut != null) {
        DebugLog.log("KeyguardMainFrame", "onReceive CameraShortcut");
        setSecondHeaderItem(shortcutEvent.cameraShortcut);
      }
      if (shortcutEvent.appShortcuts != null) {
        DebugLog.log("KeyguardMainFrame", "onReceive AppShortcuts");
        setAppItems(shortcutEvent.appShortcuts);
      }
      break;
    default:
      break;
    }
  }

  /**
   * Only type 15 is handled, and it shows the user guide spotlight over the scene entry icon.
   */
  public void onEventMainThread(KeyguardEvent event) {
    switch (event.type) {
    case 15:
      showUserGuide();
      break;
    }
  }

  private void setSceneIcons(Bitmap sceneBitmap, Bitmap cameraBitmap) {
    // Wraps the two bitmaps as the icon's two drawables, in the same order that setImageResource
    // takes its two resources.
    sceneEntryIcon.setImageDrawable(new BitmapDrawable(context.getResources(), sceneBitmap),
        new BitmapDrawable(context.getResources(), cameraBitmap));
  }

  /**
   * Synchronized together with unregisterSensor so the flag and the registration stay consistent.
   * It registers the proximity listener only when none is registered yet.
   */
  private synchronized void registerSensor() {
    if (!sensorRegistered) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      sensorRegistered = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
  }

  private synchronized void unregisterSensor() {
    if (sensorRegistered) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(sensorListener);
      sensorRegistered = false;
    }
  }

  /**
   * The clear button is hidden while the list is at its top and shown otherwise.
   */
  private void updateClearImage() {
    if (notificationList.isAtTop()) {
      clearImage.setVisibility(INVISIBLE);
    } else {
      clearImage.setVisibility(VISIBLE);
    }
  }

  /**
   * The target is 128 when the list is away from its top and 0 at the top. With animation, it runs
   * from the previous value over 300 ms. For example, after a drag left the mask at 64, it
   * animates back from 64 to 128.
   */
  private void animateBackgroundMask(final boolean useAnimation) {
    int oldAlpha = backgroundAlpha;
    if (!notificationList.isAtTop()) {
      backgroundAlpha = 128;
    } else {
      backgroundAlpha = 0;
    }

    if (useAnimation) {
      ValueAnimator animator = ValueAnimator.ofFloat(oldAlpha, backgroundAlpha);
      animator.setDuration(300);
      animator.addUpdateListener(new BackgroundMaskAnimListener(this));
      animator.start();
    } else {
      backgroundMask.setBackgroundColor(Color.argb(backgroundAlpha, 0, 0, 0));
    }
  }

  private void addStringItem(String text) {
    if (deferItems) {
      pendingActions.add(new DeferredStringRunnable(text));
    } else {
      notificationList.addItem(text);
    }
  }

  /**
   * Null items are ignored. The very first item turns on deferral, queues itself and hides the
   * clock through animateStatusView(false). Later items are queued while deferral is on and go
   * straight into the list otherwise.
   */
  private void addItem(RSItem item) {
    if (item == null)
      return;
    if (firstLayout) {
      firstLayout = false;
      deferItems = true;
      this.pendingActions.add(new DeferredItemRunnable(item));
      animateStatusView(false);
    } else if (deferItems) {
      this.pendingActions.add(new DeferredItemRunnable(item));
    } else {
      notificationList.addItem(item);
    }
  }

  private void animateStatusView(boolean visible) {
    keyguardStatusView.animateClock(visible, new ClockAnimListener(this));
  }

  /**
   * Animates the status view visible when the list reaches its top and hidden when it leaves, but
   * only when that state differs from the recorded one, which it then records.
   */
  private void syncDeferredState() {
    boolean isAtTop = notificationList.isAtTop();
    if (isAtTop != firstLayout) {
      animateStatusView(isAtTop);
      firstLayout = isAtTop;
    }
  }

  /**
   * Cancels any running view animation, then lifts the view from 0 to -hintAnimDistance over 200
   * ms, handing the end of the animation to SlideUpAnimListener.
   */
  private void slideViewUp(final View view) {
    view.clearAnimation();
    ObjectAnimator thumbAnimationUp = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -hintAnimDistance).setDuration(200);
    thumbAnimationUp.addListener(new SlideUpAnimListener(this, view));
    thumbAnimationUp.start();
  }
}
