/*
 * Runs the lock screen settings screen: it links each settings row to a click listener, binds
 * MonitorService, works out whether a newer version exists and sends analytics events for
 * notification launches. It can also put full-screen overlays on top of the activity through
 * WindowManager: a splash, a four-page user guide pager, or a list of required permissions. The
 * overlay on show is kept in currentOverlay. It is removed in onPause, added back in onResume, and
 * saved as a state code in onSaveInstanceState that onCreate reads to rebuild it. The static
 * methods that take the activity as an argument read and write its private fields for callers
 * outside the class.
 */
package com.brarofen.roshan.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.download.DownloadInfo;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;
import com.brarofen.roshan.monitor.MonitorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.AgreementClickListener;
import app.model.AnalyticsTracker;
import app.model.AppConfig;
import app.model.AssetLoader;
import app.model.CameraPackageLists;
import app.model.ChannelIconLoader;
import app.model.CommentGuideCancelClickListener;
import app.model.CommentGuideClickListener;
import app.model.CommentGuideContainerClickListener;
import app.model.DisplayClickListener;
import app.model.DownloadInfoWrapper;
import common.DownloadService;
import app.model.DownloadTask;
import app.model.DownloadTaskFinder;
import app.model.FadeInAnimationListener;
import app.model.FeedbackClickListener;
import app.model.GuideBitmapDrawable;
import app.model.GuideCompleteClickListener;
import app.model.GuidePageChangeListener;
import app.model.GuidePagerAdapter;
import app.model.KeyguardCheckBoxClickListener;
import app.model.KeyguardCheckedChangeListener;
import app.model.KeyguardServiceManager;
import app.model.LogoClickListener;
import app.model.MiuiCompleteCallback;
import app.model.MonitorServiceConnection;
import app.model.NavigationBarHeight;
import app.model.OpenDetailsRunnable;
import app.model.PlayServicesChecker;
import app.model.PlusOneClickListener;
import app.model.PreferenceClickListener;
import app.model.PromptHelper;
import app.model.SettingKeyguardListener;
import app.model.SettingListAdapter;
import app.model.ShopClickListener;
import app.model.SplashAnimationListener;
import app.model.UpgradeConfirmClickListener;
import app.model.UserGuideConfirmClickListener;
import app.model.VersionClickListener;

public class SettingActivity
    extends BaseSettingActivity
{

    /**
     * Row that opens version handling; it contains upgradingView, which onCreate hides when the
     * screen starts.
     */
    private View versionItem;
    private View upgradingView;
    private View feedbackItem;
    /**
     * Badge made visible in onCreate only when hasUpgrade is true at that moment.
     */
    private View upgradableBadge;
    private View plusOneContainer;
    /**
     * Stays null when inflating the plus-one stub throws, and plusOneContainer then stays null
     * too, so onResume skips the whole plus-one setup.
     */
    private PlusOneButton plusOneButton;
    private View userGuideOverlay;
    private ViewPager guidePager;
    /**
     * Action recorded through setPlusAction; onActivityResult compares it with the +1 and undo
     * actions to choose which analytics event to send.
     */
    private String plusAction;
    private View rootView;
    private RelativeLayout guideSettingView;
    private View agreementItem;
    private CheckBox enableKeyguardCheckBox;
    /**
     * The overlay window currently attached, or meant to be attached once the activity resumes. It
     * is either userGuideOverlay or guideSettingView, and null means no overlay. onPause, onResume
     * and onSaveInstanceState all branch on it.
     */
    private View currentOverlay;
    private View commentGuideItem;
    /**
     * Set only in onDestroy; callers read it through isActivityDestroyed before they touch the
     * activity.
     */
    private boolean destroyed = false;
    /**
     * True from the moment showGuideSettingOverlay runs until clearGuideSettingShown resets it.
     */
    private boolean guideSettingShown = false;
    /**
     * Pages of the user guide pager, in display order. showUserGuide appends to this list, and the
     * size sets how many indicator dots are drawn.
     */
    private List<View> guidePages = new ArrayList<>();
    /**
     * Starts false. onCreate sets it by comparing the installed version code with the one parsed
     * from AppConfig, and setHasUpgrade can overwrite it later.
     */
    private boolean hasUpgrade = false;
    /**
     * Holds whether the system settings screen chosen by API level resolves to an activity;
     * onCreate assigns it once.
     */
    private boolean keyguardIntentResolvable = true;
    /**
     * Counter changed only through the static increment, reset and get methods.
     */
    private int guideCounter = 0;
    /**
     * Created with the activity, so it posts to the thread that constructed the activity;
     * tryOpenVendingAssetBrowser uses it for a delayed task.
     */
    private Handler handler = new Handler();
    /**
     * Each of the three listeners is built at construction with a reference to this activity, so a
     * single instance serves the whole lifetime of the screen.
     */
    private KeyguardServiceManager.KeyguardServiceListener keyguardListener = new SettingKeyguardListener(this);
    private PlusOneButton.OnPlusOneClickListener plusOneListener = new PlusOneClickListener(this);
    private PagerAdapter guideAdapter = new GuidePagerAdapter(this);

    public static List getGuidePages(SettingActivity settingactivity)
    {
        return settingactivity.guidePages;
    }

    public static View getUpgradableBadge(SettingActivity settingactivity)
    {
        return settingactivity.upgradableBadge;
    }

    public static boolean isActivityDestroyed(SettingActivity settingactivity)
    {
        return settingactivity.destroyed;
    }

    public static boolean hasUpgrade(SettingActivity settingactivity)
    {
        return settingactivity.hasUpgrade;
    }

    /**
     * Sets the counter to zero and returns that new value.
     */
    public static int resetGuideCounter(SettingActivity settingactivity)
    {
        settingactivity.guideCounter = 0;
        return 0;
    }

    /** Opens the store page of this app, falling back to feedback when no market is available. */
    public static void openMarketDetails(SettingActivity settingactivity)
    {
        if (!TextUtils.equals("suoping_googleplay_market", AppConfig.getChannel()) || !settingactivity.tryOpenVendingAssetBrowser())
        {
            String packageName = settingactivity.getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            intent.addFlags(1476919296);
            try
            {
                settingactivity.startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException activitynotfoundexception)
            {
                settingactivity.startActivity(new Intent(settingactivity, FeedbackActivity.class));
                return;
            }
        }
    }

    public static void showUserGuideFromStart(SettingActivity settingactivity)
    {
        settingactivity.showUserGuide(0);
    }

    public static Handler getHandler(SettingActivity settingactivity)
    {
        return settingactivity.handler;
    }

    public static CheckBox getEnableKeyguardCheckBox(SettingActivity settingactivity)
    {
        return settingactivity.enableKeyguardCheckBox;
    }

    /**
     * Stores the action and returns the same string, so a caller can assign and use it in one
     * expression.
     */
    public static String setPlusAction(SettingActivity settingactivity, String s)
    {
        settingactivity.plusAction = s;
        return s;
    }

    /**
     * Detaches a window view. An IllegalArgumentException thrown for a view that is not attached
     * is caught and ignored, so calling this twice is harmless.
     */
    public static void removeOverlayView(SettingActivity settingactivity, View view)
    {
        try
        {
            ((WindowManager)settingactivity.getSystemService("window")).removeView(view);
            return;
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            return;
        }
    }

    public static void showUpgradeDialogFor(SettingActivity settingactivity, String s, String s1, String s2)
    {
        settingactivity.showUpgradeDialog(s, s1, s2);
    }

    /**
     * Stores the flag and returns it unchanged.
     */
    public static boolean setHasUpgrade(SettingActivity settingactivity, boolean flag)
    {
        settingactivity.hasUpgrade = flag;
        return flag;
    }

    public static PlusOneButton.OnPlusOneClickListener getPlusOneListener(SettingActivity settingactivity)
    {
        return settingactivity.plusOneListener;
    }

    public static void openGuideSettingOverlay(SettingActivity settingactivity)
    {
        settingactivity.showGuideSettingOverlay();
    }

    public static View getUserGuideOverlay(SettingActivity settingactivity)
    {
        return settingactivity.userGuideOverlay;
    }

    public static PlusOneButton getPlusOneButton(SettingActivity settingactivity)
    {
        return settingactivity.plusOneButton;
    }

    public static KeyguardServiceManager.KeyguardServiceListener getKeyguardListener(SettingActivity settingactivity)
    {
        return settingactivity.keyguardListener;
    }

    public static RelativeLayout getGuideSettingView(SettingActivity settingactivity)
    {
        return settingactivity.guideSettingView;
    }

    /**
     * Post-increment: returns the value from before the increase. For example, a counter at 2
     * returns 2 and is left at 3.
     */
    public static int incrementGuideCounter(SettingActivity settingactivity)
    {
        return settingactivity.guideCounter++;
    }

    public static boolean isGuideSettingShown(SettingActivity settingactivity)
    {
        return settingactivity.guideSettingShown;
    }

    public static View getUpgradingView(SettingActivity settingactivity)
    {
        return settingactivity.upgradingView;
    }

    /**
     * Always returns false, which is the value just stored.
     */
    public static boolean clearGuideSettingShown(SettingActivity settingactivity)
    {
        settingactivity.guideSettingShown = false;
        return false;
    }

    /**
     * Fades the root view from fully transparent to opaque over 500 ms. Fill-after keeps the final
     * alpha once the animation ends, so the view does not snap back to transparent.
     */
    public static void fadeInRootView(SettingActivity settingactivity)
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setDuration(500L);
        alphaanimation.setFillAfter(true);
        alphaanimation.setAnimationListener(new FadeInAnimationListener(settingactivity));
        settingactivity.rootView.startAnimation(alphaanimation);
    }

    public static int getGuideCounter(SettingActivity settingactivity)
    {
        return settingactivity.guideCounter;
    }

    /**
     * Only forgets the reference; it does not detach the window, so the caller must remove the
     * view itself.
     */
    public static View clearCurrentOverlay(SettingActivity settingactivity)
    {
        settingactivity.currentOverlay = null;
        return null;
    }

    public static View getRootView(SettingActivity settingactivity)
    {
        return settingactivity.rootView;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The system settings screen to check depends on API level: from API 18 it is the
        // notification listener settings, below that the accessibility settings. The flag only
        // records whether some activity resolves that intent.
        setContentView(R.layout.keyguard_setting);
        String s = Build.VERSION.SDK_INT >= 18 ? "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
                : "android.settings.ACCESSIBILITY_SETTINGS";
        keyguardIntentResolvable = CameraPackageLists.resolveIntent(new Intent(s)) != null;
        View view = findViewById(R.id.shop);
        // The shop row is hidden entirely (GONE) on the Google Play channel. Every other channel
        // gets a click listener for it.
        if (TextUtils.equals("suoping_googleplay_market", AppConfig.getChannel()))
        {
            view.setVisibility(8);
        } else
        {
            view.setOnClickListener(new ShopClickListener(this));
        }
        rootView = findViewById(R.id.root_view);
        enableKeyguardCheckBox = (CheckBox)findViewById(R.id.setting_enable_keyguard_checkbox);
        // MonitorService is bound in both cases. The two branches differ only in the boolean given
        // to MonitorServiceConnection, which copies the stored keyguard-enabled setting. The
        // application context is used for the bind instead of the activity.
        if (AppConfig.isKeyguardEnabled())
        {
            KeyguardServiceManager.KeyguardServiceListener listener = keyguardListener;
            Context context = RoshanApplication.getAppContext();
            context.bindService(new Intent(context, MonitorService.class), new MonitorServiceConnection(true, listener, context), 1);
        } else
        {
            KeyguardServiceManager.KeyguardServiceListener listener = keyguardListener;
            Context context = RoshanApplication.getAppContext();
            context.bindService(new Intent(context, MonitorService.class), new MonitorServiceConnection(false, listener, context), 1);
        }
        enableKeyguardCheckBox.setOnCheckedChangeListener(new KeyguardCheckedChangeListener(this));
        enableKeyguardCheckBox.setOnClickListener(new KeyguardCheckBoxClickListener(this));
        findViewById(R.id.setting_display_item).setOnClickListener(new DisplayClickListener(this));
        findViewById(R.id.setting_pref_item).setOnClickListener(new PreferenceClickListener(this));
        ViewStub viewstub = (ViewStub)findViewById(R.id.plus_one_button_stub);
        // Any exception while inflating the plus-one stub is swallowed, which leaves
        // plusOneContainer and plusOneButton null and turns off the plus-one feature for this
        // instance.
        try
        {
            plusOneContainer = viewstub.inflate();
            plusOneButton = (PlusOneButton)plusOneContainer.findViewById(R.id.plus_one_button);
        }
        catch (Exception exception) { }
        feedbackItem = findViewById(R.id.setting_feedback_item);
        feedbackItem.setOnClickListener(new FeedbackClickListener(this));
        int i = SystemUtil.getVersionCode(RoshanApplication.getAppContext());
        String s1 = AppConfig.getLatestVersion();
        int k;
        // the latest version code is the part after the last dot of the version string
        hasUpgrade = i < (TextUtils.isEmpty(s1) ? 0
                : (k = s1.lastIndexOf(".")) >= 0 && k != s1.length() - 1
                ? Integer.parseInt(s1.substring(k + 1, s1.length())) : 0);
        versionItem = findViewById(R.id.setting_version_item);
        upgradingView = versionItem.findViewById(R.id.setting_upgrading);
        // Hidden but still taking up its space (INVISIBLE), so the row layout stays the same when
        // the indicator is shown later.
        upgradingView.setVisibility(4);
        upgradableBadge = findViewById(R.id.setting_upgradable);
        if (hasUpgrade)
            upgradableBadge.setVisibility(0);
        versionItem.setOnClickListener(new VersionClickListener(this));
        agreementItem = findViewById(R.id.setting_agreement_item);
        agreementItem.setOnClickListener(new AgreementClickListener(this));
        TextView textview = (TextView)findViewById(R.id.setting_logo);
        // The logo text is a fixed prefix string followed by the installed version name.
        textview.setText(getString(R.string.setting_logo_prefix) + SystemUtil.getVersionName(this));
        textview.setOnClickListener(new LogoClickListener(this));
        commentGuideItem = findViewById(R.id.setting_comment_guide_item);
        commentGuideItem.setOnClickListener(new CommentGuideClickListener(this));
        long l = AppConfig.getCommentGuideTime();
        // show the comment guide one day after its time was recorded
        if (!AppConfig.isCommentGuideDone() && l != 0L && System.currentTimeMillis() - l > 86400000L)
        {
            // All three conditions must hold: the guide is not already done, a time was recorded
            // (zero skips it), and more than a day has passed since then. The container and
            // placeholder are shown together, and both click listeners receive both views so they
            // can hide them together.
            View container = findViewById(R.id.comment_guide_container);
            View placeHolder = findViewById(R.id.comment_guide_place_holder);
            container.setVisibility(0);
            placeHolder.setVisibility(0);
            container.setOnClickListener(new CommentGuideContainerClickListener(this, container, placeHolder));
            findViewById(R.id.comment_guide_cancel).setOnClickListener(new CommentGuideCancelClickListener(this, container, placeHolder));
        }
        // The prompt is shown only while AppConfig reports that it has not been shown yet.
        if (!AppConfig.isPromptShown())
            PromptHelper.show();
        // State codes match those written in onSaveInstanceState. 0 rebuilds the user guide on the
        // saved page, 1 rebuilds the permission setting overlay, and 2, the default with no saved
        // bundle, runs normal startup. In both overlay states the root view is hidden until the
        // overlay flow shows it again.
        int state = 2;
        int page = 0;
        if (bundle != null)
        {
            state = bundle.getInt("current_state", 2);
            page = bundle.getInt("current_page", 0);
        }
        if (state == 0)
        {
            rootView.setVisibility(4);
            showUserGuide(page);
        } else
        if (state == 1)
        {
            rootView.setVisibility(4);
            showGuideSettingOverlay();
        } else
        if (!AppConfig.needsUserGuide()
                && (DeviceAdaptHelper.getRom() != DeviceAdaptHelper.ROM.MIUI || DeviceAdaptHelper.getMiuiVersion() < 6 || !AppConfig.isNewInstall()))
        {
            // The normal path runs only when no user guide is needed and the device is not a MIUI
            // 6+ new install. Only in that case are the upgrade and launch-keyguard intent actions
            // acted on here. For the launch action MonitorService is bound again with true,
            // whatever the stored setting.
            if ("roshan.intent.action_UPGRADE_DOWNLOAD".equals(getIntent().getAction()))
            {
                handleUpgradeIntent(getIntent());
            } else
            if ("roshan.intent.action_LAUNCH_KEYGUARD".equals(getIntent().getAction()))
            {
                KeyguardServiceManager.KeyguardServiceListener listener = keyguardListener;
                Context context = RoshanApplication.getAppContext();
                context.bindService(new Intent(context, MonitorService.class), new MonitorServiceConnection(true, listener, context), 1);
            }
        } else
        {
            // Guide path: the root view is hidden. If the splash asset bitmap loads, a splash
            // overlay fades its icon in over 1.5 s and SplashAnimationListener gets the icon and
            // the splash view. If the bitmap is null, the user guide opens directly on the page
            // that was passed in.
            rootView.setVisibility(4);
            Bitmap bitmap = AssetLoader.loadBitmap("user_guide_splash_icon.png");
            if (bitmap != null)
            {
                View splashView = View.inflate(this, R.layout.splash_layout, null);
                addOverlayView(splashView);
                ImageView splashIcon = (ImageView)splashView.findViewById(R.id.splash_icon);
                splashIcon.setImageBitmap(bitmap);
                splashIcon.animate().alpha(1.0F).setDuration(1500L).setListener(new SplashAnimationListener(this, splashIcon, splashView));
            } else
            {
                showUserGuide(page);
            }
        }
        // These analytics events are sent on every path, including restored overlay states. The
        // early return only stops the second action check, since an intent has a single action.
        if ("roshan.intent.action_LAUNCH_KEYGUARD".equals(getIntent().getAction()))
        {
            HashMap hashmap2 = new HashMap();
            hashmap2.put("action", "launch_notification_action_click");
            AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap2);
            return;
        }
        if ("roshan.intent.action_LAUNCH_KEYGUARD_SETTING".equals(getIntent().getAction()))
        {
            HashMap hashmap1 = new HashMap();
            hashmap1.put("action", "launch_notification_click");
            AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        if ("roshan.intent.action_UPGRADE_DOWNLOAD".equals(intent.getAction()))
        {
            handleUpgradeIntent(intent);
            return;
        }
        if ("roshan.intent.action_LAUNCH_KEYGUARD".equals(intent.getAction()))
        {
            KeyguardServiceManager.KeyguardServiceListener listener = keyguardListener;
            Context context = RoshanApplication.getAppContext();
            context.bindService(new Intent(context, MonitorService.class), new MonitorServiceConnection(true, listener, context), 1);
            HashMap hashmap1 = new HashMap();
            hashmap1.put("action", "launch_notification_action_click");
            AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap1);
            return;
        }
        if ("roshan.intent.action_LAUNCH_KEYGUARD_SETTING".equals(intent.getAction()))
        {
            HashMap hashmap = new HashMap();
            hashmap.put("action", "launch_notification_click");
            AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap);
        }
    }

    @Override
    protected void onPause()
    {
        // The overlay window is detached before pausing, but currentOverlay is kept, so onResume
        // can attach the same view again. Removing a view that is not attached throws
        // IllegalArgumentException, which is ignored.
        if (currentOverlay != null)
        {
            View view = currentOverlay;
            try
            {
                ((WindowManager)getSystemService("window")).removeView(view);
            }
            catch (IllegalArgumentException illegalargumentexception) { }
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Attaches again the overlay detached in onPause, keeping the guide or setting screen on
        // top after the user returns.
        if (currentOverlay != null)
            addOverlayView(currentOverlay);
        if (plusOneContainer != null)
            if (PlayServicesChecker.checkGooglePlayServices(this) == 0)
            {
                plusOneContainer.setVisibility(0);
                PlusOneButton plusonebutton = plusOneButton;
                PlusOneButton.OnPlusOneClickListener plusonelistener = plusOneListener;
                plusonebutton.ˊ = "https://market.android.com/details?id=com.brarofen.roshan";
                plusonebutton.ˋ = 0;
                plusonebutton.ˊ(plusonebutton.getContext());
                plusonebutton.setOnPlusOneClickListener(plusonelistener);
                return;
            } else
            {
                plusOneContainer.setVisibility(8);
                return;
            }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Only request code 11 with RESULT_OK is handled. plusAction decides whether a +1 or a -1
        // event is sent, and any other action sends nothing.
        if (i == 11 && j == -1)
            if (TextUtils.equals("com.google.android.gms.plus.action.PLUS_ONE", plusAction))
            {
                HashMap hashmap1 = new HashMap();
                hashmap1.put("action", "gp_plus_one");
                hashmap1.put("type", "+1");
                AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap1);
            } else
            if (TextUtils.equals("com.google.android.gms.plus.action.UNDO_PLUS_ONE", plusAction))
            {
                HashMap hashmap = new HashMap();
                hashmap.put("action", "gp_plus_one");
                hashmap.put("type", "-1");
                AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap);
                return;
            }
    }

    @Override
    protected void onDestroy()
    {
        // The flag is set before the superclass teardown, so code reading isActivityDestroyed sees
        // true from the start of destruction.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Records which overlay is showing so onCreate can rebuild it. The current pager page is
        // saved only for the user guide; any other non-null overlay is saved as the setting
        // overlay, state 1.
        if (currentOverlay != null)
        {
            if (currentOverlay == userGuideOverlay)
            {
                bundle.putInt("current_state", 0);
                bundle.putInt("current_page", guidePager.getCurrentItem());
            } else
            {
                bundle.putInt("current_state", 1);
            }
        } else
        {
            bundle.putInt("current_state", 2);
        }
        super.onSaveInstanceState(bundle);
    }

    private void handleUpgradeIntent(Intent intent)
    {
        String s = intent.getStringExtra("upgrade_version");
        String s1 = intent.getStringExtra("upgrade_change_log");
        String s2 = intent.getStringExtra("upgrade_url");
        // The dialog is shown only when version, change log and URL are all non-empty; if any
        // extra is missing or empty, the intent is ignored.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2))
            showUpgradeDialog(s, s1, s2);
    }

    private void showUpgradeDialog(String s, String s1, String upgradeUrl)
    {
        DownloadInfo downloadinfo;
        // Looks up an existing download task for this URL in the database of the "download"
        // service. If a task exists and is still downloading or pending, a short toast is shown
        // instead of the dialog, so the same download is never offered twice while running.
        DownloadTask downloadtask = DownloadTaskFinder.findTask(((DownloadService)serviceContainer.getService("download")).taskProvider.taskStore.database, upgradeUrl);
        if (downloadtask != null)
            downloadinfo = new DownloadInfoWrapper(downloadtask);
        else
            downloadinfo = null;
        if (downloadinfo != null && (downloadinfo.getStatus() == DownloadInfo.Status.DOWNLOADING || downloadinfo.getStatus() == DownloadInfo.Status.PENDING))
        {
            Toast.makeText(this, R.string.download_in_progress, 0).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.self_update_notify);
        String s2;
        if (TextUtils.isEmpty(s))
        {
            s2 = "";
        } else
        {
            int i = s.lastIndexOf(".");
            if (i < 0)
                s2 = "";
            else
                s2 = s.substring(0, i);
        }
        builder.setMessage(getString(R.string.self_update_new_version) + s2 + "\n" + s1);
        builder.setPositiveButton(R.string.self_update_now, new UpgradeConfirmClickListener(this, upgradeUrl));
        builder.setNegativeButton(R.string.self_update_later, null);
        builder.create().show();
    }

    private void showUserGuide(int page)
    {
        // Sends a guide_show event, inflates a new overlay, and fills guidePages with four pages
        // (settings, SMS reply, shortcut, music) in that order, each with the shared background
        // image and its own picture. Only the music page shows the extra hint text.
        HashMap hashmap = new HashMap();
        hashmap.put("action", "guide_show");
        AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", hashmap);
        LayoutInflater layoutinflater = (LayoutInflater)getSystemService("layout_inflater");
        userGuideOverlay = layoutinflater.inflate(R.layout.user_guide_overlay, null);
        ImageView channelIcon = (ImageView)userGuideOverlay.findViewById(R.id.channel_icon);
        new ChannelIconLoader(this, channelIcon).start();
        guidePager = (ViewPager)userGuideOverlay.findViewById(R.id.pager);
        LinearLayout indicator = (LinearLayout)userGuideOverlay.findViewById(R.id.pager_indicator);
        userGuideOverlay.findViewById(R.id.confirm_btn).setOnClickListener(new UserGuideConfirmClickListener(this));

        View settingPage = layoutinflater.inflate(R.layout.user_guide_page, null);
        ((ImageView)settingPage.findViewById(R.id.guide_picture_bg))
                .setBackground(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_bg)));
        ((ImageView)settingPage.findViewById(R.id.guide_picture))
                .setImageDrawable(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_0)));
        TextView settingTitle = (TextView)settingPage.findViewById(R.id.guide_title);
        TextView settingContent = (TextView)settingPage.findViewById(R.id.guide_content);
        settingTitle.setText(R.string.user_guide_setting_title);
        settingContent.setText(R.string.user_guide_setting_content);
        guidePages.add(settingPage);

        View smsPage = layoutinflater.inflate(R.layout.user_guide_page, null);
        ((ImageView)smsPage.findViewById(R.id.guide_picture_bg))
                .setBackground(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_bg)));
        ((ImageView)smsPage.findViewById(R.id.guide_picture))
                .setImageDrawable(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_1)));
        TextView smsTitle = (TextView)smsPage.findViewById(R.id.guide_title);
        TextView smsContent = (TextView)smsPage.findViewById(R.id.guide_content);
        smsTitle.setText(R.string.user_guide_reply_sms_title);
        smsContent.setText(R.string.user_guide_reply_sms_content);
        guidePages.add(smsPage);

        View shortcutPage = layoutinflater.inflate(R.layout.user_guide_page, null);
        ((ImageView)shortcutPage.findViewById(R.id.guide_picture_bg))
                .setBackground(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_bg)));
        ((ImageView)shortcutPage.findViewById(R.id.guide_picture))
                .setImageDrawable(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_2)));
        TextView shortcutTitle = (TextView)shortcutPage.findViewById(R.id.guide_title);
        TextView shortcutContent = (TextView)shortcutPage.findViewById(R.id.guide_content);
        shortcutTitle.setText(R.string.user_guide_shortcut_title);
        shortcutContent.setText(R.string.user_guide_shortcut_content);
        guidePages.add(shortcutPage);

        View musicPage = layoutinflater.inflate(R.layout.user_guide_page, null);
        ((ImageView)musicPage.findViewById(R.id.guide_picture_bg))
                .setBackground(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_bg)));
        ((ImageView)musicPage.findViewById(R.id.guide_picture))
                .setImageDrawable(new GuideBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_3)));
        TextView musicTitle = (TextView)musicPage.findViewById(R.id.guide_title);
        TextView musicContent = (TextView)musicPage.findViewById(R.id.guide_content);
        TextView musicHint = (TextView)musicPage.findViewById(R.id.guide_hint);
        musicHint.setVisibility(0);
        musicTitle.setText(R.string.user_guide_music_title);
        musicContent.setText(R.string.user_guide_music_content);
        musicHint.setText(R.string.user_guide_music_hint);
        guidePages.add(musicPage);

        guidePager.setAdapter(guideAdapter);
        guidePager.setOnPageChangeListener(new GuidePageChangeListener(this, indicator));
        // first dot is active, one inactive dot for each further page
        ImageView activeDot = new ImageView(this);
        activeDot.setImageResource(R.drawable.ic_intro_dot_active);
        indicator.addView(activeDot);
        for (int i = 1; i < guidePages.size(); i++)
        {
            ImageView inactiveDot = new ImageView(this);
            inactiveDot.setImageResource(R.drawable.ic_intro_dot_inactive);
            indicator.addView(inactiveDot);
        }
        // The existing layout params object is changed in place so the indicator wraps its dots in
        // both width and height.
        ViewGroup.LayoutParams layoutparams = indicator.getLayoutParams();
        layoutparams.width = -2;
        layoutparams.height = -2;
        // The page is set after the adapter is attached, so a restored index such as 2 lands on
        // the shortcut page. The overlay is then attached and recorded in currentOverlay for the
        // pause, resume and save handling.
        guidePager.setCurrentItem(page);
        addOverlayView(userGuideOverlay);
        currentOverlay = userGuideOverlay;
    }

    private void showGuideSettingOverlay()
    {
        guideSettingView = (RelativeLayout)((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_guide_setting, null);
        ListView listview = (ListView)guideSettingView.findViewById(R.id.setting_list);
        View view = guideSettingView.findViewById(R.id.complete);
        // The adapter lists the permissions required for this device. On MIUI the complete button
        // is handed to MiuiCompleteCallback and keeps its initial layout state. On other ROMs it
        // is enabled and made fully opaque right away.
        SettingListAdapter settinglistadapter = new SettingListAdapter(DeviceAdaptHelper.getRequiredPermissions());
        if (DeviceAdaptHelper.getRom() == DeviceAdaptHelper.ROM.MIUI)
        {
            settinglistadapter.completeCallback = new MiuiCompleteCallback(this, view);
        } else
        {
            view.setEnabled(true);
            view.setAlpha(1.0F);
        }
        listview.setAdapter(settinglistadapter);
        view.setOnClickListener(new GuideCompleteClickListener(this));
        // Attaching the overlay, storing it in currentOverlay and setting guideSettingShown happen
        // together, so onSaveInstanceState reports state 1 while this overlay is on show.
        addOverlayView(guideSettingView);
        currentOverlay = guideSettingView;
        guideSettingShown = true;
    }

    /** Adds the view as a full-screen window on top of the activity. */
    private void addOverlayView(View view)
    {
        // The window uses fixed flag, orientation and format values. From API 19 the view is
        // padded at the top by the navigation bar height. If addView throws IllegalStateException,
        // the error is swallowed and the view is simply not added.
        try
        {
            WindowManager windowmanager = (WindowManager)getSystemService("window");
            WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
            layoutparams.flags = 83886080;
            layoutparams.screenOrientation = 5;
            layoutparams.format = -3;
            if (Build.VERSION.SDK_INT >= 19)
                view.setPadding(0, NavigationBarHeight.getNavigationBarHeight(), 0, 0);
            windowmanager.addView(view, layoutparams);
            return;
        }
        catch (IllegalStateException illegalstateexception)
        {
            return;
        }
    }

    private boolean tryOpenVendingAssetBrowser()
    {
        // Returns true only when the vending package is installed and its asset browser activity
        // starts with the details URL. In that case OpenDetailsRunnable is also posted 200 ms
        // later. A missing package or ActivityNotFoundException returns false, which makes
        // openMarketDetails use the market intent instead.
        if (CameraPackageLists.isPackageInstalled("com.android.vending"))
        {
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                startActivity(intent);
                handler.postDelayed(new OpenDetailsRunnable(this), 200L);
                return true;
            }
            catch (ActivityNotFoundException activitynotfoundexception)
            {
                return false;
            }
        }
        return false;
    }
}
