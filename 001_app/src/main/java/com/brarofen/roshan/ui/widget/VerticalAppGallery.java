/*
 * Stacks a vertical pager of app icon pages above one fixed icon, building both when inflation
 * finishes. setAppShortcut splits a shortcut list into pages of at most six icon slots, with
 * padding derived from the screen height so six slots fill the pager. It also sets the fixed icon
 * and computes the item width and drag thresholds. One touch listener, created with this gallery,
 * serves every icon. The static accessors take a gallery argument and expose its private fields.
 * setTouchLocked stops the pager from intercepting touches, so they reach the icons.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import common.AppGalleryTouchListener;
import common.AppShortcut;
import common.AppUnlockListener;
import common.VerticalPagerAdapter;

public final class VerticalAppGallery extends LinearLayout {
  /**
   * A third of the screen width; zero until setAppShortcut gets a non-empty list, as are both
   * thresholds below.
   */
  private int itemWidth;
  
  private int dragJudgementThreshold;
  
  private int dragThreshold;
  
  /**
   * Prebuilt page views, one LinearLayout per page, handed out by the adapter by position.
   */
  private List<View> pageLayouts = new ArrayList<View>();
  
  private VerticalViewPager viewPager;
  
  private boolean touchLocked = false;
  
  private ImageView fixedIcon;
  
  private GalleryPagerAdapter adapter;
  
  private AppUnlockListener appUnlockListener;
  
  private View.OnTouchListener touchListener = new AppGalleryTouchListener(this);
  
  public static int getItemWidth(VerticalAppGallery gallery) {
    return gallery.itemWidth;
  }
  
  public static boolean isTouchLocked(VerticalAppGallery gallery) {
    return gallery.touchLocked;
  }
  
  /**
   * Returns the value it stores, so it can be used inside an expression.
   */
  public static boolean setTouchLocked(VerticalAppGallery gallery, boolean locked) {
    gallery.touchLocked = locked;
    return locked;
  }
  
  public static ImageView getFixedIcon(VerticalAppGallery gallery) {
    return gallery.fixedIcon;
  }
  
  public static AppUnlockListener getAppUnlockListener(VerticalAppGallery gallery) {
    return gallery.appUnlockListener;
  }
  
  public static int getDragJudgementThreshold(VerticalAppGallery gallery) {
    return gallery.dragJudgementThreshold;
  }
  
  public static int getDragThreshold(VerticalAppGallery gallery) {
    return gallery.dragThreshold;
  }
  
  public VerticalAppGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  /**
   * Refuses to intercept while touch is locked, leaving the gesture to the child that received it.
   */
  final class InterceptingViewPager extends VerticalViewPager {
    public InterceptingViewPager(Context context) {
      super(context);
    }
    
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
      if (VerticalAppGallery.this.touchLocked)
        return false; 
      return super.onInterceptTouchEvent(ev);
    }
  }
  
  /**
   * Pages already exist as views, so instantiateItem adds the stored view to the pager and returns
   * it as its own key, which isViewFromObject then matches by identity.
   */
  final class GalleryPagerAdapter extends VerticalPagerAdapter {
    public final int getCount() {
      return VerticalAppGallery.this.pageLayouts.size();
    }
    
    public final boolean isViewFromObject(View view, Object object) {
      return (view == object);
    }
    
    public final View instantiateItem(VerticalViewPager vp, int position) {
      View view = VerticalAppGallery.this.pageLayouts.get(position);
      vp.addView(view);
      return view;
    }
    
    public final void destroyItem(VerticalViewPager container, Object object) {
      container.removeView((View)object);
    }
    
    public final int getItemPosition() {
      return -2;
    }
  }
  
  /**
   * The pager gets weight 1 and takes the height left after the fixed icon, which is one icon tall
   * plus its padding above and below.
   */
  public final void onFinishInflate() {
    Context context = getContext();
    this.viewPager = new InterceptingViewPager(context);
    this.viewPager.setVerticalFadingEdgeEnabled(true);
    this.viewPager.setFadingEdgeLength((int)context.getResources().getDimension(R.dimen.app_view_pager_fading_edge_length));
    // OVER_SCROLL_NEVER (2); setOverScrollMode exists only from API level 9.
    if (Build.VERSION.SDK_INT >= 9)
      this.viewPager.setOverScrollMode(2); 
    LayoutParams layoutParams1 = new LayoutParams(-1, -2);
    layoutParams1.weight = 1.0F;
    addView(this.viewPager, layoutParams1);
    this.fixedIcon = new ImageView(context);
    int paddingTop = (int)context.getResources().getDimension(R.dimen.fixed_icon_padding);
    this.fixedIcon.setPadding(0, paddingTop, 0, paddingTop);
    int appIconSize = (int)context.getResources().getDimension(R.dimen.app_icon_size);
    LayoutParams layoutParams2 = new LayoutParams(appIconSize, paddingTop * 2 + appIconSize);
    layoutParams2.weight = 0.0F;
    addView(this.fixedIcon, layoutParams2);
  }
  
  public final void setCurrentItem(int item) {
    this.viewPager.setCurrentItem(item);
  }
  
  /**
   * A null fixed shortcut leaves the fixed icon as it was; a null or empty list keeps the existing
   * pages and the computed sizes.
   */
  public final void setAppShortcut(AppShortcut fixedAppShortcut, List<AppShortcut> appShortcutList) {
    if (fixedAppShortcut != null) {
      this.fixedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.camera_normal));
      this.fixedIcon.setTag(fixedAppShortcut.tag);
      this.fixedIcon.setOnTouchListener(this.touchListener);
    } 
    if (appShortcutList != null && appShortcutList.size() != 0) {
      this.pageLayouts.clear();
      Context context = getContext();
      Resources resources = context.getResources();
      int screenWidth = resources.getDisplayMetrics().widthPixels;
      int screenHeight = resources.getDisplayMetrics().heightPixels;
      int appIconSize = (int)resources.getDimension(R.dimen.app_icon_size);
      // Screen height minus the top margin, the fixed icon with its padding and the bottom
      // padding, all truncated together to int.
      int availableScreenHeight = screenHeight - (int)(resources.getDimension(R.dimen.app_gallery_top_margin) + 2.0F * resources.getDimension(R.dimen.fixed_icon_padding) + appIconSize + resources.getDimension(R.dimen.app_gallery_bottom_padding));
      // Six slots per page, each padded above and below, share the spare height in twelve parts.
      // E.g. 1200 available and icons of 144 give (1200 - 864) / 12 = 28.
      int itemPadding = (availableScreenHeight - 6 * appIconSize) / 12;
      this.itemWidth = screenWidth / 3;
      this.dragJudgementThreshold = (int)resources.getDimension(R.dimen.drag_judgement_threshold);
      this.dragThreshold = (int)resources.getDimension(R.dimen.app_drag_threshold);
      int position = 0;
      while (position < appShortcutList.size()) {
        LinearLayout linearLayout = new LinearLayout(context);
        // TOP|RIGHT (48|5); icons below use BOTTOM|RIGHT (80|5).
        linearLayout.setGravity(53);
        linearLayout.setOrientation(1);
        // The first page starts with two blank slots, so it holds four shortcuts. E.g. ten
        // shortcuts give pages of 4 and 6.
        if (position == 0) {
          ImageView paddingIcon1 = new ImageView(context);
          ImageView paddingIcon2 = new ImageView(context);
          paddingIcon1.setPadding(0, itemPadding, 0, itemPadding);
          paddingIcon2.setPadding(0, itemPadding, 0, itemPadding);
          LayoutParams layoutParams = new LayoutParams(appIconSize, appIconSize + itemPadding * 2);
          layoutParams.gravity = 85;
          linearLayout.addView(paddingIcon1, layoutParams);
          linearLayout.addView(paddingIcon2, layoutParams);
        } 
        // Fills the page up to six children, so later pages take up to six shortcuts each.
        while (linearLayout.getChildCount() < 6 && position < appShortcutList.size()) {
          AppShortcut shortcut = appShortcutList.get(position++);
          ImageView icon = new ImageView(context);
          icon.setImageBitmap(shortcut.icon);
          icon.setTag(shortcut.tag);
          icon.setOnTouchListener(this.touchListener);
          icon.setPadding(0, itemPadding, 0, itemPadding);
          LayoutParams layoutParams = new LayoutParams(appIconSize, appIconSize + itemPadding * 2);
          layoutParams.gravity = 85;
          linearLayout.addView(icon, layoutParams);
        } 
        this.pageLayouts.add(linearLayout);
      } 
      // The first call attaches the adapter; later calls tell its observers that pageLayouts was
      // rebuilt.
      if (this.adapter == null) {
        this.adapter = new GalleryPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
      } else {
        this.adapter.observable.notifyChanged();
      } 
    } 
  }
  
  public final void setAppUnlockListener(AppUnlockListener appUnlockListener) {
    this.appUnlockListener = appUnlockListener;
  }
}
