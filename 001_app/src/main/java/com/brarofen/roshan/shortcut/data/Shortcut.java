/*
 * Wraps a launchable activity as an immutable shortcut record (package, class, label, icon, launch
 * intent, section title and a NORMAL or CAMERA type) and assembles one from whatever the caller
 * knows. The Builder's build tries three sources in turn: an ActivityInfo it was handed, then the
 * first activity resolving a given intent, then the package name alone. Each path fills a missing
 * label, icon and intent from the PackageManager and yields null unless all five required values
 * end up present. The constructor tags packages from the camera package lists and derives an
 * upper-cased section title from the label, while equality uses only package and class name.
 */
package com.brarofen.roshan.shortcut.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.brarofen.base.utils.TextUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppContext;
import app.model.BitmapSaver;
import app.model.CameraPackageLists;

public final class Shortcut {
  private static final Set<String> cameraPackages = new HashSet<>();
  // -1 means the value has not been computed yet
  private static float cachedWidth;
  private static float cachedHeight;
  private static float cachedOffsetX;
  private static float cachedOffsetY;
  public final Bitmap icon;
  public final Intent intent;
  public final String label;
  public final String sectionTitle;
  public final String packageName;
  public final String className;
  public final Shortcut.Type type;

  static {
    cameraPackages.add("com.google.android.GoogleCamera");
    cameraPackages.add("com.android.camera");
    cachedWidth = -1.0F;
    cachedHeight = -1.0F;
    cachedOffsetX = -1.0F;
    cachedOffsetY = -1.0F;
  }

  public static enum Type {
    NORMAL,
    CAMERA,
  }

  /**
   * Entry used by the Builder; the byte argument is not read, and everything is passed to the
   * private constructor.
   */
  Shortcut(String packageName, String className, String label, Bitmap icon, Intent intent, byte relatedInfo) {
    this(packageName, className, label, icon, intent);
  }

  private Shortcut(String packageName, String className, String label, Bitmap icon, Intent intent) {
    this.packageName = packageName;
    this.className = className;
    this.label = label;
    this.icon = icon;
    this.intent = intent;
    // The secure list is checked first, so a package listed in both gets the secure still-image
    // action. The action is set on the same Intent object this.intent refers to, so the caller's
    // intent changes as well.
    if (CameraPackageLists.getSecureCameraPackages().contains(packageName)) {
      intent.setAction("android.media.action.STILL_IMAGE_CAMERA_SECURE");
      this.type = Shortcut.Type.CAMERA;
    } else if (CameraPackageLists.getCameraPackages().contains(packageName)) {
      intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
      this.type = Shortcut.Type.CAMERA;
    } else {
      this.type = Shortcut.Type.NORMAL;
    }

    // Section title: the trimmed label, its first character transliterated when needed, upper-cased
    String result = null;
    // A null, empty or whitespace-only label leaves sectionTitle null. For example, "  maps "
    // trims to "maps", and if 'm' needs no transliteration the title becomes "MAPS"; the whole
    // label is upper-cased, not just its first letter.
    if(!TextUtils.isEmpty(label)) {
      String label1 = label.trim();
      if(!TextUtils.isEmpty(label1)) {
        if(TextUtil.needsTransliteration(label1.charAt(0)))
          label1 = TextUtil.transliterate(AppContext.getContext(), label1.substring(0, 1)).trim().toUpperCase() + label1.substring(1);
        result = label1;
      }
    }

    // After trim, the regex also strips any leading or trailing run of characters matched by its
    // class, then the result is upper-cased.
    this.sectionTitle = result == null ? null : result.trim().replaceAll("^[\\s ]*|[\\s ]*$", "").toUpperCase();
  }

  @Override
  public final boolean equals(Object o) {
    // Two shortcuts for the same package and class are equal even when label, icon or intent
    // differ; TextUtils.equals treats two null names as equal.
    return o instanceof Shortcut && TextUtils.equals(this.packageName, ((Shortcut) o).packageName) && TextUtils.equals(this.className, ((Shortcut) o).className);
  }

  @Override
  public final int hashCode() {
    // Hashes the same two fields equals compares, so equal shortcuts land in the same hash bucket.
    int result = this.packageName == null ? 0 : this.packageName.hashCode();
    return 31 * result + (this.className == null ? 0 : this.className.hashCode());
  }

  /**
   * The caller sets the public fields before calling build. Building overwrites packageName,
   * className, intent, activityInfo, label and icon, so a second build starts from the first one's
   * results.
   */
  public static final class Builder {
    private Context context;
    public Intent intent;
    public ActivityInfo activityInfo;
    private PackageManager packageManager;
    private PackageInfo packageInfo;
    public String packageName;
    public String className;
    public String label;
    public Bitmap icon;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * Reached from build only when packageName is non-empty and the other routes produced nothing.
     */
    private Shortcut buildFromPackage() {
      if (this.packageInfo == null) {
        try {
          // Lookup failures are swallowed, and a package that cannot be found makes this path
          // return null.
          this.packageInfo = this.packageManager.getPackageInfo(this.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
          ;
        } catch (RuntimeException e) {
          ;
        }
      }

      if (this.packageInfo == null) {
        return null;
      } else {
        // With no intent, the package's launcher activity is resolved; a known className narrows
        // the query to that one component. The Shortcut returned by buildFromActivity is
        // discarded, and only its side effects on intent, className, label and icon are used
        // below.
        if (this.intent == null) {
          Intent launchIntent = new Intent("android.intent.action.MAIN", null);
          launchIntent.addCategory("android.intent.category.LAUNCHER");
          launchIntent.setPackage(this.packageName);
          if (!TextUtils.isEmpty(this.className)) {
            launchIntent.setComponent(new ComponentName(this.packageName, this.className));
          }

          List<ResolveInfo> activities = this.packageManager.queryIntentActivities(launchIntent, 0);
          if (!activities.isEmpty()) {
            this.activityInfo = activities.get(0).activityInfo;
          }

          if (this.activityInfo != null) {
            this.buildFromActivity();
          }
        }

        if (TextUtils.isEmpty(this.label)) {
          ApplicationInfo applicationInfo = this.packageInfo.applicationInfo;
          this.label = this.packageManager.getApplicationLabel(applicationInfo).toString();
        }

        if (this.icon == null) {
          this.icon = this.loadIcon(this.packageName);
        }

        // className can only come from the caller or from buildFromActivity, so a package without
        // a resolvable launcher activity and no given class yields null.
        if (!TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.label) && !TextUtils.isEmpty(this.className) && this.intent != null && this.icon != null) {
          return new Shortcut(this.packageName, this.className, this.label, this.icon, this.intent, (byte) 0);
        }

        return null;
      }
    }

    /**
     * Uses the context's PackageManager rather than the field, and returns null when the
     * application, its resources or its icon drawable cannot be found. 320 is the density argument
     * of getDrawableForDensity.
     */
    private Bitmap loadIcon(String packageName) {
      PackageManager packageManager = this.context.getPackageManager();
      ApplicationInfo applicationInfo;
      Drawable drawable;
      try {
        applicationInfo = packageManager.getApplicationInfo(packageName, 128);
        drawable = packageManager.getResourcesForApplication(applicationInfo).getDrawableForDensity(applicationInfo.icon, 320);
      } catch (PackageManager.NameNotFoundException e) {
        drawable = null;
      } catch (Resources.NotFoundException e) {
        drawable = null;
      } catch (RuntimeException e) {
        drawable = null;
      }

      if (drawable != null) {
        return BitmapSaver.toBitmap(drawable);
      } else {
        return null;
      }
    }

    /**
     * Takes package and class from activityInfo, overwriting any values the caller set. An
     * existing intent is kept but retargeted at this activity.
     */
    private Shortcut buildFromActivity() {
      this.packageName = this.activityInfo.packageName;
      this.className = this.activityInfo.name;
      if (this.intent == null) {
        this.intent = new Intent("android.intent.action.MAIN", null);
        this.intent.addCategory("android.intent.category.LAUNCHER");
      }

      this.intent.setPackage(this.packageName);
      // setFlags replaces any flags already on the intent rather than adding to them.
      this.intent.setFlags(270532608);
      ComponentName componentName = new ComponentName(this.packageName, this.className);
      // The explicit component makes the launch reach exactly this activity, not whatever else
      // matches the action and category.
      this.intent.setComponent(componentName);

      Context packageContext = null;
      try {
        // The package context is used only to read the activity's own label resource; if it cannot
        // be created, the application-level fallbacks below still run.
        packageContext = this.context.createPackageContext(this.packageName, 2);
      } catch (PackageManager.NameNotFoundException e) {
        ;
      }
      if (packageContext != null) {
        if (this.icon == null) {
          this.icon = this.loadIcon(this.packageName);
        }

        if (TextUtils.isEmpty(this.label)) {
          try {
            // When the label resource lookup throws NotFoundException, the label stays empty and
            // the application label below is used instead.
            this.label = packageContext.getResources().getString(this.activityInfo.labelRes);
          } catch (Resources.NotFoundException e) {
            ;
          }
        }
      }

      if (this.packageInfo == null) {
        try {
          this.packageInfo = this.packageManager.getPackageInfo(this.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
          ;
        } catch (RuntimeException e) {
        }
      }

      if (this.packageInfo != null) {
        if (this.icon == null) {
          this.icon = this.loadIcon(this.packageName);
        }

        if (TextUtils.isEmpty(this.label)) {
          ApplicationInfo applicationInfo = this.packageInfo.applicationInfo;
          this.label = this.packageManager.getApplicationLabel(applicationInfo).toString();
        }
      }

      // Uses the same completeness check as buildFromPackage, so an activity whose icon or label
      // cannot be loaded yields null.
      return !TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.label) && !TextUtils.isEmpty(this.className) && this.intent != null && this.icon != null ? new Shortcut(this.packageName, this.className, this.label, this.icon, this.intent, (byte) 0) : null;
    }

    public final Shortcut build() {
      Shortcut shortResult = null;
      try {
        // build assigns the packageManager field, which both helper paths use; if it is null,
        // nothing can be resolved and build returns null.
        this.packageManager = this.context.getPackageManager();
      } catch (RuntimeException e) {
        ;
      }

      if (this.packageManager == null) {
        return null;
      } else {
        if (this.activityInfo != null) {
          shortResult = this.buildFromActivity();
        }

        if (shortResult != null) {
          return shortResult;
        } else {
          // This fallback resolves the given intent, first restricting it to packageName when that
          // is known. The loop stops after the first ResolveInfo that has an activityInfo, even
          // when building from it returns null.
          if (this.intent != null) {
            List<ResolveInfo> activities;
            if (!TextUtils.isEmpty(this.packageName)) {
              this.intent.setPackage(this.packageName);
            }

            activities = this.packageManager.queryIntentActivities(this.intent, 0);
            if (activities != null) {
              for (ResolveInfo resolveInfo : activities) {
                activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                  shortResult = this.buildFromActivity();
                  break;
                }
              }
            }
          }

          if (shortResult != null) {
            return shortResult;
          } else {
            // The last resort needs a package name; otherwise null is returned.
            return !TextUtils.isEmpty(this.packageName) ? this.buildFromPackage() : shortResult;
          }
        }
      }
    }
  }
}
