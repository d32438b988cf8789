/*
 * Static helpers that decide whether a view can be seen: which pager page is current, whether a
 * view is attached to its activity's decor view, and whether an ancestor hides it. The card-show
 * trackers use isAttachedToDecor and findBlockingParent in their checks; checkAttached turns a
 * failed attachment check into an exception.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.brarofen.logv3.toolkit.DropDownListView;
import com.brarofen.logv3.toolkit.treebuilder.PopupLogTreeBuilder;

public class LogViewUtils {

  public static View findCurrentPageView(ViewPager viewPager) {
    PagerAdapter adapter = viewPager.getAdapter();
    if (adapter != null && adapter instanceof FragmentProvider) {
      Fragment fragment = ((FragmentProvider) adapter).getFragment(viewPager.getCurrentItem());
      // Null when there is no fragment or it has no view.
      return fragment == null ? null : fragment.getView();
    }
    // Otherwise the first child lying fully inside the visible scroll window is taken; e.g.
    // scrollX 1080 and width 1080 give 1080 to 2160, matching a child spanning exactly that range.
    int left = viewPager.getScrollX();
    int right = left + viewPager.getWidth();
    for (int i = 0; i < viewPager.getChildCount(); i++) {
      View child = viewPager.getChildAt(i);
      int childLeft = child.getLeft();
      int childRight = child.getRight();
      if (childLeft >= left && childRight <= right) {
        return child;
      }
    }
    return null;
  }

  public static boolean isAttachedToDecor(View view) {
    Context context = view.getContext();
    // Non-activity contexts can't be checked this way and count as attached.
    if (!(context instanceof Activity))
      return true;

    Window window = ((Activity) context).getWindow();
    View decor = window.getDecorView();
    if (view == decor)
      return true;

    // A view whose window token differs from the decor's belongs to another window and counts as
    // attached.
    if (view.getWindowToken() != null && view.getWindowToken() != decor.getWindowToken()) {
      return true;
    }

    ViewParent parent = view.getParent();
    while (parent != null) {
      if (parent == decor) {
        return true;
      }
      parent = parent.getParent();
    }
    return false;
  }

  public static void checkAttached(View view) {
    // Drop-down list views are checked through their anchor view instead of themselves.
    boolean isDropDownView = PopupLogTreeBuilder.findDropDownListView(view) != null;
    if (isDropDownView) {
      View anchor = PopupLogTreeBuilder.getAnchorView(view);
      if (anchor == null) {
        throw new IllegalStateException("The anchor view of popup window must be specified.");
      }
      if (!isAttachedToDecor(anchor)) {
        throw new IllegalStateException("The anchor view of popup window must be attached to decor view.");
      }
    } else {
      if (!isAttachedToDecor(view)) {
        throw new IllegalStateException("View must be attached to decor view.");
      }
    }
  }

  public static ViewProvider getDropDownHelper(DropDownListView listView) {
    return null;
  }

  public static Boolean findBlockingParent(View view) {
    ViewParent parent = view.getParent();
    // Returns false at the first blocking container, or at a ViewPager whose current page is not
    // the child on this path; otherwise null, never true.
    while (parent != null && parent instanceof ViewGroup) {
      if (ViewInspector.isBlockingContainer((ViewGroup) parent)) {
        return false;
      } else if (parent instanceof ViewPager) {
        if (findCurrentPageView((ViewPager) parent) != view) {
          return false;
        }
      }
      view = (View) parent;
      parent = view.getParent();
    }
    return null;
  }
}
