/*
 * Finds views by id under a root view (or an activity) and applies text, image, visibility,
 * background, listener and layout changes to one current view. select moves the current view
 * within this helper, while find returns a new helper rooted at the found view. Each setter
 * returns this for chaining and does nothing when the current view is null or not of the needed
 * type. Context comes from the activity if set, else from the root view.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.nirvana.framework.ui.R;

import java.util.WeakHashMap;

public class ViewHelper {

  private static final int tagLayoutId = R.id.tag_layout_id;
  private static WeakHashMap<Dialog, Void> dialogSet = new WeakHashMap<Dialog, Void>();

  /**
   * Caches id lookups; a null result is stored too, but SparseArray.get returns null for it, so a
   * missing id is searched again on each call.
   */
  private final SparseArray<View> viewCache = new SparseArray<View>();

  private View rootView;
  private View currentView;
  /**
   * Used for lookups only when there is no root view, but preferred over the root view as the
   * source of the context.
   */
  private Activity activity;

  public ViewHelper() {
  }

  /**
   * Root and current view both start as the given view, so setters act on the root until select is
   * called.
   */
  public ViewHelper(View view) {
    this();
    this.rootView = view;
    this.currentView = view;
  }

  private ViewHelper wrapView(View view) {
    return new ViewHelper(view);
  }

  private View findView(int viewId) {
    View result = viewCache.get(viewId);
    if (result != null) {
      return result;
    }
    if (rootView != null) {
      result = rootView.findViewById(viewId);
    } else if (activity != null) {
      result = activity.findViewById(viewId);
    }
    viewCache.put(viewId, result);
    return result;
  }

  /**
   * The new helper is rooted at the found view, so its later finds search that subtree and this
   * helper's current view is untouched; if nothing was found it has no view and no context, and
   * its setters do nothing.
   */
  public ViewHelper find(int viewId) {
    return wrapView(findView(viewId));
  }

  public View getCurrentView() {
    return currentView;
  }

  /**
   * Only the current view changes; the root and cache stay, so each select still searches from the
   * root, not from the previous selection.
   */
  public ViewHelper select(int viewId) {
    return setCurrentView(findView(viewId));
  }

  public ViewHelper setCurrentView(View view) {
    this.currentView = view;
    return this;
  }

  // ////////////// TextView

  public ViewHelper setTextResource(int resId) {
    if (currentView instanceof TextView) {
      ((TextView) currentView).setText(resId);
    }
    return this;
  }

  public ViewHelper setTextFormat(int resId, Object... objects) {
    // Skipped when the helper has neither activity nor root view, since there is no context to
    // format the string.
    Context context = getContext();
    if (context != null) {
      setText(context.getString(resId, objects));
    }
    return this;
  }

  public ViewHelper setText(CharSequence text) {
    if (currentView instanceof TextView) {
      ((TextView) currentView).setText(text);
    }
    return this;
  }

  public ViewHelper setSpannedText(Spanned text) {
    if (currentView instanceof TextView) {
      ((TextView) currentView).setText(text);
    }
    return this;
  }

  public ViewHelper setTextColor(int color) {
    if (currentView instanceof TextView) {
      ((TextView) currentView).setTextColor(color);
    }
    return this;
  }

  public ViewHelper setTextColorResource(int resId) {
    return setTextColor(getContext().getResources().getColor(resId));
  }

  public ViewHelper setTypeface(Typeface typeface) {
    if (currentView instanceof TextView) {
      ((TextView) currentView).setTypeface(typeface);
    }
    return this;
  }

  // /////////////// ImageView

  public ViewHelper setImageResource(int resId) {
    if (currentView instanceof ImageView) {
      ImageView imageView = (ImageView) currentView;
      // Resource id 0 clears the image instead of being passed on as a resource.
      if (resId == 0) {
        imageView.setImageBitmap(null);
      } else {
        imageView.setImageResource(resId);
      }
    }
    return this;
  }

  // /////////////// Visibility

  public ViewHelper gone() {
    return setVisibility(View.GONE);
  }

  public ViewHelper invisible() {
    return setVisibility(View.INVISIBLE);
  }

  public ViewHelper visible() {
    return setVisibility(View.VISIBLE);
  }

  public ViewHelper setVisibility(int visibility) {
    // Skips the call when the view already has the requested visibility.
    if (currentView != null && currentView.getVisibility() != visibility) {
      currentView.setVisibility(visibility);
    }
    return this;
  }

  // ////////////// Background

  public ViewHelper setBackgroundResource(int resId) {
    if (currentView != null) {
      // Id 0 clears the background with a null drawable.
      if (resId != 0) {
        currentView.setBackgroundResource(resId);
      } else {
        currentView.setBackgroundDrawable(null);
      }
    }
    return this;
  }

  public ViewHelper setBackgroundColor(int color) {
    if (currentView != null) {
      currentView.setBackgroundColor(color);
    }
    return this;
  }

  // ////////////// CurrentView

  public boolean hasView() {
    return currentView != null;
  }

  /**
   * These casts return null with no current view and throw ClassCastException when it has another
   * type.
   */
  public ImageView asImageView() {
    return (ImageView) currentView;
  }

  public ViewGroup asViewGroup() {
    return (ViewGroup) currentView;
  }

  public TextView asTextView() {
    return (TextView) currentView;
  }

  // ////////////// Listener

  public ViewHelper setOnClickListener(View.OnClickListener onClickListener) {
    if (currentView != null) {
      currentView.setOnClickListener(onClickListener);
    }
    return this;
  }

  // ////////////// Layout

  public ViewHelper setMarginDp(float left, float top, float right, float bottom) {
    if (currentView != null) {
      ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
      // Only margin-capable layout params can hold margins; each dp value is converted separately,
      // so 8dp at density 2.0 becomes 16px.
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        Context context = getContext();
        int leftMargin = DpConverter.dpToPx(context, left);
        int topMargin = DpConverter.dpToPx(context, top);
        int rightMargin = DpConverter.dpToPx(context, right);
        int bottomMargin = DpConverter.dpToPx(context, bottom);
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(leftMargin, topMargin, rightMargin,
            bottomMargin);
        currentView.setLayoutParams(layoutParams);
      }
    }
    return this;
  }

  public ViewHelper setMargins(int left, int top, int right, int bottom) {
    if (currentView != null) {
      ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
      if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        // Layout params are reapplied only when some margin changes, so equal margins trigger no
        // new layout request.
        if (params.leftMargin != left || params.rightMargin != right
            || params.topMargin != top || params.bottomMargin != bottom) {
          params.setMargins(left, top, right, bottom);
          currentView.setLayoutParams(layoutParams);
        }
      }
    }
    return this;
  }

  public ViewHelper setHeight(int value, boolean inDp) {
    applySize(false, value, inDp);
    return this;
  }

  private void applySize(boolean isWidth, int value, boolean inDp) {
    if (currentView != null && currentView.getLayoutParams() != null) {
      ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
      Context context = getContext();
      // Only positive values are converted, so 0 and the negative MATCH_PARENT (-1) and
      // WRAP_CONTENT (-2) constants pass through unchanged; 48dp at density 1.5 becomes 72px.
      if (value > 0 && inDp) {
        value = DpConverter.dpToPx(context, value);
      }
      if (isWidth) {
        layoutParams.width = value;
      } else {
        layoutParams.height = value;
      }
      currentView.setLayoutParams(layoutParams);
    }
  }

  public Context getContext() {
    if (activity != null) {
      return activity;
    }
    if (rootView != null) {
      return rootView.getContext();
    }
    return null;
  }

  public ViewHelper setPadding(int paddingLeft, int paddingTop, int paddingRight,
      int paddingBottom) {
    if (currentView != null) {
      currentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    return this;
  }

  public ViewHelper setLayoutParams(ViewGroup.LayoutParams layoutParams) {
    if (currentView != null) {
      currentView.setLayoutParams(layoutParams);
    }
    return this;
  }

  public static class DpConverter {
    public static int dpToPx(Context context, float dp) {
      // applyDimension multiplies dp by the display density and the int cast truncates, so 3dp at
      // density 1.5 gives 4.5 and then 4px.
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
          .getResources().getDisplayMetrics());
    }
  }
}
