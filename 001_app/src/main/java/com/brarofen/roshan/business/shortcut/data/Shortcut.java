/*
 * Builds launchable app entries from an ActivityInfo, an Intent or a package name, resolving each
 * through PackageManager into a package, activity class, label, icon and launch Intent.
 * Builder.build tries those sources in that order and returns the first Shortcut it completes, or
 * null. Every path ends in the same check, which needs all five values. The private constructor
 * marks camera packages through PackageChecker, rewrites their intent action, and derives a label
 * key. Equality and hashing use only the package and activity class.
 */
package com.brarofen.roshan.business.shortcut.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.BitmapFactoryUtils;
import app.core.PackageKeys;
import app.core.PackageChecker;

public class Shortcut {

  public enum Type {
    NORMAL,
    CAMERA,
  }

  private static final Set<String> cameraPackages = new HashSet<String>();

  static {
    cameraPackages.add("com.google.android.GoogleCamera");
    cameraPackages.add("com.android.camera");
  }

  public final String packageName;
  public final String activityClassName;
  /**
   * labelKey comes from label through PackageKeys.createLabelKey in the constructor.
   */
  public final String label, labelKey;
  public final Bitmap icon;
  /**
   * This is the same Intent object the Builder filled, and the constructor may replace its action
   * for camera packages.
   */
  public final Intent intent;
  public final Type type;
  private static float minWidth = -1.0f, minHeight = -1.0f, maxWidth = -1.0f, maxHeight = -1.0f;

  /**
   * The builder is mutable and works on its own fields. The helpers write the resolved
   * packageName, className, intent, icon, label, activityInfo and packageInfo back into them, so
   * later steps, and any later build call, see the overwritten values.
   */
  public static class Builder {
    private PackageManager packageManager;
    private Context context;
    private PackageInfo packageInfo;
    private ActivityInfo activityInfo;
    private String packageName, label, className;
    private Intent intent;
    private Bitmap icon;

    public Builder(Context ctx) {
      this.context = ctx;
    }

    public Builder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    /**
     * A null sequence leaves any earlier label in place instead of clearing it.
     */
    public Builder setLabel(CharSequence sequence) {
      if (sequence != null) {
        this.label = sequence.toString();
      }
      return this;
    }

    public Builder setIcon(Bitmap bitmap) {
      this.icon = bitmap;
      return this;
    }

    public Builder setIntent(Intent intent) {
      this.intent = intent;
      return this;
    }

    public Builder setClassName(String className) {
      this.className = className;
      return this;
    }

    public Builder setActivityInfo(ActivityInfo activityInfo) {
      this.activityInfo = activityInfo;
      return this;
    }

    /**
     * A RuntimeException from getPackageManager is printed and treated like a null manager, which
     * makes build return null.
     */
    public Shortcut build() {
      try {
        packageManager = context.getPackageManager();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      if (packageManager == null) {
        return null;
      }

      Shortcut shortcut = null;
      // Each fallback runs only when the previous step gave nothing. A failed step still leaves
      // the fields it set; for example, buildFromActivity always creates an intent, so the intent
      // branch then runs with that intent.
      if (activityInfo != null) {
        shortcut = buildFromActivity();
      }
      if (shortcut != null) {
        return shortcut;
      }

      if (intent != null) {
        shortcut = buildFromIntent();
      }
      if (shortcut != null) {
        return shortcut;
      }

      if (!TextUtils.isEmpty(packageName)) {
        shortcut = buildFromPackage();
      }
      return shortcut;
    }

    private Shortcut buildFromPackage() {
      // packageInfo may already be set by an earlier buildFromActivity. Otherwise it is fetched,
      // and an unknown package returns null.
      if (packageInfo == null) {
        try {
          packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (NameNotFoundException e) {
          e.printStackTrace();
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      if (packageInfo == null) {
        return null;
      }

      if (intent == null) {
        List<ResolveInfo> resolveResults = null;
        // Looks for the package's launcher activity, narrowed to className when one is set, and
        // takes the first match.
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setPackage(packageName);
        if (!TextUtils.isEmpty(className)) {
          i.setComponent(new ComponentName(packageName, className));
        }
        try {
          resolveResults = packageManager.queryIntentActivities(i, 0);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        if (resolveResults != null && (!resolveResults.isEmpty())) {
          activityInfo = resolveResults.get(0).activityInfo;
        }
        if (activityInfo != null) {
          // The return value is not used. The call matters for what it fills in: className,
          // intent, icon and label, which the check below reads.
          buildFromActivity();
        }
      }

      // Falls back to the application label when no label was set or resolved.
      if (TextUtils.isEmpty(label)) {
        label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
      }

      if (icon == null) {
        icon = loadIcon(packageName);
      }

      // All five values must be present. For example, a package with no launcher activity leaves
      // intent null, so this returns null.
      if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(label)
          && !TextUtils.isEmpty(className) && intent != null && icon != null) {
        return new Shortcut(packageName, className, label, icon, intent);
      }
      return null;
    }

    /**
     * Pins the caller's intent to packageName when one is given, which changes that intent. The
     * first resolved ActivityInfo goes to buildFromActivity and its result is returned as is, so
     * later matches are never tried even if that one fails.
     */
    private Shortcut buildFromIntent() {
      if (!TextUtils.isEmpty(packageName)) {
        intent.setPackage(packageName);
      }
      List<ResolveInfo> ris = null;
      try {
        ris = packageManager.queryIntentActivities(intent, 0);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      if (ris != null) {
        Iterator<ResolveInfo> iterator = ris.iterator();
        while (iterator.hasNext()) {
          activityInfo = iterator.next().activityInfo;
          if (activityInfo != null) {
            return buildFromActivity();
          }
        }
      }
      return null;
    }

    /**
     * Loads the application icon at xhigh density from the package's own resources and converts it
     * to a Bitmap. Any lookup failure or OutOfMemoryError is printed and gives null. It reads the
     * PackageManager from context, so it does not depend on build having run.
     */
    public Bitmap loadIcon(String packageName) {
      Drawable icon = null;
      PackageManager pm = context.getPackageManager();
      try {
        ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        Resources resources = pm.getResourcesForApplication(appInfo);
        icon = resources.getDrawableForDensity(appInfo.icon, DisplayMetrics.DENSITY_XHIGH);
      } catch (NameNotFoundException e) {
        e.printStackTrace();
      } catch (NotFoundException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      }

      if (icon != null) {
        return BitmapFactoryUtils.drawableToBitmap(icon);
      }
      return null;
    }

    private Shortcut buildFromActivity() {
      // Replaces any packageName and className set on the builder with the activity's own values.
      this.packageName = activityInfo.packageName;
      this.className = activityInfo.name;

      // Reuses the caller's intent or creates a MAIN/LAUNCHER one. setFlags then replaces any
      // existing flags, and the component pins the exact activity.
      if (intent == null) {
        intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
      }
      intent.setPackage(packageName);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      ComponentName cn = new ComponentName(packageName, className);
      intent.setComponent(cn);

      Context packageContext = null;
      try {
        // The package context is used to read the activity's own label resource. If that resource
        // is missing, NotFoundException is caught and label stays empty for the fallback below.
        packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
      } catch (NameNotFoundException e) {
        e.printStackTrace();
      }

      if (packageContext != null) {
        if (icon == null) {
          icon = loadIcon(packageName);
        }
        if (TextUtils.isEmpty(label)) {
          try {
            label = packageContext.getResources().getString(activityInfo.labelRes);
          } catch (NotFoundException e) {
            e.printStackTrace();
          }
        }
      }

      // Second chance for icon and label, used when the package context could not be made or the
      // activity label was empty. The application label is the last fallback.
      if (packageInfo == null) {
        try {
          packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (NameNotFoundException e) {
          e.printStackTrace();
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      if (packageInfo != null) {
        if (icon == null) {
          icon = loadIcon(packageName);
        }
        if (TextUtils.isEmpty(label)) {
          label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        }
      }
      if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(label)
          && !TextUtils.isEmpty(className) && intent != null && icon != null) {
        return new Shortcut(packageName, className, label, icon, intent);
      }
      return null;
    }

  }

  private Shortcut(String packageName, String className, String label, Bitmap icon, Intent intent) {
    this.packageName = packageName;
    this.activityClassName = className;
    this.label = label;
    this.icon = icon;
    this.intent = intent;
    // The secure-camera list is checked first, so a package in both lists gets the secure action.
    // Either way the action change alters the intent the builder held.
    if (PackageChecker.getSecureCameraPackages().contains(packageName)) {
      intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
      type = Type.CAMERA;
    } else if (PackageChecker.getCameraPackages().contains(packageName)) {
      intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
      type = Type.CAMERA;
    } else {
      type = Type.NORMAL;
    }
    labelKey = PackageKeys.createLabelKey(this.label);
  }

  @Override
  public boolean equals(Object o) {
    // Label, icon, intent and type are ignored, so two shortcuts to the same activity are equal
    // even with different labels.
    return o instanceof Shortcut
        && TextUtils.equals(packageName, ((Shortcut) o).packageName)
        && TextUtils.equals(activityClassName, ((Shortcut) o).activityClassName);
  }

  @Override
  public int hashCode() {
    // Consistent with equals. For example, package hash h and class hash c give 31*h + c, and a
    // null part counts as 0.
    int result = packageName == null ? 0 : packageName.hashCode();
    return 31 * result + (activityClassName == null ? 0 : activityClassName.hashCode());
  }
}
