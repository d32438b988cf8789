/*
 * Steps through a batch of packages, opening the system app-details page for each in turn. It
 * moves on when the system broadcasts that the current package was restarted, that is, its
 * processes were stopped. start queues the packages, registers this receiver and a call-state
 * listener, and opens the first page. Each page also posts nextAppRunnable three seconds out, and
 * that post is cancelled once the restart arrives. reset undoes the registrations and clears all
 * batch state. findHibernatablePackages separately sorts installed packages into candidates and
 * packages to leave alone, and getInstance hands out the one shared instance.
 */
package com.brarofen.accessibility.hibernation;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brarofen.accessibility.hibernation.view.AppHibernatingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.AppContext;
import common.FinishRunnable;
import common.HibernateListener;
import common.HibernationFilter;
import common.HibernationStats;
import common.InitialLaunchRunnable;
import common.NextAppRunnable;
import common.OnboardPreferences;
import common.PackageSizeUtil;
import common.PhoneCallListener;

public class HibernationManager extends BroadcastReceiver {

  /**
   * Time allowed after opening a package's page before nextAppRunnable runs, unless a restart
   * broadcast comes first.
   */
  private static final Long launchDelayMs = 3000L;
  private static final Long shortDelayMs = 500L;

  /**
   * Written by resolveSettingsComponent and read by getSettingsPackageName; being static, it
   * outlives any single batch.
   */
  private static ComponentName settingsComponent;

  private static HibernationManager instance = null;

  /**
   * Position of the next package to open in pendingPackages, so index - 1 is the package whose
   * page is currently open.
   */
  private int index = 0;
  private AppHibernatingView hibernatingView;
  private final List<String> pendingPackages = new ArrayList<String>();
  private boolean running = false;
  private final List<String> restartedPackages = new ArrayList<String>();
  private Context context;
  private final List<String> checkedPackages = new ArrayList<String>();

  private final List<String> hibernatedPackages = new ArrayList<String>();
  private final List<String> candidatePackages = new ArrayList<String>();
  private final Set<String> whitelist = OnboardPreferences.getWhitelist();
  private final Set<String> protectedPackages = OnboardPreferences.getProtectedPackages();


  private PhoneStateListener phoneListener;

  private Runnable nextAppRunnable = new NextAppRunnable(this);


  /**
   * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
   * posts it.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AppHibernatingView.HibernateActionListener listener = new HibernateListener(this);


  private HibernationManager() {
    whitelist.addAll(OnboardPreferences.getWhitelist());
    protectedPackages.addAll(OnboardPreferences.getProtectedPackages());
  }

  // Accessor used by the runnable and listener classes.
  public static AppHibernatingView getHibernatingView(HibernationManager manager) {
    return manager.hibernatingView;
  }

  public static HibernationManager getInstance() {
    if (instance == null) {
      instance = new HibernationManager();
    }
    return instance;
  }

  private void showSettingsPage(boolean immediately) {
    // Relaunches the stored context's own class. CLEAR_TOP brings an existing instance forward and
    // drops the activities above it in its task, and the extra is passed for that activity to
    // read.
    Intent intent = new Intent(context, context.getClass());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("EXTRA_FINISH_SELF", true);
    context.startActivity(intent);
    long delay = immediately ? 0 : shortDelayMs;

    // The runnable is posted with no delay or with 500 ms; finish() takes the 500 ms path.
    handler.postDelayed(new FinishRunnable(this), delay);
  }

  public static ComponentName resolveSettingsComponent(Context context) {
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
    intent.setData(uri);

    // A null result is stored too, so getSettingsPackageName then falls back to "".
    settingsComponent = resolveComponent(context, intent);
    return settingsComponent;

  }

  public static ComponentName resolveComponent(Context context, Intent intent) {
    PackageManager manager = context.getPackageManager();
    List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(intent, 0);
    if (resolveInfoList == null || resolveInfoList.size() == 0) {
      return null;
    }
    int size = resolveInfoList.size();
    // priority is never changed from 0, so the first resolved activity is always the one chosen.
    int priority = 0;

    if (size > 0) {
      ResolveInfo info = resolveInfoList.get(priority);
      String packStr = info.activityInfo.packageName;
      return new ComponentName(packStr, info.activityInfo.name);
    }

    return null;
  }

  public static String getSettingsPackageName() {
    if (settingsComponent == null) {
      return "";
    } else {
      return settingsComponent.getPackageName();
    }

  }

  public void start(Map<String, Long> packageSize, Context context) {

    if (packageSize == null || packageSize.size() == 0) {
      // An empty map, or a batch already running, makes the call a no-op, so packages are never
      // queued twice mid-run.
      return;
    }
    if (isRunning()) {
      return;
    }

    this.context = context;

    if (phoneListener == null) {
      phoneListener = new PhoneCallListener(this);
    }

    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Call-state events reach phoneListener until reset switches them off with LISTEN_NONE.
    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    if (hibernatingView == null) {
      hibernatingView = AppHibernatingView.inflate(AppContext.getContext());
    }

    hibernatingView.startHibernating(AppContext
        .getContext(), packageSize, listener);
    // The queue follows the map's key iteration order.
    pendingPackages.addAll(packageSize.keySet());

    running = true;
    // The receiver is registered before the first page opens, so that package's restart broadcast
    // is not missed. index++ leaves index at 1 after the first dispatch.
    registerRestartReceiver();
    hibernatePackage(pendingPackages.get(index++));
    handler.post(new InitialLaunchRunnable(this));

  }


  private void hibernatePackage(String pack) {
    hibernatingView.loadAppIcon(pack);
    Intent home = createAppSettingsIntent(pack);
    context.startActivity(home);
    // This acts as a timeout: onReceive removes it if this package's restart broadcast arrives
    // first.
    handler.postDelayed(nextAppRunnable, launchDelayMs);
  }

  private Intent createAppSettingsIntent(String packageName) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", packageName, null);
    intent.setData(uri);
    return intent;
  }

  private void registerRestartReceiver() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_RESTARTED);
    // The broadcast carries a package: data URI, and a filter without this scheme would not match
    // it.
    filter.addDataScheme("package");
    AppContext.getContext()
        .registerReceiver(this, filter);
  }

  private void unregisterRestartReceiver() {
    AppContext.getContext().unregisterReceiver(this);
  }

  public void finish() {
    reset();
    // reset runs first, so isRunning() already returns false when the delayed runnable fires.
    showSettingsPage(false);
  }

  @Override
  @TargetApi(16)
  public void onReceive(Context context, Intent intent) {
    // Stripping the "package:" prefix leaves the bare name. For example, with pending [a, b],
    // start opens a and sets index to 1. a's restart then opens b and sets index to 2, and b's
    // restart finds index equal to the size and resets.
    String packName = intent.getDataString().substring("package:".length());
    if (!packName.equals(pendingPackages.get(index - 1))) {
      return;
    }
    restartedPackages.add(packName);

    /* 应用已被停止，取消超时跳转 */
    handler.removeCallbacks(nextAppRunnable);

    hibernatingView.setHibernateResult(packName, true);

    if (index < pendingPackages.size()) {
      hibernatePackage(pendingPackages.get(index++));
    } else {
      reset();
    }
  }

  /**
   * Returns the field itself, filled by findHibernatablePackages and emptied by reset, so callers
   * see later changes.
   */
  public List<String> getHibernatedPackages() {
    return hibernatedPackages;
  }

  public List<String> findHibernatablePackages() {
    // The installed list is copied so that entries can be removed while iterating.
    List<String> packages =
        new ArrayList<String>(PackageSizeUtil.getInstalledPackages(AppContext.getContext()));

    hibernatedPackages.clear();
    candidatePackages.clear();

    for (Iterator<String> iterator = packages.iterator(); iterator.hasNext(); ) {
      String packageName = iterator.next();
      if (!PackageSizeUtil.canHibernate(AppContext
          .getContext(), packageName)) {
        iterator.remove();
        continue;
      }
      /* 系统APP不做处理 */
      boolean isSystemApp = false;
      try {
        PackageInfo packageInfo = AppContext
            .getContext().getPackageManager()
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // FLAG_SYSTEM is bit value 1, so comparing the masked flags with 1 tests that bit. A
        // package that cannot be found counts as non-system and stays a candidate.
        isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      if (isSystemApp) {
        iterator.remove();
        continue;
      }

      /* 已进入冬眠列表的APP不做处理 */
      if ((HibernationFilter.isHibernated(packageName))) {
        hibernatedPackages.add(packageName);
        iterator.remove();
      }
    }

    // 受保护的app从已休眠列表移回候选列表
    for (Iterator<String> iterator = hibernatedPackages.iterator(); iterator.hasNext(); ) {
      String packageName = iterator.next();
      if (protectedPackages.contains(packageName)) {
        // Moved-back packages are appended to packages, so the whitelist loop below still checks
        // them; a package that is both protected and whitelisted ends up in hibernatedPackages.
        packages.add(packageName);
        iterator.remove();
      }
    }

    for (Iterator<String> iterator = packages.iterator(); iterator.hasNext(); ) {
      String packageName = iterator.next();
      /* 白名单内的App不做处理 */
      if (whitelist.contains(packageName)) {
        hibernatedPackages.add(packageName);
        iterator.remove();
      }
    }

    // candidatePackages gets a copy of the result, while the caller receives the local list.
    candidatePackages.addAll(packages);
    return packages;
  }

  public boolean isRunning() {
    return running;
  }

  private void reset() {
    // Cleanup runs in this order: the restart receiver is unregistered, call-state listening stops
    // if start set it up, and every queue, result list and the index are cleared. The pending
    // timeout is then cancelled before HibernationStats is told the batch ended.
    unregisterRestartReceiver();
    if (phoneListener != null && context != null) {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
    running = false;
    restartedPackages.clear();
    checkedPackages.clear();
    pendingPackages.clear();
    index = 0;
    hibernatedPackages.clear();
    candidatePackages.clear();
    handler.removeCallbacks(nextAppRunnable);

    HibernationStats.onFinished();
  }

}
