/*
 * Lays out app shortcut icons in a ViewPager as pages of up to four slots, and scales them when
 * one is pressed. setAppShortcut rebuilds the pages list and the touch metrics, and the inner
 * adapter serves that same list to the pager. Every icon shares one ItemTouchListener, which reads
 * and writes this gallery's private state through the static accessors and triggers
 * runItemAnimation. At least one page must exist before animateItem runs, because it looks up the
 * current page in pages.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.shortcut.data.Shortcut;

import java.util.ArrayList;
import java.util.List;

import o.DeviceUtils;
import o.ItemTouchListener;
import o.ShortcutArray;

/**
 * 应用快捷方式控件
 */
public class HorizontalAppGallery extends ViewPager {
    /**
     * Rebuilt by setAppShortcut. Each entry is a horizontal LinearLayout holding one page of item
     * views, and the adapter reads it by position.
     */
    private List<View> pages = new ArrayList<View>();
    private AppGalleryAdapter adapter;

    /**
     * 为true时不拦截触摸事件，交由被按下的item处理
     */
    private boolean interceptDisabled = false;

    private UnlockListener listener;
    private UnlockListener appUnlockListener;
    private UnlockListener cameraUnlockListener;
    private View selectedView;
    private int pageWidth;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    private int scrollOffset = 0;

    private int lastPosition = 0;

    /**
     * Toggled by animateItem. It starts true, a select call flips it to false, and only a later
     * deselect call flips it back.
     */
    private boolean enlarged = true;

    private OnTouchListener itemTouchListener = new ItemTouchListener(this);

    // 供外部的触摸监听器访问内部状态
    public static int getLastPosition(HorizontalAppGallery gallery) {
        return gallery.lastPosition;
    }

    public static UnlockListener getCameraUnlockListener(HorizontalAppGallery gallery) {
        return gallery.cameraUnlockListener;
    }

    public static UnlockListener getAppUnlockListener(HorizontalAppGallery gallery) {
        return gallery.appUnlockListener;
    }

    public static int getPageWidth(HorizontalAppGallery gallery) {
        return gallery.pageWidth;
    }

    public static int setScrollOffset(HorizontalAppGallery gallery, int offset) {
        gallery.scrollOffset = offset;
        return offset;
    }

    public static View getSelectedView(HorizontalAppGallery gallery) {
        return gallery.selectedView;
    }

    public static View setSelectedView(HorizontalAppGallery gallery, View view) {
        gallery.selectedView = view;
        return view;
    }

    public static UnlockListener setListener(HorizontalAppGallery gallery, UnlockListener listener) {
        gallery.listener = listener;
        return listener;
    }

    public static void runItemAnimation(HorizontalAppGallery gallery, View view, boolean select) {
        gallery.animateItem(view, select);
    }

    public static boolean setInterceptDisabled(HorizontalAppGallery gallery, boolean disabled) {
        gallery.interceptDisabled = disabled;
        return disabled;
    }

    public static int setLastPosition(HorizontalAppGallery gallery, int position) {
        gallery.lastPosition = position;
        return position;
    }

    public static UnlockListener getListener(HorizontalAppGallery gallery) {
        return gallery.listener;
    }

    public static boolean isInterceptDisabled(HorizontalAppGallery gallery) {
        return gallery.interceptDisabled;
    }

    public static int getMinFlingVelocity(HorizontalAppGallery gallery) {
        return gallery.minFlingVelocity;
    }

    public static List getPages(HorizontalAppGallery gallery) {
        return gallery.pages;
    }

    public static int getScrollOffset(HorizontalAppGallery gallery) {
        return gallery.scrollOffset;
    }

    public static int getTouchSlop(HorizontalAppGallery gallery) {
        return gallery.touchSlop;
    }

    public HorizontalAppGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false stops the pager from taking over a drag, so the move and up events keep
        // reaching the pressed item.
        if (interceptDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setAppShortcut(ShortcutArray<Shortcut> shortcuts) {
        // Null or empty input returns early and leaves the previous pages and adapter as they
        // were.
        if (shortcuts == null || shortcuts.size() == 0) {
            return;
        }
        pages.clear();
        Context context = getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels); // 取width，height最小的一个，兼容各种横竖屏幕
        int diameter = DeviceUtils.isMiui()
            ? (int) context.getResources().getDimension(R.dimen.app_icon_size_miui)
            : (int) context.getResources().getDimension(R.dimen.app_icon_size);
        int itemWidth = diameter;
        // One third of the shorter side, read by the touch listener through getPageWidth.
        pageWidth = width / 3;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        pageWidth = width / 3;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The space left after four icons is split into ten parts: one part on each side of every
        // item, plus one at each end of the row. With width 1080 and icons 180 wide, padding is
        // (1080-720)/10 = 36 and each item is 252 wide. Then 4*252 + 2*36 = 1080, which fills the
        // row.
        int padding = (width - (4 * itemWidth)) / 10;
        int index = 0;
        // The highest key in the collection. A slot is created for every index from 0 up to it, so
        // gaps between keys become empty slots.
        int lastKey = Integer.MIN_VALUE;
        for (int i = 0; i < shortcuts.size(); i++) {
            int key = shortcuts.keyAt(i);
            if (key > lastKey) {
                lastKey = key;
            }
        }
        int dynamicPadding = (int) context.getResources().getDimension(R.dimen.app_gallery_bottom_padding);

        // The limit of 8 is checked only before a page starts, and each page takes four indexes,
        // so at most two pages (indexes 0 to 7) are built. Keys above 7 are never shown, and if
        // every key is negative no page is built.
        while (index < 8 && index <= lastKey) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(padding, 0, padding, 0);
            while (layout.getChildCount() < 4) {
                // The last page stops once the highest key is placed. For example, lastKey 5 gives
                // a second page holding only indexes 4 and 5.
                if (index > lastKey) {
                    break;
                }
                Shortcut shortcut = shortcuts.get(index++);
                // 如果shortcut为null的话，应该给一个空的view，位置要占住
                ImageView view = new ImageView(context);
                // Only real shortcuts get padding, an icon, the shortcut as tag and the shared
                // touch listener. An empty slot stays inert.
                if (shortcut != null) {
                    view.setPadding(padding, 0, padding, dynamicPadding);
                    view.setImageBitmap(shortcut.icon);
                    view.setTag(shortcut);
                    view.setOnTouchListener(itemTouchListener);
                }
                // Empty and filled slots get the same size, 2*padding+itemWidth wide and
                // itemWidth+dynamicPadding tall, so columns line up across pages.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * padding + itemWidth, itemWidth + dynamicPadding);
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layout.addView(view, params);
            }
            pages.add(layout);
        }
        // The first call creates and sets the adapter. Later calls notify the same adapter, and
        // getItemPosition then drops the old page views.
        if (adapter == null) {
            adapter = new AppGalleryAdapter();
            this.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAppUnlockListener(UnlockListener listener) {
        this.appUnlockListener = listener;
    }

    public void setCameraUnlockListener(UnlockListener listener) {
        this.cameraUnlockListener = listener;
    }

    public static interface UnlockListener {
    }

    final class AppGalleryAdapter extends PagerAdapter {
        @Override
        public final int getCount() {
            return pages.size();
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-instantiate every page on
            // notifyDataSetChanged. This is needed because setAppShortcut replaces every view in
            // pages.
            return POSITION_NONE;
        }
    }

    private synchronized void animateItem(View view, boolean select) {
        // A repeated select or a repeated deselect is ignored, so the animations only alternate.
        if (enlarged != select) {
            return;
        }
        enlarged = !enlarged;
        Animation large, unlarge;
        // On select, the pressed view grows from 1.0 to 1.2 about its centre while every other
        // item on the current page shrinks to 0. On deselect, both animations run in reverse back
        // to 1.0.
        if (select) {
            large = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
            unlarge = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        } else {
            large = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
            unlarge = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        }
        large.setDuration(200);
        // fillAfter keeps the end scale after the 200 ms run. A selected icon stays enlarged and
        // the others stay hidden until the deselect animation plays.
        large.setFillAfter(true);
        unlarge.setDuration(200);
        unlarge.setFillAfter(true);
        // Only children of the current page are animated, so items on the other page keep their
        // scale.
        ViewGroup parent = (ViewGroup) pages.get(getCurrentItem());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            v.clearAnimation();
            if (v == view) {
                v.setAnimation(large);
            } else {
                v.setAnimation(unlarge);
            }
        }
        large.start();
        unlarge.start();
    }
}
