/*
 * Builds a folder view that shows up to four shortcut icons in a grid and, when expanded, replaces
 * them with a list of item rows plus optional header and second-header rows. Content comes from
 * setHeaderItem, setSecondHeaderItem and setAppItemList. Touch handling goes to FolderTapListener
 * and FolderTouchListener, which reach private state through the static accessors. expand and
 * collapse run staggered scale and slide animations, and collapse posts ExpandableFolderHideTask
 * to run once they finish. While the folder is open, onLayout refreshes the rectangles that
 * hitTest maps to a position code, and setSelectedIndex slides the matching row out and fades in
 * its label.
 */
package com.brarofen.roshan.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import app.core.ExpandableFolderFadeListener;
import app.core.ExpandableFolderFadeListener;
import app.core.ExpandableFolderHideTask;
import app.core.FolderTapListener;
import app.core.FolderTouchListener;
import app.core.ScreenUtil;

public class ExpandableFolder extends FrameLayout {

  private LinearLayout expandLayout;
  private View divider;
  private ImageView folderIcon;
  private GridLayout folderGrid;

  private RelativeLayout headerItem;
  private ImageView headerIcon;
  private TextView headerText;
  private LinearLayout normalItemHolder;
  private RelativeLayout secondHeaderLayout;
  private ImageView secondHeaderIcon;
  private TextView secondHeaderText;

  private View folderLayout;
  /**
   * Item rows, kept in the same order as appShortcuts so an index from hitTest names both the row
   * and its shortcut; both lists hold the shortcuts in reverse of the order passed to
   * setAppItemList.
   */
  private ArrayList<RelativeLayout> itemLayouts = new ArrayList<RelativeLayout>();

  private boolean expanded;
  /**
   * True from the end of expand until collapse; onLayout refreshes the touch rectangles only while
   * it is set.
   */
  private boolean animating = false;
  private Shortcut headerShortcut;
  private Shortcut secondHeaderItem;
  private ArrayList<Shortcut> appShortcuts = new ArrayList<Shortcut>();

  private LayoutInflater inflater;
  private GestureDetector gestureDetector;
  private FolderSelectListener folderSelectListener;

  private Rect headerRect = new Rect();
  private Rect secondHeaderRect = new Rect();
  private Rect dividerRect = new Rect();

  /**
   * One rectangle per item row, at the same index as itemLayouts, rebuilt from scratch by
   * updateTouchRects.
   */
  private ArrayList<Rect> itemTouchRects = new ArrayList<Rect>();
  /**
   * Current selection code: an item index, 98 for the header, 99 for the second header, or 101 for
   * none, which is also the starting value.
   */
  private int selectedIndex = 101;

  /**
   * Distance a selected row slides left; it is read once from resources when the class loads,
   * through AppContext rather than the view's own context.
   */
  private static final int itemTranslationX = AppContext.getContext().getResources()
      .getDimensionPixelSize(R.dimen.expandable_item_translation_x);

  public interface FolderSelectListener {
    void onExpanded();
    void onCollapsed();
    void onHeaderClicked();
    void onShortcutClicked(Shortcut shortcut);
  }

  // Accessors used by the folder's listener classes.
  public static ArrayList getItemTouchRects(ExpandableFolder folder) {
    return folder.itemTouchRects;
  }

  public static void updateTouchRectsOf(ExpandableFolder folder) {
    folder.updateTouchRects();
  }

  public static void collapseFolder(ExpandableFolder folder) {
    folder.collapse();
  }

  public static Shortcut getSecondHeaderItem(ExpandableFolder folder) {
    return folder.secondHeaderItem;
  }

  public static LinearLayout getExpandLayout(ExpandableFolder folder) {
    return folder.expandLayout;
  }

  public static int hitTestOf(ExpandableFolder folder, int x, int y) {
    return folder.hitTest(x, y);
  }

  public static FolderSelectListener getFolderSelectListener(ExpandableFolder folder) {
    return folder.folderSelectListener;
  }

  public static void selectIndex(ExpandableFolder folder, int position) {
    folder.setSelectedIndex(position);
  }

  /**
   * Stores the selection without the slide and fade that setSelectedIndex runs, and returns the
   * index it stored.
   */
  public static int putSelectedIndex(ExpandableFolder folder, int index) {
    folder.selectedIndex = index;
    return index;
  }

  public static GestureDetector getGestureDetector(ExpandableFolder folder) {
    return folder.gestureDetector;
  }

  public static boolean isAnimating(ExpandableFolder folder) {
    return folder.animating;
  }

  public static void expandFolder(ExpandableFolder folder) {
    folder.expand();
  }

  public static ArrayList getAppShortcuts(ExpandableFolder folder) {
    return folder.appShortcuts;
  }

  public static ImageView getFolderIcon(ExpandableFolder folder) {
    return folder.folderIcon;
  }

  public static Shortcut getHeaderShortcut(ExpandableFolder folder) {
    return folder.headerShortcut;
  }

  public ExpandableFolder(Context context) {
    super(context);
    init(context);
  }

  public ExpandableFolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ExpandableFolder(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {

    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.expandable_folder_layout, this);
    folderLayout = v.findViewById(R.id.expandable_layout_folder);
    folderGrid = (GridLayout) v.findViewById(R.id.expandable_folder_grid);
    folderIcon = (ImageView) v.findViewById(R.id.folder_icon);
    expandLayout = (LinearLayout) v.findViewById(R.id.expandable_layout_expand);
    divider = (View) v.findViewById(R.id.expandable_divider);

    headerItem = (RelativeLayout) v.findViewById(R.id.smooth_layout_header_item);
    headerIcon = (ImageView) headerItem.findViewById(R.id.smooth_img_item_app);
    // Header icons start at zero scale so that expand can grow them in.
    headerIcon.setScaleX(0);
    headerIcon.setScaleY(0);
    headerText = (TextView) headerItem.findViewById(R.id.smooth_text_item_app);

    secondHeaderLayout =
        (RelativeLayout) v.findViewById(R.id.smooth_layout_second_header_item);
    secondHeaderIcon =
        (ImageView) secondHeaderLayout.findViewById(R.id.smooth_img_item_app);
    secondHeaderIcon.setScaleX(0);
    secondHeaderIcon.setScaleY(0);
    secondHeaderText =
        (TextView) secondHeaderLayout.findViewById(R.id.smooth_text_item_app);

    normalItemHolder = (LinearLayout) v
        .findViewById(R.id.expandable_layout_normal_item_holder);

    // The list part starts hidden and is made visible only by expand.
    expandLayout.setVisibility(View.GONE);
    // Adds the navigation bar height to the bottom padding, on top of any padding already set.
    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
        getPaddingBottom() + ScreenUtil.getNavigationBarHeight());

    setupTouchListeners(context);
  }

  /**
   * Swaps between the grid and the single folder icon without animation; it does not touch the
   * list part or the animating flag.
   */
  public void setExpanded(boolean isExpanded) {
    expanded = isExpanded;
    if (expanded) {
      folderGrid.setVisibility(View.VISIBLE);
      folderIcon.setVisibility(View.GONE);
    } else {
      folderGrid.setVisibility(View.GONE);
      folderIcon.setVisibility(View.VISIBLE);
    }
  }

  private void setupTouchListeners(Context context) {
    gestureDetector = new GestureDetector(context, new FolderTapListener(this));
    folderLayout.setOnTouchListener(new FolderTouchListener(this));
  }

  /**
   * Animates only when the selection changes, so repeated reports of the same position do nothing
   * visible; the field is written either way.
   */
  private void setSelectedIndex(int position) {
    if(selectedIndex != position) {
      switchSelection(position);
    }
    selectedIndex = position;
  }

  /**
   * Deselects the row of the old code, then selects the row of the new one; code 100, the divider,
   * has no case of its own and goes to the range check in default like any item index, while 101
   * animates nothing.
   */
  private void switchSelection(int position) {
    // unselect previous item
    switch (selectedIndex) {
      case 98:
        // header item
        animateItem(headerItem, false);
        break;
      case 99:
        // second header item, falls through to the item range check
        animateItem(secondHeaderLayout, false);
      default:
        if(selectedIndex >= 0 && selectedIndex < itemLayouts.size()) {
          animateItem(itemLayouts.get(selectedIndex), false);
        }
        break;
      case 101:
        break;
    }

    // select new one
    switch (position) {
      case 98:
        // header item
        animateItem(headerItem, true);
        break;
      case 99:
        // second header item, falls through to the item range check
        animateItem(secondHeaderLayout, true);
      default:
        if(position >= 0 && position < itemLayouts.size()) {
          animateItem(itemLayouts.get(position), true);
        }
        break;
      case 101:
        break;
    }
  }

  /**
   * A selected row fades its label in over 100 ms and slides left by itemTranslationX over 200 ms;
   * a deselected row fades the label out and slides back to 0.
   */
  private void animateItem(View layout, boolean visible) {
    View letterView = layout.findViewById(R.id.smooth_text_item_app);
    letterView.animate().alpha(visible ? 1 : 0).setDuration(100).start();

    layout.animate().translationX(visible? -itemTranslationX : 0).setDuration(200)
        .setInterpolator(new DecelerateInterpolator()).start();
  }

  private void expand() {
    // Stops ancestor views from intercepting the rest of the touch stream once the folder opens,
    // so later events of the gesture keep reaching this view.
    requestDisallowInterceptTouchEvent(true);
    expandLayout.setVisibility(View.VISIBLE);

    // Each frame of this 150 ms animator is passed to an ExpandableFolderFadeListener built with
    // this folder.
    ValueAnimator expandFade = ValueAnimator.ofFloat(1.0f).setDuration(150);
    expandFade.addUpdateListener(new ExpandableFolderFadeListener(this));
    expandFade.start();

    // Grid icons shrink at once, while the rows below grow in with a stagger of 20 ms per step.
    for (int i = 0; i < folderGrid.getChildCount(); i++) {
      ImageView iv = (ImageView) folderGrid.getChildAt(i);
      iv.animate().scaleX(0).scaleY(0).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(0).start();
    }

    // The divider fades in only when a header and at least one row exist, and it starts at the
    // same delay as the second header.
    if((headerShortcut != null || secondHeaderItem != null) && itemLayouts.size() > 0) {
      divider.animate().alpha(1).setDuration(100).setStartDelay(20 * itemLayouts.size());
    }

    // The stagger runs from the last index to the first: with 3 rows the delays are 40, 20 and 0
    // ms, the second header follows at 60 ms and the header at 80 ms.
    for (int i = 0; i < itemLayouts.size(); i++) {
      ImageView iv = (ImageView) itemLayouts.get(i).findViewById(R.id.smooth_img_item_app);
      iv.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(20 * (itemLayouts.size() - 1 - i));
    }

    if(secondHeaderItem != null) {
      ImageView iv = (ImageView) secondHeaderLayout.findViewById(R.id.smooth_img_item_app);
      iv.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(20 * itemLayouts.size());
    }

    if(headerShortcut != null) {
      ImageView iv = (ImageView) headerItem.findViewById(R.id.smooth_img_item_app);
      iv.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(20 * (itemLayouts.size() + 1));
    }

    if (folderSelectListener != null) {
      folderSelectListener.onExpanded();
    }
    // Set after the animations are queued; from now on onLayout keeps the touch rectangles current
    // while the rows move.
    animating = true;
  }

  private void collapse() {

    // Uses the same fade listener as expand, run from 1 down to 0 over 150 ms.
    ValueAnimator expandFade = ValueAnimator.ofFloat(1.0f, 0f).setDuration(150);
    expandFade.addUpdateListener(new ExpandableFolderFadeListener(this));
    expandFade.start();

    for(int i=0; i < folderGrid.getChildCount(); ++i) {
      ImageView iv = (ImageView) folderGrid.getChildAt(i);
      // Icons already at zero scale, as after a finished expand, wait until the rows have shrunk,
      // 20 ms per row; icons caught mid-shrink start growing at once.
      long offset = iv.getScaleX() == 0 ? 20 * itemLayouts.size() : 0;
      iv.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(offset)
          .start();
    }

    if(headerShortcut != null) {
      RelativeLayout item = headerItem;
      ImageView iv = (ImageView) item.findViewById(R.id.smooth_img_item_app);
      iv.animate().scaleX(0).scaleY(0).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(0).start();

      item.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    if(secondHeaderItem != null) {
      RelativeLayout item = secondHeaderLayout;
      ImageView iv = (ImageView) item.findViewById(R.id.smooth_img_item_app);
      iv.animate().scaleX(0).scaleY(0).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(headerShortcut == null ? 0: 20).start();

      item.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    // Number of headers that are set; rows start shrinking after them, and the divider fades out
    // at that same delay.
    int offset = (headerShortcut == null ? 0 : 1) + (secondHeaderItem == null ? 0 : 1);
    if(offset > 0 && itemLayouts.size() > 0) {
      divider.animate().alpha(0).setDuration(100).setStartDelay(20 * offset);
    }

    for (int i = 0; i < itemLayouts.size(); i++) {
      RelativeLayout item = itemLayouts.get(i);
      ImageView iv = (ImageView) item.findViewById(R.id.smooth_img_item_app);
      // Rows at full scale shrink in index order after the headers: with both headers and 3 rows
      // the delays are 40, 60 and 80 ms; rows not at full scale shrink at once.
      long animOffset = iv.getScaleX() == 1.0f ? 20 * (i + offset) : 0;

      item.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
      iv.animate().scaleX(0).scaleY(0).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(animOffset).start();
    }

    // The delay of 100 ms plus 20 ms per item and per visible header lets the collapse animations
    // run before the hide task executes.
    postDelayed(new ExpandableFolderHideTask(this), 100 + ((itemLayouts.size() + offset) * 20));

    // Hides text of selected
    if(selectedIndex >= 0 && selectedIndex < itemLayouts.size()) {
      RelativeLayout item = itemLayouts.get(selectedIndex);
      TextView letterView = (TextView) item.findViewById(R.id.smooth_text_item_app);
      // With 3 rows, both headers and selectedIndex 0, the label fades after 20 * (3 - 1 - 0 + 2)
      // = 80 ms.
      letterView.animate().alpha(0).setStartDelay(20 * (itemLayouts.size() - 1 - selectedIndex
          + offset)).setDuration(100)
          .start();
    } else if(selectedIndex == 98) {
      RelativeLayout item = headerItem;
      TextView letterView = (TextView) item.findViewById(R.id.smooth_text_item_app);
      letterView.animate().alpha(0).setStartDelay(0).setDuration(100)
          .start();
    } else if(selectedIndex == 99) {
      RelativeLayout item = secondHeaderLayout;
      TextView letterView = (TextView) item.findViewById(R.id.smooth_text_item_app);
      // Uses the same delay as the second header icon above, 20 ms when a header is present.
      letterView.animate().alpha(0).setStartDelay(headerShortcut == null ? 0 : 20)
          .setDuration(100)
          .start();
    }
    // Cleared at once, while the animations and the hide task are still pending, so onLayout stops
    // updating the touch rectangles from here on.
    animating = false;
  }

  public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
    this.folderSelectListener = folderSelectListener;
  }

  /**
   * The divider is shown when either header is set and hidden only once both are null, so the two
   * header setters can be called in either order.
   */
  public void setHeaderItem(Shortcut shortcut) {
    this.headerShortcut = shortcut;
    if(shortcut != null) {
      divider.setVisibility(VISIBLE);
      headerItem.setVisibility(VISIBLE);
      headerIcon.setImageBitmap(shortcut.icon);
      headerText.setText(shortcut.label);
    } else {
      headerItem.setVisibility(GONE);
      if(secondHeaderItem == null) {
        divider.setVisibility(GONE);
      }
    }
  }

  public void setSecondHeaderItem(Shortcut shortcut) {
    this.secondHeaderItem = shortcut;
    if(shortcut != null) {
      divider.setVisibility(VISIBLE);
      secondHeaderLayout.setVisibility(VISIBLE);
      secondHeaderIcon.setImageBitmap(shortcut.icon);
      secondHeaderText.setText(shortcut.label);
    } else {
      secondHeaderLayout.setVisibility(GONE);
      if(headerShortcut == null) {
        divider.setVisibility(GONE);
      }
    }
  }

  /**
   * Rebuilds everything from scratch: a null list leaves the folder empty, the first four
   * shortcuts also become grid icons, and every shortcut, duplicates included, gets its own row.
   */
  public void setAppItemList(List<Shortcut> items) {
    normalItemHolder.removeAllViews();
    itemLayouts.clear();
    appShortcuts.clear();
    folderGrid.removeAllViews();

    if (items != null) {
      for (Shortcut shortcut : items) {
        // The grid holds at most four preview icons; later shortcuts appear only in the list.
        if (folderGrid.getChildCount() < 4) {
          addGridIcon(shortcut);
        }
        addItemView(shortcut);
      }
    }
  }

  /**
   * Each preview icon gets the folder item size, with the same spacing as its margin on all four
   * sides.
   */
  private void addGridIcon(Shortcut shortcut) {
    ImageView iv = new ImageView(getContext());
    iv.setImageBitmap(shortcut.icon);

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        getResources().getDimensionPixelSize(R.dimen.expandable_folder_item_width),
        getResources().getDimensionPixelSize(R.dimen.expandable_folder_item_height));
    int itemSpacing = getResources().getDimensionPixelSize(R.dimen.expandable_folder_item_spacing);

    GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);
    gridLayoutParams.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);

    folderGrid.addView(iv, gridLayoutParams);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if(animating) {
      updateTouchRects();
    }
  }

  private void updateTouchRects() {
    // All rectangles are in the coordinate space of getGlobalVisibleRect, so hitTest must be given
    // points in that same space.
    headerItem.getGlobalVisibleRect(headerRect);
    secondHeaderLayout.getGlobalVisibleRect(secondHeaderRect);
    this.divider.getGlobalVisibleRect(dividerRect);

    itemTouchRects.clear();
    for (int i = 0; i < itemLayouts.size(); i++) {
      RelativeLayout item = itemLayouts.get(i);
      Rect rect = new Rect();
      item.getGlobalVisibleRect(rect);
      // Only a strip of fixed width at the right edge of each row counts as touchable; a row
      // spanning 0 to 600 with a 120 px touch width gives a target from 480 to 600.
      rect.left = rect.right - getResources().getDimensionPixelSize(R.dimen.expandable_item_touch_area_width);
      itemTouchRects.add(rect);
    }
  }

  /**
   *
   * @return Returns a position of a smooth list item with the point
   * Returns 98 if on header
   * Returns 99 if on second header
   * Returns 100 if on divider
   * Returns 101 if out of range
   */
  private int hitTest(int x, int y) {
    // Checks the header, the second header, the divider, then the rows by index, and returns the
    // first match, so where rectangles overlap the earlier check wins.
    if(headerRect != null && headerRect.contains(x, y)) {
      return 98;
    }

    if(secondHeaderRect != null && secondHeaderRect.contains(x, y)) {
      return 99;
    }

    if(dividerRect != null && dividerRect.contains(x, y)) {
      return 100;
    }

    if(itemTouchRects != null) {
      for(int i = 0; i < itemTouchRects.size(); i++) {
        if(itemTouchRects.get(i).contains(x, y)) {
          // The result is a position in itemLayouts, and appShortcuts holds the matching shortcut
          // at the same index.
          return i;
        }
      }
    }
    return 101;
  }

  private void addItemView(Shortcut item) {

    // Inflated without a parent, so the row takes its size from the explicit LinearLayout params
    // set below.
    RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.expandable_app_item, null);
    ImageView imgView = (ImageView) v.findViewById(R.id.smooth_img_item_app);
    TextView textView = (TextView) v.findViewById(R.id.smooth_text_item_app);

    textView.setText(item.label);
    imgView.setImageBitmap(item.icon);
    // Rows start at zero scale so that expand can grow their icons in.
    imgView.setScaleX(0);
    imgView.setScaleY(0);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        getResources().getDimensionPixelSize(R.dimen.expandable_item_width),
        getResources().getDimensionPixelSize(R.dimen.expandable_item_height));
    // Inserting at the front of the holder and of both lists keeps them aligned: a list A, B, C
    // ends up as C, B, A.
    normalItemHolder.addView(v, 0, params);

    itemLayouts.add(0, v);
    appShortcuts.add(0, item);
  }
}
