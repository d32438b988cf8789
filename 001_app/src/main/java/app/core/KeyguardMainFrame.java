/*
 * Builds the lock screen's main view and keeps it in step with an unlock state machine, whose
 * transitions fade the clock, expand or collapse the music player and move the notification list.
 * The constructor inflates the layout and reads sizes. onCreate2 creates the state machine, binds
 * the views and registers the battery, settings and event listeners, and onDestroy removes them.
 * onResume and onPause restore view alpha and translation. Event-bus callbacks add or remove
 * notifications, show or hide the music player and swap shortcuts; notification changes are queued
 * in pendingActions instead of applied while the machine is in state 4, and additions also in
 * state 0.
 */
package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.cellview.CellLayout;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;
import com.brarofen.roshan.ui.widget.music.MusicPlayerView;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;
import com.brarofen.roshan.ui.widget.view.ExpandableFolder;
import com.brarofen.roshan.ui.widget.view.UnlockArrowHolder;
import com.brarofen.userdata.data.BatteryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Main view of the keyguard.
 */
public final class KeyguardMainFrame extends ViewFrame {
  /**
   * Pixel distance that animateSlide moves the root view. getDimension is truncated by the cast,
   * so 40.6 px becomes 40, whereas the fields read with getDimensionPixelSize would round it to
   * 41.
   */
  final int slideDistance;
  final View rootView;
  /**
   * Null until onCreate2. Every transition it makes is reported to UnlockStateListener, which
   * calls applyTransition.
   */
  StateMachine unlockStateHolder;
  /**
   * Base top margin of the notification list. performOperation code 4 restores it, code 5 adds
   * musicPlayerHeight to it, and computeHintOffset aligns the collapsed clock against it.
   */
  int topMargin;
  /**
   * True only after registerListener succeeded; it is read and written only inside the two
   * synchronized sensor methods.
   */
  private boolean sensorRegistered;
  UnlockArrowHolder unlockArrow;
  ExpandableFolder shortcutFolder;
  /**
   * setFolderVisible keeps exactly one of these two icons visible; bindCameraShortcut gives both
   * the same touch listener.
   */
  View leftCameraIcon, rightCameraIcon;
  private ImageView boltIcon;
  RSRecyclerView notificationList;
  View leftClearImage, rightClearImage;
  CellLayout cellLayout;
  RelativeLayout statusView;
  LinearLayout statusBar;
  /**
   * The last ResetViewRunnable posted by scheduleClockShow, kept so that the next call can cancel
   * it before it runs.
   */
  private Runnable pendingSlideAction;
  MusicPlayerView musicPlayer;
  final int minFlingVelocity;
  /** Unlock direction read from the settings. **/
  int unlockDirection;
  /**
   * When true, ScreenWakeRunnable skips extending the screen timeout but still unregisters the
   * proximity sensor.
   */
  boolean brightenHeld;
  /**
   * Deferred notification additions and removals, in arrival order, added by addNotification and
   * removeNotification while the state machine holds them back.
   */
  List<Runnable> pendingActions = new ArrayList<Runnable>();
  /**
   * Bound to the main looper, so runnables posted here, such as ScreenWakeRunnable, run on the UI
   * thread whichever thread posts them.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  final int touchSlop;
  private final int clockRightMargin;
  private final int musicPlayerHeight;
  /**
   * Null when no camera shortcut is known; bindCameraShortcut then detaches the camera icons'
   * touch listener.
   */
  Shortcut cameraShortcut;
  /**
   * When true, the music-player event from the bus is ignored and the player is never shown.
   */
  boolean musicDisabled = false;
  
  /**
   * Everything read here stays fixed for the frame's life. The layout is inflated without a
   * parent, so the XML root's layout_ attributes are not turned into layout params.
   */
  public KeyguardMainFrame(Context context, LockScreenHost host) {
    super(context, host);
    ViewConfiguration config = ViewConfiguration.get(context);
    slideDistance =
        (int) context.getResources().getDimension(R.dimen.unlock_hint_anim_distance);
    topMargin = context.getResources().getDimensionPixelSize(R.dimen.notification_list_margin_top);
    clockRightMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_right_margin);
    musicPlayerHeight = context.getResources().getDimensionPixelSize(R.dimen.music_player_height);
    touchSlop = config.getScaledPagingTouchSlop();
    minFlingVelocity = config.getScaledMinimumFlingVelocity();
    rootView = View.inflate(context, R.layout.keyguard_main_frame_layout, null);
  }
  
  @Override
  public View getView() {
    return rootView;
  }
  
  @Override
  public boolean isReady() {
    // Must not be called before onCreate2, which creates unlockStateHolder. Ready once the clock's
    // first layout has made the unlock state machine ready, with or without notifications.
    return unlockStateHolder.isReady();
  }
  
  @Override
  public boolean handleKey(int keyCode) {
    return false;
  }
  
  /**
   * Always reports true and, as a side effect, starts the slide hint: vertical when
   * unlockDirection is 0 and horizontal for any other value. animateSlide does nothing unless the
   * frame is in state 2.
   */
  @Override
  public boolean isAnimating() {
    animateSlide(unlockDirection == 0);
    return true;
  }
  
  /**
   * The state machine and its listener must exist before bindViews, because the list callbacks set
   * up there send events to it. The views must be bound before the shortcut setters below, which
   * dereference the folder and the camera icons.
   */
  @Override
  public void onCreate2() {
    super.onCreate2();
    unlockStateHolder = new StateMachine();
    unlockStateHolder.setListener(unlockListener);
    bindViews();
    // Each of these four registrations has a matching removal in onDestroy.
    app.getUserDataManager().addListener(batteryListener);
    app.getLocalConfigStore().addListener(settingsListener);
    app.getEventBus().onAdded(this);
    app.getEventSink().onAdded(this);
    ShortcutManager shortcutManager = app.getModule(ShortcutManager.class);
    setFolderHeader(shortcutManager.getSettingsShortcut());
    bindCameraShortcut(shortcutManager.getCameraShortcut());
    setAppShortcuts(shortcutManager.getAppShortcuts());
  }
  
  @Override
  public void onDestroy() {
    unlockArrow.hideArrows();
    app.getUserDataManager().removeListener(batteryListener);
    app.getLocalConfigStore().removeListener(settingsListener);
    app.getEventBus().onRemoved(this);
    app.getEventSink().onRemoved(this);
    super.onDestroy();
  }
  
  /**
   * Runs on every return to the lock screen. The list scrolls back to its first item, and view
   * state and folder visibility are rebuilt from current data rather than kept from the last
   * pause.
   */
  @Override
  public void onResume() {
    super.onResume();
    notificationList.scrollToPosition(0);
    postAfterLayout();
    // The battery snapshot may not have arrived yet; with null data the bolt keeps its previous
    // visibility.
    BatteryData data = app.getUserDataManager().snapshot().batteryData;
    if (data != null) {
      updateBoltVisibility(data);
    }
    unlockArrow.resume();
    // Read on each resume, so a changed shortcut_on_home setting shows the next time the screen
    // appears; it defaults to off.
    setFolderVisible(app.getLocalConfigStore().getBoolean("shortcut_on_home", false));
    resetViewState();
    forwardEvent(1, UnlockAction.empty());
    ServiceLocator
        .getInstance()
        .getLogger()
        .withPage(rootView, "snaplock://lockscreen/homepage")
        .bindView(rootView);
  }
  
  /**
   * Resetting here means faded or moved views start again from full alpha and zero offset.
   */
  @Override
  public void onPause() {
    super.onPause();
    unlockArrow.hideWithPause();
    resetViewState();
  }
  
  private void bindViews() {
    unlockArrow = (UnlockArrowHolder) rootView.findViewById(R.id.unlock_arrow_holder_layout);
    notificationList = (RSRecyclerView) rootView.findViewById(R.id.notification_list);
    notificationList.setOnDataChangedListener(notificationListener);
    notificationList.addOnScrollListener(scrollListener);
    notificationList.setOnItemDraggedListener(dragListener);
    notificationList.setPageContext(new ItemWrapper(host));
    statusView = (RelativeLayout) rootView.findViewById(R.id.keyguard_status_view);
    statusBar = (LinearLayout) rootView.findViewById(R.id.app_status_bar);
    // The layout params are changed in place: full width, and a height equal to the system status
    // bar.
    ViewGroup.LayoutParams params = statusBar.getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ScreenUtil.getStatusBarHeight();
    boltIcon = (ImageView) rootView.findViewById(R.id.bolt);
    shortcutFolder = (ExpandableFolder) rootView.findViewById(R.id.shortcut_folder);
    shortcutFolder.setExpanded(false);
    shortcutFolder.setFolderSelectListener(folderSelectListener);
    leftCameraIcon = rootView.findViewById(R.id.left_camera_icon);
    // Once the icons are found, the bottom margins of the arrow and both camera icons are raised
    // by the navigation bar height. Because the margins are added to, bindViews must run only once
    // per inflated layout.
    rightCameraIcon = rootView.findViewById(R.id.right_camera_icon);
    ((RelativeLayout.LayoutParams) unlockArrow.getLayoutParams()).bottomMargin += ScreenUtil
        .getNavigationBarHeight();
    ((RelativeLayout.LayoutParams) leftCameraIcon.getLayoutParams()).bottomMargin += ScreenUtil
        .getNavigationBarHeight();
    ((RelativeLayout.LayoutParams) rightCameraIcon.getLayoutParams()).bottomMargin += ScreenUtil
        .getNavigationBarHeight();
    unlockArrow.showArrows();
    rightClearImage = rootView.findViewById(R.id.right_clear_image);
    rightClearImage.setOnClickListener(new HideOnClickListener(this));
    leftClearImage = rootView.findViewById(R.id.left_clear_image);
    leftClearImage.setOnClickListener(new DismissOnClickListener(this));
    cellLayout = (CellLayout) rootView.findViewById(R.id.celllayout);
    cellLayout.setLayoutListener(new CellLayoutListener(this));
    // The unlock direction is read before the clock is created. The returned clock widget is not
    // needed here.
    updateUnlockDirection();
    createClockView();
  }
  
  /**
   * Visible when bit 0x4 or bit 0x400 is set: 0x404 or 0x400 shows the bar, 0x1 hides it.
   * INVISIBLE, not GONE, so the bar keeps its space in the layout.
   */
  private void setStatusBarVisibility(int config) {
    if ((config & 4) == 4
        || (config & 0x400) == 1024) {
      statusBar.setVisibility(View.VISIBLE);
    } else {
      statusBar.setVisibility(View.INVISIBLE);
    }
  }
  
  /**
   * GONE rather than INVISIBLE, so the bolt takes no space while the device is not charging.
   */
  void updateBoltVisibility(BatteryData data) {
    if (data.charging) {
      boltIcon.setVisibility(View.VISIBLE);
    } else {
      boltIcon.setVisibility(View.GONE);
    }
  }
  
  /**
   * With the folder shown, the camera icon moves to the left; otherwise it sits on the right.
   * Exactly one camera icon is visible afterwards.
   */
  void setFolderVisible(boolean shortcutOnHomeOpened) {
    if (shortcutOnHomeOpened) {
      shortcutFolder.setVisibility(View.VISIBLE);
      leftCameraIcon.setVisibility(View.VISIBLE);
      rightCameraIcon.setVisibility(View.GONE);
    } else {
      shortcutFolder.setVisibility(View.GONE);
      rightCameraIcon.setVisibility(View.VISIBLE);
      leftCameraIcon.setVisibility(View.GONE);
    }
  }
  
  private void setFolderHeader(Shortcut shortcut) {
    shortcutFolder.setHeaderItem(shortcut);
  }
  
  /**
   * A null shortcut removes the touch listener from both icons; otherwise both share
   * cameraTouchListener.
   */
  void bindCameraShortcut(final Shortcut shortcut) {
    cameraShortcut = shortcut;
    if (shortcut == null) {
      leftCameraIcon.setOnTouchListener(null);
      rightCameraIcon.setOnTouchListener(null);
    } else {
      leftCameraIcon.setOnTouchListener(cameraTouchListener);
      rightCameraIcon.setOnTouchListener(cameraTouchListener);
    }
  }
  
  /**
   * Any value read is stored, but only 0 and 1 change the arrow: 0 rotates it by -90 degrees and 1
   * resets it to 0. Other values leave the previous rotation in place.
   */
  final void updateUnlockDirection() {
    unlockDirection = app.getLocalConfigStore().getInt("unlock_direction", 0);
    switch (unlockDirection) {
      case 0:
        unlockArrow.setRotation(-90);
        break;
      case 1:
        unlockArrow.setRotation(0);
        break;
    }
  }
  
  private void setAppShortcuts(List<Shortcut> shortcuts) {
    shortcutFolder.setAppItemList(shortcuts);
  }
  
  /**
   * The intent is posted straight to the host when pw_camera_shortcut is on or the ROM check
   * matches (one ROM on any version, the other only from API 21). Otherwise it goes through
   * postToHostWithLabels with the shortcut's package and activity class names.
   */
  void openShortcut(Shortcut shortcut) {
    boolean skipPwCheck =
        app.getLocalConfigStore().getBoolean("pw_camera_shortcut", false)
            || DeviceCompat.getRom() == DeviceCompat.ROM.HUAWEI
            || (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME && Build.VERSION.SDK_INT >= 21);
    if (skipPwCheck) {
      postToHost(new IntentRunnable(shortcut.intent));
    } else {
      postToHostWithLabels(shortcut.packageName, shortcut.activityClassName,
          new IntentRunnable(shortcut.intent));
    }
  }
  
  private final View.OnTouchListener cameraTouchListener = new SwipeTouchListener(this);
  
  /**
   * Codes 0 and 1 fade the clock and then post an UpdateViewRunnable. Codes 2 and 3 collapse or
   * expand the music player, and 4 and 5 set the list's top margin. Unknown codes change nothing
   * but are still logged. Example: topMargin 120 and musicPlayerHeight 200 give a margin of 320
   * for code 5.
   */
  private void performOperation(int flags) {
	    switch (flags) {
      case 0:
        this.fadeOutClock();
        postAfterLayout();
        break;
      case 1:
        fadeOutSecondary();
        postAfterLayout();
        break;
      case 2:
        musicPlayer.collapse();
        break;
      case 3:
        musicPlayer.expand();
        break;
      case 4:
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) notificationList.getLayoutParams();
        layoutParams.topMargin = topMargin;
        notificationList.setLayoutParams(layoutParams);
        break;
      case 5:
        layoutParams = (RelativeLayout.LayoutParams) notificationList.getLayoutParams();
        layoutParams.topMargin = topMargin + musicPlayerHeight;
        notificationList.setLayoutParams(layoutParams);
      default:
        break;
    }
    EventLogger.logEvent("KeyguardMainFrame", "operation:" + flags);
  }
  /**
   * Fades the clock from alpha 1 to 0 over 100 ms. Unlike fadeOutSecondary, it also attaches
   * animationListener alongside its own end listener.
   */
  final void fadeOutClock() {
    ClockWidget clockWidget = cellLayout.getViewOfType(ClockWidget.class);
    ReversibleAnimator animator = new ReversibleAnimator(clockWidget.getView(), View.ALPHA.getName(), 100L, 1F, 0);
    animator.getAnimator().addListener(animationListener);
    animator.getAnimator().addListener(new ClockShowEndListener(this, clockWidget, animator));
    animator.forward();
  }
  /**
   * Same 100 ms fade as fadeOutClock, but only ViewShowEndListener is attached.
   */
  private void fadeOutSecondary() {
    ClockWidget clockWidget = cellLayout.getViewOfType(ClockWidget.class);
    ReversibleAnimator animator = new ReversibleAnimator(clockWidget.getView(), View.ALPHA.getName(), 100L, 1F, 0);
    animator.getAnimator().addListener(new ViewShowEndListener(this, clockWidget, animator));
    animator.forward();
  }
  /** Runs the view operations for a state change from {@code start} to {@code end}. */
  final void applyTransition(int start, int end) {
    switch (end) {
      case 0:
        performOperation(1);
        break;
      case 1:
        if (start == 0) {
          performOperation(0);
        } else if (start == 3) {
          performOperation(4);
        }
        notificationList.setShowTopDivider(true);
        notificationList.finishGlow();
        break;
      case 2:
        if (start == 0) {
          performOperation(0);
          performOperation(3);
        } else if (start == 3) {
          performOperation(3);
          performOperation(4);
        }
        break;
      case 3:
        if (start == 0) {
          performOperation(0);
          performOperation(5);
        } else if (start == 1) {
          performOperation(5);
          performOperation(2);
        } else if (start == 2) {
          performOperation(2);
          performOperation(5);
        } else if (start == 4) {
          performOperation(2);
          performOperation(5);
        }
        notificationList.setShowTopDivider(false);
        notificationList.finishGlow();
        break;
      case 4:
        if (start == 0) {
          performOperation(0);
        }
        break;
      default:
        break;
    }
  }
  /**
   * Like the other listener fields, these are created during construction, after super() returns
   * and before the constructor body runs, so they exist before onCreate2 registers them.
   */
  private final LocalConfigStore.KeyChangeListener settingsListener = new PreferenceChangeListener(this);
  private StateMachine.StateListener unlockListener = new UnlockStateListener(this);
  private final UserDataAdapter batteryListener = new BatteryScreenListener(this);
  private final ExpandableFolder.FolderSelectListener folderSelectListener = new FolderListener(this);
  
  /**
   * Only key 21 is handled. Its value must be a non-null Integer, or the unboxing throws.
   */
  public void onEventMainThread(IntObjectTuple evt) {
    switch (evt.key) {
      case 21:
        setStatusBarVisibility((Integer) evt.value);
        break;
      default:
        break;
    }
  }
  
  /**
   * Keys route as follows: 2 adds an RSItem, 3 shows the player unless musicDisabled is set, 10
   * hides it, 11 removes a notification by String, and 8 applies a ShortcutResult. A value of the
   * wrong type makes the cast throw.
   */
  public void onEventMainThread(IntObjectPair evt) {
    switch (evt.key) {
      case 2:
        if (evt.value != null) {
          addNotification((RSItem) evt.value);
        }
        break;
      case 3:
        if (!musicDisabled) {
          showMusicPlayer((MusicRemoteInfo) evt.value);
        }
        break;
      case 10:
        hideMusicPlayer();
        break;
      case 11:
        removeNotification((String) evt.value);
        break;
      case 8:
        ShortcutResult result = (ShortcutResult) evt.value;
        // Each part is applied only when it is non-null, so a partial result leaves the other
        // shortcuts as they were.
        if (result.settingsShortcut != null) {
          EventLogger.logEvent("KeyguardMainFrame", "onReceive SettingsShortcut");
          setFolderHeader(result.settingsShortcut);
        }
        if (result.cameraShortcut != null) {
          EventLogger.logEvent("KeyguardMainFrame", "onReceive CameraShortcut");
          bindCameraShortcut(result.cameraShortcut);
        }
        if (result.appShortcuts != null) {
          EventLogger.logEvent("KeyguardMainFrame", "onReceive AppShortcuts");
          setAppShortcuts(result.appShortcuts);
        }
      default:
        break;
    }
  }
  
  /**
   * The flag takes registerListener's result. If registration fails, as it does when
   * getDefaultSensor returns null on a device without a proximity sensor, the flag stays false and
   * a later call tries again.
   */
  final synchronized void registerProximitySensor() {
    if (!sensorRegistered) {
      SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      sensorRegistered =
          sm.registerListener(proximityListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
  }
  
  private SensorEventListener proximityListener = new ProximitySensorListener(this);
  
  /**
   * Does nothing unless a registration succeeded. It shares the frame's monitor with
   * registerProximitySensor, so the flag and the listener stay in step.
   */
  final synchronized void unregisterProximitySensor() {
    if (sensorRegistered) {
      SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sm.unregisterListener(proximityListener);
      sensorRegistered = false;
    }
  }
  
  final Animator.AnimatorListener animationListener = new ResetAnimatorListener(this);
  
  private RSRecyclerView.DataChangeListener notificationListener =
      new NotificationCallback(this);
  
  private RecyclerView.OnScrollListener scrollListener = new ScrollStateListener(this);
  
  private RSRecyclerView.DragListener dragListener = new NotificationItemListener(this);
  
  /**
   * Posting to the view's queue runs UpdateViewRunnable on the UI thread after the work already
   * queued there.
   */
  private void postAfterLayout() {
    getView().post(new UpdateViewRunnable(this));
  }
  /** Shows the clear image on the side away from the collapsed clock. */
  final void updateCameraViews() {
    // With no notifications, both clear images are hidden. Otherwise collapsed position 2, which
    // computeHintOffset places at the right edge, shows the left image, and any other position
    // shows the right one.
    if (notificationList.isEmpty()) {
      rightClearImage.setVisibility(View.INVISIBLE);
      leftClearImage.setVisibility(View.INVISIBLE);
    } else {
      int position = cellLayout.getViewOfType(ClockWidget.class).getCollapsedPosition();
      if (position == 2) {
        leftClearImage.setVisibility(View.VISIBLE);
        rightClearImage.setVisibility(View.INVISIBLE);
      } else {
        rightClearImage.setVisibility(View.VISIBLE);
        leftClearImage.setVisibility(View.INVISIBLE);
      }
    }
  }
  /**
   * Only state 4 defers removals; in every other state, including 0, the item is removed at once.
   */
  void removeNotification(String text) {
    if (unlockStateHolder.getState() == 4) {
      pendingActions.add(new TextNotificationTask(text));
    } else {
      notificationList.removeItem(text);
    }
  }
  private void addNotification(RSItem item) {
    if (item == null) {
      return;
    }
    // Items are queued while the state machine is in state 0 or 4.
    if (unlockStateHolder.getState() == 0) {
      pendingActions.add(new NotificationTask(item));
      unlockStateHolder.handleEvent(2);
    } else if (unlockStateHolder.getState() == 4) {
      pendingActions.add(new NotificationTask(item));
    } else {
      notificationList.addItem(item);
    }
  }
  /**
   * Holds one item until it runs, then adds it to the list; addNotification queues it in
   * pendingActions.
   */
  class NotificationTask implements Runnable {
    private RSItem item;
    public NotificationTask(RSItem item) {
      this.item = item;
    }
    @Override
    public void run() {
      notificationList.addItem(item);
    }
  }
  
  /**
   * Deferred counterpart of removeNotification; it removes by the same text key when run.
   */
  class TextNotificationTask implements Runnable {
    String text;
    
    public TextNotificationTask(String text) {
      this.text = text;
    }
    
    @Override
    public void run() {
      notificationList.removeItem(text);
    }
  }
  
  /**
   * Computes offset of collapsing clock widget.
   * 
   * @param widget
   *          the widget to scroll.
   * @return an array of x,y coordinates.
   *         <ul>
   *         <li>x in [0]</li>
   *         <li>y in [1]</li>
   *         </ul>
   */
  int[] computeHintOffset(ClockWidget widget) {
    // Both entries stay 0 for a collapsed position other than 0, 1 or 2.
    int offset[] = new int[2];
    final int orientation = widget.getCollapsedPosition();
    // Holds the widget's coordinates relative to statusView; this local name hides the statusBar
    // field.
    int[] statusBar = new int[2];
    ViewCoordinateUtils.getRelativeCoordinates(widget.getView(), statusView, statusBar, false);
    // Target top that puts the scaled widget's bottom on the list's top margin. Example: topMargin
    // 300, height 200 and scaleY 0.5 give 200, so a widget now at y 500 gets offset[1] = -300.
    final int statusMarginTop =
        (int) (topMargin - widget.getView().getHeight() * widget.getView().getScaleY());
    switch (orientation) {
      case 0:
        // Centres the scaled widget. Example: screen width 1080, x 100, width 400 and scaleX 0.5
        // give 540 - 100 - 100 = 340.
        offset[0] =
            (int) (RoshanApplication.getProcessInfo().getScreenWidth() / 2 - statusBar[0]
                - widget.getView().getWidth() * widget.getView().getScaleX() / 2F);
        offset[1] = statusMarginTop - statusBar[1];
        break;
      case 1:
        offset[0] = 0 - statusBar[0];
        offset[1] = statusMarginTop - statusBar[1];
        break;
      case 2:
        // Right-aligns the widget using its unscaled width, leaving clockRightMargin between it
        // and the screen edge.
        offset[0] =
            RoshanApplication.getProcessInfo().getScreenWidth() - statusBar[0]
                - widget.getView().getWidth() - clockRightMargin;
        offset[1] = statusMarginTop - statusBar[1];
        break;
    }
    return offset;
  }
  
  /**
   * getState here is the frame's own state, not the unlock state machine's. Each run starts from 0
   * rather than from the current translation. With swipe the root moves up by slideDistance,
   * otherwise right, over 200 ms.
   */
  private void animateSlide(boolean swipe) {
    if (getState() != 2) {
      return;
    }
    ObjectAnimator animator;
    if (swipe) {
      animator =
          ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, 0, -slideDistance).setDuration(200);
      animator.addListener(new TranslateYEndListener(this));
    } else {
      animator =
          ObjectAnimator.ofFloat(rootView, View.TRANSLATION_X, 0, slideDistance).setDuration(200);
      animator.addListener(new TranslateXEndListener(this));
    }
    animator.start();
  }
  
  /**
   * The stored style name must match a ClockStyle constant, or valueOf throws
   * IllegalArgumentException. A stored position is used only when both clock_left and clock_top
   * are non-negative; the default -1 falls back to gravity placement.
   */
  private ClockWidget createClockView() {
    String style =
        app.getLocalConfigStore().getString("clock_style", ClockStyle.STYLE_DEFAULT.name().toString());
    final int left = app.getLocalConfigStore().getInt("clock_left", -1);
    final int top = app.getLocalConfigStore().getInt("clock_top", -1);
    ClockStyle clockStyle = ClockStyle.valueOf(style);
    ClockWidget clockWidget = new ClockWidget(clockStyle);
    cellLayout.removeWidgetHosts();
    if (left < 0 || top < 0) {
      cellLayout.addViewWithGravity(clockWidget);
    } else {
      cellLayout.addViewAt(clockWidget, left, top);
    }
    return clockWidget;
  }
  
  /**
   * Rebuilds the clock and keeps it invisible unless the state machine is in state 0. Any
   * ResetViewRunnable that has not yet run is replaced, so only the latest one runs.
   */
  final void scheduleClockShow() {
    ClockWidget clockWidget = createClockView();
    if (unlockStateHolder.getState() != 0) {
      clockWidget.getView().setVisibility(View.INVISIBLE);
    }
    if (pendingSlideAction != null) {
      rootView.removeCallbacks(pendingSlideAction);
    }
    Runnable slideAction = new ResetViewRunnable(this, clockWidget);
    rootView.post(slideAction);
    pendingSlideAction = slideAction;
  }
  
  /**
   * The player is inflated once and reused. It is attached, which also sends event 3 to the state
   * machine, only when it has no parent, so repeated calls just rebind the music info.
   */
  private void showMusicPlayer(MusicRemoteInfo remoteInfo) {
    if (musicPlayer == null) {
      musicPlayer = (MusicPlayerView) View.inflate(context, R.layout.music_controller_layout, null);
      musicPlayer.setDeleteMusicListener(new ClickDebounceListener(this));
    }
    if (musicPlayer.getParent() == null) {
      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.MATCH_PARENT);
      // This is the same dimension that topMargin was read from.
      params.topMargin =
          context.getResources().getDimensionPixelSize(R.dimen.notification_list_margin_top);
      statusView.addView(musicPlayer, params);
      unlockStateHolder.handleEvent(3);
      EventLogger.logEvent("KeyguardMainFrame", "updateMusicPlayer ");
    }
    musicPlayer.bindMusicInfo(remoteInfo);
  }
  
  /**
   * Only an attached player is removed, so event 4 is sent once per show. The instance is kept for
   * the next showMusicPlayer.
   */
  final void hideMusicPlayer() {
    if (musicPlayer != null && musicPlayer.getParent() != null) {
      statusView.removeView(musicPlayer);
      unlockStateHolder.handleEvent(4);
    }
  }
  
  /** Reset all views to original state. */
  private void resetViewState() {
    ViewUtil.setViewAlpha(statusBar, 1f);
    ViewUtil.setViewAlpha(shortcutFolder, 1f);
    ViewUtil.setViewAlpha(leftCameraIcon, 1f);
    ViewUtil.setViewAlpha(rightCameraIcon, 1f);
    ViewUtil.setViewAlpha(statusView, 1f);
    ViewUtil.setViewAlpha(notificationList, 1f);
    ViewUtil.setViewAlpha(rightClearImage, 1f);
    ViewUtil.setViewAlpha(leftClearImage, 1f);
    // The status view, the list and the clear images also get zero translation on both axes; the
    // folder, the status bar and the camera icons only get their alpha back.
    statusView.setTranslationY(0);
    notificationList.setTranslationY(0);
    rightClearImage.setTranslationY(0);
    leftClearImage.setTranslationY(0);
    statusView.setTranslationX(0);
    notificationList.setTranslationX(0);
    rightClearImage.setTranslationX(0);
    leftClearImage.setTranslationX(0);
    // Posted on every reset. This class's own IntObjectTuple handler does not react to key 17.
    app.getEventBus().postEvent(new IntObjectTuple(17, null));
  }
}
