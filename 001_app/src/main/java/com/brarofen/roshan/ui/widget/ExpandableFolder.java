/*
 * Builds a folder widget that, closed, previews up to four shortcut icons in a grid and, when
 * expanded, shows a list of labelled shortcut rows with an optional header row, moving between the
 * two states with staggered scale and slide animations. setAppItemList and setHeaderItem fill the
 * views, and expand and collapse switch the opened flag. While that flag is set, each layout pass
 * recomputes the screen-space hit rectangles that indexAt tests. setSelectedIndex slides the
 * chosen row out and the previous one back, tracking the choice as a row index or as the values
 * indexAt returns for the header (99) and for no hit (101). The static helpers take a folder
 * argument and read or change its private state from outside the instance.
 */
package com.brarofen.roshan.ui.widget;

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
import com.brarofen.roshan.shortcut.data.Shortcut;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import app.model.FolderCollapseEndRunnable;
import app.model.FolderCollapseUpdateListener;
import app.model.FolderExpandUpdateListener;
import app.model.FolderGestureListener;
import app.model.FolderTouchListener;
import app.model.NavigationBarHeight;

public class ExpandableFolder extends FrameLayout
{
  /**
   * Distance in pixels that a selected row slides left in animateItem; it is read once when the
   * class loads, so AppContext.get() must already return a context with resources by then.
   */
  private static final int itemTranslationX =
      AppContext.get().getResources().getDimensionPixelSize(R.dimen.expandable_item_translation_x);

  public interface FolderSelectListener
  {
    void onShortcutSelected(Shortcut item);
  }

  /**
   * Returns the folder's own list, not a copy, so callers see it refilled in place each time
   * computeItemRects runs.
   */
  public static ArrayList getItemRects(ExpandableFolder folder)
  {
    return folder.itemRects;
  }

  public static void refreshItemRects(ExpandableFolder folder)
  {
    folder.computeItemRects();
  }

  /**
   * Reverses expand: a 1-to-0 animator over 150 ms drives FolderCollapseUpdateListener while the
   * grid icons regrow, the divider fades out, every row slides back to its resting position with
   * its icon shrinking, and the selected label fades.
   */
  public static void collapse(ExpandableFolder folder)
  {
    ValueAnimator showExpandLayoutAnimator =
        ValueAnimator.ofFloat(new float[] { 1.0f, 0.0f }).setDuration(150);
    showExpandLayoutAnimator.addUpdateListener(new FolderCollapseUpdateListener(folder));
    showExpandLayoutAnimator.start();

    for (int i = 0; i < folder.folderGrid.getChildCount(); ++i) {
      ImageView icon = (ImageView) folder.folderGrid.getChildAt(i);
      // A grid icon still at scale 0 waits for the rows to shrink, size times 20 ms, e.g. 60 ms
      // with three rows; an icon caught mid-animation starts at once.
      long delay = (folder.itemLayouts.size() * 20);
      if (icon.getScaleX() != 0.0f) {
        delay = 0;
      }
      icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).setInterpolator(new DecelerateInterpolator())
          .setStartDelay(delay).start();
    }

    if (folder.headerItem != null && folder.itemLayouts.size() > 0) {
      folder.divider.animate().alpha(0.0f).setDuration(100).setStartDelay(20);
    }
    for (int i = 0; i < folder.itemLayouts.size(); ++i) {
      RelativeLayout itemLayout = folder.itemLayouts.get(i);
      ImageView icon = (ImageView) itemLayout.findViewById(R.id.smooth_img_item_app);
      // Row i is delayed 20*i ms so row 0 shrinks first, the reverse of expand's order; a row
      // whose icon is not at full scale starts at once instead of waiting.
      long delay = 20 * i;
      if (icon.getScaleX() != 1.0f) {
        delay = 0;
      }
      itemLayout.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
      icon.animate().scaleX(0.0f).scaleY(0.0f).setDuration(100).setInterpolator(new DecelerateInterpolator()).setStartDelay(delay).start();
    }
    if (folder.headerItem != null) {
      RelativeLayout itemLayout = folder.headerLayout;
      ImageView icon = (ImageView) itemLayout.findViewById(R.id.smooth_img_item_app);
      icon.animate().scaleX(0.0f).scaleY(0.0f).setDuration(100).setInterpolator(new DecelerateInterpolator()).setStartDelay(0).start();
      itemLayout.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }
    // The end runnable fires after 100 + size*20 ms, e.g. 160 ms for three rows, which is after
    // the last row's shrink ends at 20*(size-1)+100 = 140 ms.
    folder.postDelayed(new FolderCollapseEndRunnable(folder), 100 + folder.itemLayouts.size() * 20);

    // The selected row's label fades with the same reversed stagger that expand uses for icons; 99
    // means the header is selected, so its label fades with no delay.
    if ((folder.selectedIndex >= 0) && (folder.selectedIndex < folder.itemLayouts.size())) {
      TextView item = ((TextView) ((RelativeLayout) folder.itemLayouts.get(folder.selectedIndex)).findViewById(R.id.smooth_text_item_app));
      item.animate().alpha(0.0f).setStartDelay((folder.itemLayouts.size() - 1 - folder.selectedIndex) * 20).setDuration(100).start();
    } else if (folder.selectedIndex == 99) {
      TextView item = ((TextView) folder.headerLayout.findViewById(R.id.smooth_text_item_app));
      item.animate().alpha(0.0f).setStartDelay(0).setDuration(100).start();
    }
    // The flag drops at once, before any animation ends, so onLayout stops refreshing hit
    // rectangles from this point.
    folder.opened = false;
  }

  /**
   * Stores the no-selection value 101 without animating the selected row back, unlike
   * setSelectedIndex.
   */
  public static int resetSelection(ExpandableFolder folder)
  {
    folder.selectedIndex = 101;
    return folder.selectedIndex;
  }

  public static LinearLayout getExpandLayout(ExpandableFolder folder)
  {
    return folder.expandLayout;
  }

  /**
   * Hit-tests screen coordinates, since the rectangles come from getGlobalVisibleRect. The header
   * is tested before the divider and the divider before the rows, and a miss everywhere gives 101.
   * A row result follows itemLayouts order as of the last computeItemRects.
   */
  public static int indexAt(ExpandableFolder folder, int x, int y) {
    if ((folder.headerRect != null) && (folder.headerRect.contains(x, y)))
    {
      return 99;
    }

    if ((folder.dividerRect != null) && (folder.dividerRect.contains(x, y)))
    {
      return 100;
    }

    if (folder.itemRects == null) {
      return 101;
    }

    for (int i = 0; i < folder.itemRects.size(); ++i) {
      if (((Rect) folder.itemRects.get(i)).contains(x, y)) {
        return i;
      }
    }

    return 101;
  }

  public static FolderSelectListener getFolderSelectListener(ExpandableFolder folder)
  {
    return folder.folderSelectListener;
  }

  /**
   * An unchanged index animates nothing; otherwise the old choice slides back and the new one
   * slides out. 101 and any value outside the row range, such as the divider's 100, animate
   * nothing but are still stored.
   */
  public static void setSelectedIndex(ExpandableFolder folder, int index)
  {
    if (folder.selectedIndex != index) {
      switch (folder.selectedIndex) {
      case 101:
        break;
      case 99:
        animateItem(folder.headerLayout, false);
        break;
      default:
        if ((folder.selectedIndex >= 0) && (folder.selectedIndex < folder.itemLayouts.size())) {
          animateItem((View) folder.itemLayouts.get(folder.selectedIndex), false);
        }
        break;
      }

      switch (index) {
      case 101:
        break;
      case 99:
        animateItem(folder.headerLayout, true);
        break;
      default:
        if ((index >= 0) && (index < folder.itemLayouts.size())) {
          animateItem((View) folder.itemLayouts.get(index), true);
        }
        break;
      }
    }
    folder.selectedIndex = index;
  }

  public static GestureDetector getGestureDetector(ExpandableFolder folder)
  {
    return folder.gestureDetector;
  }

  public static boolean isOpened(ExpandableFolder folder)
  {
    return folder.opened;
  }

  /**
   * Asks the parent to stop intercepting this gesture's touch events, shows the expand layout and
   * starts a 150 ms animator feeding FolderExpandUpdateListener.
   */
  public static void expand(ExpandableFolder folder)
  {
    folder.requestDisallowInterceptTouchEvent(true);

    folder.expandLayout.setVisibility(View.VISIBLE);
    ValueAnimator showExpandLayoutAnimator =
        ValueAnimator.ofFloat(new float[] { 1.0f }).setDuration(150);
    showExpandLayoutAnimator.addUpdateListener(new FolderExpandUpdateListener(folder));
    showExpandLayoutAnimator.start();

    for (int i = 0; i < folder.folderGrid.getChildCount(); ++i) {
      ImageView icon = (ImageView) folder.folderGrid.getChildAt(i);
      icon.animate().scaleX(0.0f).scaleY(0.0f).setDuration(100).setInterpolator(new DecelerateInterpolator()).setStartDelay(0).start();
    }

    if (folder.headerItem != null && folder.itemLayouts.size() > 0) {
      folder.divider.animate().alpha(1.0f).setDuration(100).setStartDelay(folder.itemLayouts.size() * 20);
    }
    // Row icons grow with a delay of 20*(size-1-i) and the header last at 20*size; with three
    // rows, row 2 starts at 0 ms, row 1 at 20, row 0 at 40 and the header at 60, when the divider
    // also fades in.
    for (int i = 0; i < folder.itemLayouts.size(); ++i) {
      RelativeLayout itemLayout = (RelativeLayout) folder.itemLayouts.get(i);
      ImageView icon = (ImageView) itemLayout.findViewById(R.id.smooth_img_item_app);
      icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).setInterpolator(new DecelerateInterpolator()).setStartDelay(20 * (folder.itemLayouts.size() - 1 - i));
    }
    if (folder.headerItem != null) {
      RelativeLayout itemLayout = folder.headerLayout;
      ImageView icon = (ImageView) itemLayout.findViewById(R.id.smooth_img_item_app);
      icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).setInterpolator(new DecelerateInterpolator()).setStartDelay(20 * folder.itemLayouts.size());
    }
    folder.opened = true;
  }

  public static Shortcut getHeaderItem(ExpandableFolder folder)
  {
    return folder.headerItem;
  }

  public static ImageView getFolderIcon(ExpandableFolder folder)
  {
    return folder.folderIcon;
  }

  public static ArrayList getItemShortcuts(ExpandableFolder folder)
  {
    return folder.itemShortcuts;
  }

  /**
   * Rows in display order, parallel to itemShortcuts: index i in both lists refers to the same
   * shortcut.
   */
  private ArrayList<RelativeLayout> itemLayouts = new ArrayList();

  private Rect headerRect = new Rect();

  private Rect dividerRect = new Rect();

  /**
   * One touch rectangle per row, in itemLayouts order, rebuilt by computeItemRects.
   */
  private ArrayList<Rect> itemRects = new ArrayList();

  /**
   * Starts at 101, the value indexAt returns when nothing is hit, meaning no selection.
   */
  private int selectedIndex = 101;

  private FolderSelectListener folderSelectListener;

  private GestureDetector gestureDetector;

  private LinearLayout expandLayout;

  private boolean opened = false;

  private LayoutInflater inflater;

  private View folderLayout;

  private ImageView headerIcon;

  private TextView headerText;

  private ArrayList<Shortcut> itemShortcuts = new ArrayList();

  private LinearLayout normalItemHolder;

  private Shortcut headerItem;

  public ImageView folderIcon;

  public boolean expanded;

  public GridLayout folderGrid;

  private View divider;

  private RelativeLayout headerLayout;

  public ExpandableFolder(Context context)
  {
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
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    View rootView = this.inflater.inflate(R.layout.expandable_folder_layout, this);
    this.folderLayout = rootView.findViewById(R.id.expandable_layout_folder);
    this.folderGrid = ((GridLayout)rootView.findViewById(R.id.expandable_folder_grid));
    this.folderIcon = ((ImageView)rootView.findViewById(R.id.folder_icon));
    this.expandLayout = ((LinearLayout)rootView.findViewById(R.id.expandable_layout_expand));
    this.divider = rootView.findViewById(R.id.expandable_divider);
    this.headerLayout = ((RelativeLayout)rootView.findViewById(R.id.smooth_layout_header_item));
    this.headerIcon = ((ImageView)this.headerLayout.findViewById(R.id.smooth_img_item_app));
    // The header icon starts at scale 0 and the expand layout starts GONE, the closed state that
    // expand begins from.
    this.headerIcon.setScaleX(0.0F);
    this.headerIcon.setScaleY(0.0F);
    this.headerText = ((TextView)this.headerLayout.findViewById(R.id.smooth_text_item_app));
    this.normalItemHolder = ((LinearLayout)rootView.findViewById(R.id.expandable_layout_normal_item_holder));
    this.expandLayout.setVisibility(View.GONE);

    // Extends the bottom padding by NavigationBarHeight.get() on top of any padding from
    // attributes; each constructor runs this once.
    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + NavigationBarHeight.get());

    initListeners(context);
  }

  private void initListeners(Context context) {
    // Both listeners receive this folder; the detector is not fed here but is handed out through
    // getGestureDetector.
    this.gestureDetector = new GestureDetector(context, new FolderGestureListener(this));
    this.folderLayout.setOnTouchListener(new FolderTouchListener(this));
  }

  /**
   * With out true the label fades in and the row slides left by itemTranslationX over 200 ms; with
   * false the label fades out and the row returns to 0.
   */
  private static void animateItem(View item, boolean out) {
    TextView textView = (TextView)item.findViewById(R.id.smooth_text_item_app);
    textView.animate().alpha(out ? 1.0f : 0.0f).setDuration(100).start();

    item.animate().translationX(out ? -itemTranslationX : 0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
  }

  public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
    this.folderSelectListener = folderSelectListener;
  }

  /**
   * A null item hides the header row; a non-null one only fills its icon and label, and the icon
   * keeps scale 0 until expand grows it.
   */
  public void setHeaderItem(Shortcut headerItem) {
    this.headerItem = headerItem;
    if (headerItem != null) {
      this.headerIcon.setImageBitmap(headerItem.icon);
      this.headerText.setText(headerItem.label);
    } else {
      this.headerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds everything from scratch. The first four shortcuts also become grid preview icons, and
   * each shortcut becomes a row inserted at position 0 of the holder and of both lists, so the
   * input order ends up reversed: [A, B, C] gives itemLayouts and itemShortcuts [C, B, A]. A null
   * list leaves the folder empty.
   */
  public void setAppItemList(List<Shortcut> shortcuts) {
    this.normalItemHolder.removeAllViews();
    this.itemLayouts.clear();
    this.itemShortcuts.clear();
    this.folderGrid.removeAllViews();

    if (shortcuts != null) {
      for (Shortcut shortcut : shortcuts) {
        if (this.folderGrid.getChildCount() < 4)
        {
          ImageView icon = new ImageView(getContext());
          icon.setImageBitmap(shortcut.icon);
          ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.expandable_folder_item_width), getResources().getDimensionPixelSize(R.dimen.expandable_folder_item_height));
          int padding = getResources().getDimensionPixelSize(R.dimen.expandable_folder_item_spacing);
          GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(iconParams);
          gridLayoutParams.setMargins(padding, padding, padding, padding);
          this.folderGrid.addView(icon, gridLayoutParams);
        }
        RelativeLayout item = (RelativeLayout)this.inflater.inflate(R.layout.expandable_app_item, null);
        ImageView iconImage = (ImageView)item.findViewById(R.id.smooth_img_item_app);
        TextView textView = (TextView)item.findViewById(R.id.smooth_text_item_app);
        textView.setText(shortcut.label);
        iconImage.setImageBitmap(shortcut.icon);
        // Row icons start at scale 0 and stay hidden until expand grows them.
        iconImage.setScaleX(0.0F);
        iconImage.setScaleY(0.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.expandable_item_width), getResources().getDimensionPixelSize(R.dimen.expandable_item_height));
        this.normalItemHolder.addView(item, 0, params);
        this.itemLayouts.add(0, item);
        this.itemShortcuts.add(0, shortcut);
      }
    }
  }

  /**
   * Hit rectangles are refreshed only while opened; when the folder is closed, the last computed
   * rectangles stay as they were.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (isOpened(this)) {
      computeItemRects();
    }
  }

  /**
   * Each row's rectangle is trimmed to its right-most expandable_item_touch_area_width pixels, so
   * only that strip of a row counts as a hit; the header and divider keep their full visible
   * bounds.
   */
  private void computeItemRects() {
    this.headerLayout.getGlobalVisibleRect(this.headerRect);
    this.divider.getGlobalVisibleRect(this.dividerRect);
    this.itemRects.clear();
    for (int i = 0; i < this.itemLayouts.size(); ++i)
    {
      RelativeLayout item = (RelativeLayout)this.itemLayouts.get(i);
      Rect rect = new Rect();
      item.getGlobalVisibleRect(rect);
      rect.left = (rect.right - getResources().getDimensionPixelSize(R.dimen.expandable_item_touch_area_width));
      this.itemRects.add(rect);
    }
  }
}
