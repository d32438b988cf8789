/*
 * Shows progress while a set of apps is hibernated one after another, with a separate finish panel
 * that starts hidden. startHibernating must run first: it takes a map of package names to sizes,
 * uses its key count as the total, and resets the counter and the freed-byte sum. For each app the
 * caller uses loadAppIcon, which hands the icon to the AppIconsView animation, and
 * setHibernateResult, which records the outcome and adds the app's size to freedBytes on success.
 * The static accessors expose the private state to the click and icon-load listener objects, each
 * of which is given this view.
 */
package com.brarofen.accessibility.hibernation.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.ripple_framework.accessibility.R;

import java.util.HashMap;
import java.util.Map;

import support.CancelClickListener;
import support.FinishClickListener;
import support.IconLoadCallback;
import common.OnboardViewInflater;

public class AppHibernatingView extends FrameLayout {

  
  /**
   * Total apps in this run, taken from the size map's key count; hibernatedCount reaching it marks
   * the run as complete for dispatchKeyEvent.
   */
  private int appCount;
  private int hibernatedCount;
  private ProgressBar progressBar;
  private HibernateActionListener listener;
  private String[] tips;
  private String currentPackage;
  /**
   * Outcome per package name; reporting the same package again overwrites its earlier result.
   */
  private Map<String, Boolean> resultMap;
  /**
   * Package name to size in bytes, supplied by startHibernating and read only when a success is
   * reported.
   */
  private Map<String, Long> sizeMap;
  /**
   * Sum of the sizes of apps reported as successfully hibernated.
   */
  private long freedBytes;
  
  private View hibernatingContainer;
  private View finishContainer;
  
  private TextView finishTitle;
  private TextView titleText;
  private TextView statusText;
  private TextView countText;
  private Button cancelButton;
  
  private AppIconsView appIconsView;
  private TextView tipsText;
  private Button finishButton;

  // Accessors used by the listener classes.
  public static int incrementHibernatedCount(AppHibernatingView view) {
    // Post-increment: returns the count before this call, so the first call of a fresh run returns
    // 0 and leaves the field at 1.
    return view.hibernatedCount++;
  }

  public static int getHibernatedCount(AppHibernatingView view) {
    return view.hibernatedCount;
  }

  public static ProgressBar getProgressBar(AppHibernatingView view) {
    return view.progressBar;
  }

  public static View getHibernatingContainer(AppHibernatingView view) {
    return view.hibernatingContainer;
  }

  public static View getFinishContainer(AppHibernatingView view) {
    return view.finishContainer;
  }

  public static long getFreedBytes(AppHibernatingView view) {
    return view.freedBytes;
  }

  public static TextView getFinishTitle(AppHibernatingView view) {
    return view.finishTitle;
  }

  public static HibernateActionListener getListener(AppHibernatingView view) {
    return view.listener;
  }

  /**
   * Returns the name it stores, so the call can be used inline.
   */
  public static String setCurrentPackage(AppHibernatingView view, String packageName) {
    view.currentPackage = packageName;
    return packageName;
  }

  public static TextView getTitleText(AppHibernatingView view) {
    return view.titleText;
  }

  public static String appLabelOf(AppHibernatingView view, String packageName) {
    return view.getAppLabel(packageName);
  }

  public static String getCurrentPackage(AppHibernatingView view) {
    return view.currentPackage;
  }

  public static Map getResultMap(AppHibernatingView view) {
    return view.resultMap;
  }

  public static TextView getStatusText(AppHibernatingView view) {
    return view.statusText;
  }

  public static String[] getTips(AppHibernatingView view) {
    return view.tips;
  }

  public static int getAppCount(AppHibernatingView view) {
    return view.appCount;
  }

  public static TextView getTipsText(AppHibernatingView view) {
    return view.tipsText;
  }

  public static TextView getCountText(AppHibernatingView view) {
    return view.countText;
  }

  /**
   * The layout's root must be an AppHibernatingView, or the cast throws ClassCastException.
   */
  public static AppHibernatingView inflate(Context context) {
    return (AppHibernatingView) OnboardViewInflater.inflate(context, R.layout.view_app_hibernating);
  }
  
  public AppHibernatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public AppHibernatingView(Context context) {
    super(context);
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    
    appIconsView = (AppIconsView) findViewById(R.id.app_icons);
    titleText = (TextView) findViewById(R.id.hibernate_title);
    statusText = (TextView) findViewById(R.id.hibernate_status);
    progressBar = (ProgressBar) findViewById(R.id.hibernate_progress);
    countText = (TextView) findViewById(R.id.hibernate_count);
    cancelButton = (Button) findViewById(R.id.hibernate_cancel);
    tipsText = (TextView) findViewById(R.id.hibernate_tips);
    finishButton = (Button) findViewById(R.id.hibernate_finish_button);
    hibernatingContainer = findViewById(R.id.hibernating_container);
    finishContainer = findViewById(R.id.hibernate_finish_container);
    finishTitle = (TextView) findViewById(R.id.hibernate_finish_title);
    
    // The progress panel shows first; nothing in this class makes the finish panel visible again.
    finishContainer.setVisibility(View.GONE);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    finishButton.setOnClickListener(new FinishClickListener(this));
    tips = getResources().getStringArray(R.array.hibernating_app_tips);
    // Created once per inflation rather than per run, so results from an earlier run stay in the
    // map unless the same package is reported again.
    resultMap = new HashMap<String, Boolean>();
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Once every app has been processed, Back acts as the finish button: the listener receives
    // finishButton and the event is consumed. Before that, or with no listener, Back is handled
    // normally. With an empty size map both counts are 0, so Back finishes at once.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
        && listener != null && hibernatedCount == appCount) {
      listener.onAction(finishButton);
      return true;
    }
    
    return super.dispatchKeyEvent(event);
  }
  
  public void startHibernating(Context ctx, Map<String, Long> sizeMap, HibernateActionListener listener) {
    OnboardViewInflater.setup(ctx, this, true, SystemUtil.isApiLevelAtLeast(18), false, Gravity.CENTER, -1, -1);
    
    this.sizeMap = sizeMap;
    this.hibernatedCount = 0;
    this.listener = listener;
    // For a map of five packages the bar's maximum becomes 5 and the count text reads "0/5"; a
    // null map throws here.
    this.appCount = sizeMap.size();
    this.freedBytes = 0;
    
    progressBar.setMax(appCount);
    progressBar.setProgress(hibernatedCount);
    countText.setText(String.format("%d/%d", hibernatedCount, appCount));
  }
  
  public void loadAppIcon(String packageName) {
    // A package that is not installed yields a null icon, which still goes through the icon
    // animation.
    Drawable icon = getAppIcon(packageName);
    appIconsView.showAppIcon(icon, new IconLoadCallback(this, packageName));
  }
  
  public void setHibernateResult(String packageName, boolean result) {
    // Only the app currently shown updates the status line; results for other packages are stored
    // without any visible change.
    if (packageName.equals(currentPackage)) {
      statusText.setText(result ? R.string.hibernating_success : R.string.hibernating_failed);
    }
    
    resultMap.put(packageName, result);
    
    // Failures and packages missing from sizeMap add nothing; with sizes 10 and 20 both
    // succeeding, freedBytes becomes 30. Reporting the same success twice adds its size twice.
    if (result && sizeMap.containsKey(packageName)) {
      freedBytes += sizeMap.get(packageName);
    }
  }
  
  public void unbind(Context ctx) {
    OnboardViewInflater.unbind(ctx, this);
  }
  
  private Drawable getAppIcon(String packageName) {
    try {
      // Returns null instead of throwing when the package is unknown.
      return getContext().getPackageManager().getApplicationIcon(packageName);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
  
  private String getAppLabel(String packageName) {
    ApplicationInfo ai;
    try {
      ai = getContext().getPackageManager().getApplicationInfo(packageName, 0);
    } catch (final PackageManager.NameNotFoundException e) {
      ai = null;
    }
    // Fall back to the package name when the app is no longer installed
    if (ai == null) {
      return packageName;
    }
    return String.valueOf(getContext().getPackageManager().getApplicationLabel(ai));
  } 
  
  /**
   * Callback for the host; onAction receives the finish button when Back ends a completed run.
   */
  public interface HibernateActionListener {
    
    void onAction(View view);
    
    void onFinish(View view);
    
  }

}
