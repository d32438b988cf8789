/*
 * Builds one page from an InfoFrame and an OverlayContentFrame hosted in a SlidePanel, both placed
 * in a root view inflated from a layout resource. Lifecycle, enter and exit progress, and key
 * calls are passed down to these child frames. While created, it listens on the host event bus:
 * event 5 resets the slide panel and event 25 recomputes bottom spacing. Bottom spacing is also
 * recomputed on every onShow, from whether the info frame shows a notification and what kind of
 * navigation bar the device has.
 */
package com.brarofen.roshan.ui.keyguard.snaplock.frame.info.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.brarofen.base.log.Log;
import com.brarofen.roshan.base.helper.DeviceHelper;
import com.brarofen.roshan.base.helper.NavigationBarHelper;
import com.brarofen.roshan.base.message.EventMessage;
import com.brarofen.roshan.ui.keyguard.annotation.KeyCode;
import com.brarofen.roshan.ui.keyguard.snaplock.config.SnaplockConfig;
import com.brarofen.roshan.ui.keyguard.snaplock.frame.PageFrame;
import com.brarofen.roshan.ui.keyguard.snaplock.frame.info.home.InfoFrame;

public class OverlayFrameGroup extends PageFrame
{
   InfoFrame infoFrame;
   OverlayContentFrame contentFrame;
   SlidePanel slidePanel;
   private final String logTag;
   private ViewGroup rootView;

   /**
    * Gives other classes in this package a way to run scrollChildrenToTop on any view group.
    */
   static void access$4100(OverlayFrameGroup group, ViewGroup viewGroup)
   {
      group.scrollChildrenToTop(viewGroup);
   }

   public OverlayFrameGroup(Context context, SnaplockConfig snaplockConfig)
   {
      super(context, snaplockConfig);
      this.logTag = Log.tag(OverlayFrameGroup.class);
      this.infoFrame = new InfoFrame(context, snaplockConfig);
      this.contentFrame = new OverlayContentFrame(context, snaplockConfig);
      this.slidePanel = new SlidePanel(this, context);
      this.slidePanel.addView(this.contentFrame.getView());
      // The info frame view is added first and the slide panel second, so by default the panel
      // draws above it.
      this.rootView = ((ViewGroup)View.inflate(context, 2130903114, null));
      this.rootView.addView(this.infoFrame.getView());
      this.rootView.addView(this.slidePanel);
      this.infoFrame.setListener(new InfoFrameListener(this));
   }

   @Override
   @NonNull
   public View getView()
   {
      return this.rootView;
   }

   @Override
   public boolean isExpanded()
   {
      // Counts as expanded when either child is, so callers see the page expanded while the slide
      // panel is open even if the info frame is not.
      return (this.slidePanel.isOpened()) || (this.infoFrame.isExpanded());
   }

   @Override
   public void onCreate()
   {
      super.onCreate();
      this.infoFrame.onCreate();
      this.contentFrame.onCreate();
      // Registers after the children are created, and onDestroy unregisters before destroying
      // them, so bus events only reach this group while its children are alive.
      host.getEventBus().register(this);
   }

   @Override
   public void onDestroy()
   {
      host.getEventBus().unregister(this);
      this.infoFrame.onDestroy();
      this.contentFrame.onDestroy();
      super.onDestroy();
   }

   @Override
   public void onShow()
   {
      super.onShow();
      this.contentFrame.onShow();
      this.infoFrame.onShow();
      // Runs after the info frame is shown because the spacing depends on
      // infoFrame.hasNotification().
      updateNavBarSpace();
   }

   @Override
   public void onHide()
   {
      super.onHide();
      this.contentFrame.onHide();
      this.infoFrame.onHide();
      SlidePanel.access$4100(this.slidePanel, false, 0.0F);
   }

   @Override
   public void setEnterProgress(float progress)
   {
      this.infoFrame.setEnterProgress(progress);
   }

   @Override
   public void setExitProgress(float progress)
   {
      this.infoFrame.setExitProgress(progress);
   }

   @Override
   public void onStart()
   {
      super.onStart();
      this.infoFrame.onStart();
      this.contentFrame.onStart();
   }

   @Override
   public void onStop()
   {
      super.onStop();
      this.infoFrame.onStop();
      this.contentFrame.onStop();
   }

   // resets every scrollable descendant back to its top
   private void scrollChildrenToTop(ViewGroup viewGroup)
   {
      // Recursion stops at a ScrollView or RecyclerView, so scrollables nested inside one of them
      // stay where they are; a ScrollView keeps its horizontal offset.
      for (int i = 0; i < viewGroup.getChildCount(); i++)
      {
         View view = viewGroup.getChildAt(i);
         if ((view instanceof ScrollView))
            view.scrollTo(view.getScrollX(), 0);
         else if ((view instanceof RecyclerView))
            ((RecyclerView)view).scrollToPosition(0);
         else if ((view instanceof ViewGroup))
            scrollChildrenToTop((ViewGroup)view);
      }
   }

   private void updateNavBarSpace()
   {
      // With a notification showing, the slide panel gets no bottom space and the info frame gets
      // the device default.
      if (this.infoFrame.hasNotification())
      {
         Log.d(this.logTag, "home has notification");
         this.slidePanel.setBottomSpace(0);
         this.infoFrame.setBottomSpace(DeviceHelper.getDefaultBottomSpace());
      }
      else
      {
         // Example with a 48 px bar: a hardware bar gives 48 to both, a visible software bar
         // (transparent or solid) gives 96, and no bar gives 48.
         int i = NavigationBarHelper.getNavigationBarHeight();
         Log.d(this.logTag, "navigation bar height is " + i);
         if (DeviceHelper.hasHardwareNavigationBar())
         {
            Log.d(this.logTag, "using hardware navigation bar");
            this.slidePanel.setBottomSpace(i);
            this.infoFrame.setBottomSpace(i);
         }
         else if (DeviceHelper.hasNavigationBar())
            if (NavigationBarHelper.isTransparent())
            {
               Log.d(this.logTag, "transparent navigation bar");
               this.slidePanel.setBottomSpace(i * 2);
               this.infoFrame.setBottomSpace(i * 2);
            }
            else
            {
               Log.d(this.logTag, "solid navigation bar");
               this.slidePanel.setBottomSpace(i * 2);
               this.infoFrame.setBottomSpace(i * 2);
            }
         else
         {
            Log.d(this.logTag, "hidden navigation bar");
            this.slidePanel.setBottomSpace(i);
            this.infoFrame.setBottomSpace(i);
         }
      }
      // Only the slide panel is asked to lay out again after its space changes.
      this.slidePanel.requestLayout();
   }

   @Override
   public boolean onKey(@KeyCode int key)
   {
      // Never set to true, so the method reports every key, including 0 and 1, as unhandled.
      boolean ret = false;
      switch (key)
      {
         case 0:
         case 1:
            // The panel is reset before the child frames see the key, and only if it was open.
            if (this.slidePanel.isOpened())
               SlidePanel.access$4100(this.slidePanel, false, 0.0F);
            this.contentFrame.onKey(key);
            this.infoFrame.onKey(key);
            break;
      }
      return ret;
   }

   public void onEventMainThread(EventMessage eventMessage)
   {
      switch (eventMessage.type)
      {
         case 5:
            SlidePanel.access$4100(this.slidePanel, false, 0.0F);
            break;
         case 25:
            this.updateNavBarSpace();
            break;
      }
   }
}
