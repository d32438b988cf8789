/*
 * Records where a view sits inside the activity's content view (android.R.id.content) and carries
 * those numbers through a Parcel. Both view constructors call computeBounds, which may first
 * switch to the view's parent, sums the offsets with offsetInRoot, and keeps raw bounds in
 * left/top/width/height. The origin fields get the same bounds with the vertical extent clipped to
 * the root's height. An optional second view fills the anchor fields. writeToParcel and the
 * private Parcel constructor must handle the thirteen ints in the same order.
 */
package com.brarofen.ripple_framework.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.core.AnchorCreator;
import app.core.ViewUtils;

public class Anchor implements Parcelable {

  public int originTop;
  public int originLeft;
  public int originWidth;
  public int originHeight;
  
  public int left;
  public int top;
  public int width;
  public int height;
  
  public int rootHeight;
  
  public int anchorTop;
  public int anchorLeft;
  public int anchorWidth;
  public int anchorHeight;

  /**
   * The creator argument is not read; all reading is done by the private Parcel constructor.
   */
  public Anchor(Parcel parcel, AnchorCreator creator) {
    this(parcel);
  }

  public Anchor(View view, View anchor, boolean shouldUseParent) {
    computeBounds(view, anchor, shouldUseParent);
  }
  
  public Anchor(View view) {
    computeBounds(view, null, false);
  }

  private void computeBounds(View view, View anchor, boolean shouldUseParent) {
    View root = view.getRootView().findViewById(android.R.id.content);
    // Without a content view, every field keeps its default of zero.
    if (root == null) {
      return;
    }
    View parent = ViewUtils.findParentView(view);
    // The parent is used only when the caller asks for it and ViewUtils finds one; otherwise the
    // view itself is measured.
    if (shouldUseParent && parent != null) {
      view = parent;
    }
    int[] anchorLoc = offsetInRoot(view, root);
    
    originLeft = anchorLoc[0];
    originTop = anchorLoc[1];
    left = originLeft;
    top = originTop;
    
    originWidth = view.getWidth();
    originHeight = view.getHeight();
    width = originWidth;
    height = originHeight;
    rootHeight = root.getHeight();

    // Clips the origin bounds to the root, for example originTop -30 and height 100 become
    // originTop 0 and height 70; with rootHeight 500, originTop 450 and height 100, the height
    // becomes 50.
    if (originTop < 0) {
      originHeight = originHeight - -originTop;
      originTop = 0;
    }
    if (originTop + originHeight > rootHeight) {
      originHeight = rootHeight - originTop;
    }
    
    if (anchor != null) {
      int[] anchorLoc2 = new int[2];
      anchor.getLocationOnScreen(anchorLoc2);
      anchorLoc = offsetInRoot(anchor, root);
      anchorTop = anchorLoc[1];
      anchorLeft = anchorLoc2[0];
      anchorWidth = anchor.getWidth();
      anchorHeight = anchor.getHeight();
    }
  }
  
  // Offset of the view inside root, taking the scroll of each parent into account.
  private int[] offsetInRoot(View view, View root) {
    if (view == root) {
      return new int[] {0, 0};
    }
    
    // Walks up the parents, adding each view's left and top and subtracting each ancestor's
    // scroll; for example, a child at top 100 inside a parent scrolled by 40 ends at y 60. The
    // walk stops at root or at a null parent.
    int[] res = new int[2];
    do {
      res[0] += view.getLeft();
      res[1] += view.getTop();
      view = (View) view.getParent();
      if (view != null) {
        res[0] -= view.getScrollX();
        res[1] -= view.getScrollY();
      }
    } while (view != root && view != null);
    
    return res;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the read order in the private constructor.
    dest.writeInt(originLeft);
    dest.writeInt(originTop);
    dest.writeInt(originWidth);
    dest.writeInt(originHeight);
    dest.writeInt(left);
    dest.writeInt(top);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(rootHeight);
    dest.writeInt(anchorTop);
    dest.writeInt(anchorLeft);
    dest.writeInt(anchorWidth);
    dest.writeInt(anchorHeight);
  }

  public static final Parcelable.Creator<Anchor> CREATOR = new AnchorCreator();
  
  private Anchor(Parcel parcel) {
    originLeft = parcel.readInt();
    originTop = parcel.readInt();
    originWidth = parcel.readInt();
    originHeight = parcel.readInt();
    left = parcel.readInt();
    top = parcel.readInt();
    width = parcel.readInt();
    height = parcel.readInt();
    rootHeight = parcel.readInt();
    anchorTop = parcel.readInt();
    anchorLeft = parcel.readInt();
    anchorWidth = parcel.readInt();
    anchorHeight = parcel.readInt();
  }
}
