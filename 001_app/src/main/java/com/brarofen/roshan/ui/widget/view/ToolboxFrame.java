/*
 * Hosts an inflated toolbox view laid out just below the frame, and reveals it by scrolling the
 * frame's content up by between 0 and the toolbox's measured height. setToolboxVisibility starts a
 * Scroller animation toward open or closed. computeScroll feeds each step into scrollTo, which
 * moves a resting status into its transition, and then settles OPENING to OPENED or CLOSING to
 * CLOSED once the scroller finishes and scrolling is not paused. Each scroll step also sets the
 * alpha and informs an optional progress listener. Two presenters bind shortcut data into the
 * toolbox, and recommended items are rebound from DataMessage type 14 while the view is attached.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.brarofen.base.log.Log;
import app.core.ListUtils;
import com.brarofen.nirvana.framework.ui.ViewPresenter;
import com.brarofen.roshan.application.EventBusProvider;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.NavigationBarHelper;
import com.brarofen.roshan.base.message.DataMessage;
import com.brarofen.roshan.business.control.data.ControlModel;
import com.brarofen.roshan.business.control.model.ControlItem$ViewStyle;
import com.brarofen.roshan.business.control.model.ControlViewModel;
import com.brarofen.roshan.business.control.model.RSSettingsShortcut;
import com.brarofen.roshan.business.control.model.RecommendedViewModel;
import com.brarofen.roshan.business.control.presenter.ControlListPresenter;
import com.brarofen.roshan.business.control.presenter.ControlPresenter;
import com.brarofen.roshan.business.recommend.RecommendedData;
import com.brarofen.roshan.business.recommend.RecommendedTimeManager;
import com.brarofen.roshan.business.scene.checker.LuckyMoneySceneChecker;
import com.brarofen.roshan.ui.keyguard.snaplock.config.SnaplockConfig;

public class ToolboxFrame extends FrameLayout
{
   private static final String tag = Log.tag(ToolboxFrame.class);
   private View toolboxView;
   private ViewPresenter expandedHolder;
   private ViewPresenter collapsedHolder;
   private Scroller scroller;
   private int bottomSpace;
   private ControlModel controlModel;
   /**
    * While true, computeScroll leaves the status in its transition; pauseScroll sets it and
    * resumeScroll clears it.
    */
   private boolean scrollSuspended;
   private ToolboxFrame$Status status = ToolboxFrame$Status.INITIAL;
   private ScrollProgressListener scrollProgressListener;
   /**
    * Field initializers run before the constructor body, so this interpolator exists when the
    * Scroller is built.
    */
   private final Interpolator scrollInterpolator = new ScrollInterpolator(this);
   private EventBusProvider eventBus = RoshanApplication.getEventBusProvider();

   public ToolboxFrame(Context context, SnaplockConfig snaplockConfig)
   {
      super(context);
      this.controlModel = new ControlModel(snaplockConfig);
      this.scroller = new Scroller(context, this.scrollInterpolator);
      setBackgroundColor(getResources().getColor(2131558489));
      this.scrollSuspended = false;
      // Leaving INITIAL for CLOSED skips the listener but sets the view INVISIBLE; the CLOSED
      // branch does not use toolboxView, which is still null here because initViews has not run.
      setStatus(ToolboxFrame$Status.CLOSED);
      initViews();
   }

   @Override
   protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      this.eventBus.getEventBus().register(this);
   }

   @Override
   protected void onDetachedFromWindow()
   {
      // Pairs with the register call in onAttachedToWindow.
      this.eventBus.getEventBus().unregister(this);
      super.onDetachedFromWindow();
   }

   public ToolboxFrame$Status getStatus()
   {
      return this.status;
   }

   public void setStatus(ToolboxFrame$Status status)
   {
      // Setting the current status again does nothing, so the listener hears each change once.
      if (this.status != status)
      {
         ToolboxFrame$Status status1 = this.status;
         this.status = status;
         onStatusChanged(status1, status);
      }
   }

   private void onStatusChanged(ToolboxFrame$Status oldStatus, ToolboxFrame$Status newStatus)
   {
      Log.d(tag, "onStatusChanged %s -> %s", new Object[] { oldStatus.name(), newStatus.name() });
      switch (newStatus)
      {
         case OPENING:
            // Changes out of INITIAL are not reported to the listener; 0 and 4 are View.VISIBLE
            // and View.INVISIBLE.
            if ((oldStatus != ToolboxFrame$Status.INITIAL) && (this.scrollProgressListener != null))
               this.scrollProgressListener.onScrollStarted(getStatus());
            if (getVisibility() != 0)
               setVisibility(0);
            break;
         case OPENED:
            if ((oldStatus != ToolboxFrame$Status.INITIAL) && (this.scrollProgressListener != null))
               this.scrollProgressListener.onScrollFinished(getStatus());
            break;
         case CLOSING:
            if ((oldStatus != ToolboxFrame$Status.INITIAL) && (this.scrollProgressListener != null))
               this.scrollProgressListener.onScrollStarted(getStatus());
            break;
         case CLOSED:
            if ((oldStatus != ToolboxFrame$Status.INITIAL) && (this.scrollProgressListener != null))
               this.scrollProgressListener.onScrollFinished(getStatus());
            if (getVisibility() != 4)
               setVisibility(4);
            break;
         default:
            break;
      }
   }

   private int getToolboxHeight()
   {
      // Is 0 before the first measure pass; then scrollTo accepts only y = 0, whose progress 0f/0
      // is NaN and casts to 0.
      return this.toolboxView.getMeasuredHeight();
   }

   public void setBottomSpace(int bottomSpace)
   {
      if (this.bottomSpace != bottomSpace)
      {
         this.bottomSpace = bottomSpace;
         applyBottomSpace();
      }
   }

   private void applyBottomSpace()
   {
      // Only the bottom padding changes; the other three sides keep their current values.
      this.toolboxView.setPadding(this.toolboxView.getPaddingLeft(), this.toolboxView.getPaddingTop(), this.toolboxView.getPaddingRight(), this.bottomSpace);
   }

   private void initViews()
   {
      this.toolboxView = LayoutInflater.from(getContext()).inflate(2130903230, this, false);
      // -1 is MATCH_PARENT for both width and height.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      layoutParams.alignWithParent = true;
      setLayoutParams(layoutParams);
      // Clipping is off so the toolbox can still be drawn outside the frame's own bounds while it
      // scrolls in.
      setClipChildren(false);
      setClipToPadding(false);
      addView(this.toolboxView);
      setBottomSpace(NavigationBarHelper.getNavigationBarHeight());
      bindExpandedPresenter(ControlItem$ViewStyle.EXPANDED);
      // Without the scene flag or the manager, the collapsed presenter stays unbound until a type
      // 14 message arrives.
      if ((LuckyMoneySceneChecker.isEnabled("RECOMMENDED")) && (RoshanApplication.getEventBusProvider().hasManager(RecommendedTimeManager.class)))
      {
         RecommendedData recommendedData = RoshanApplication.getEventBusProvider().getManager(RecommendedTimeManager.class).getRecommendedData();
         bindRecommendedPresenter(recommendedData, ControlItem$ViewStyle.COLLAPSED);
      }
      this.toolboxView.findViewById(2131624624).setOnClickListener(new ToolboxClickListener(this));
      setOnClickListener(new ToolboxTouchListener(this));
   }

   public void hideToolbox()
   {
      // Alpha drops to 0 at once while the close runs as a normal scroll animation.
      setAlpha(0.0F);
      this.toolboxView.setAlpha(0.0F);
      setToolboxVisibility(false);
      requestLayout();
   }

   private void bindExpandedPresenter(ControlItem$ViewStyle viewStyle)
   {
      // The holder is created once and reused; each call binds a fresh view model with every
      // RSSettingsShortcut value.
      if (this.expandedHolder == null)
         this.expandedHolder = ControlPresenter.createHolder(this.toolboxView.findViewById(2131624626), this.controlModel);
      ControlViewModel viewModel = new ControlViewModel(RSSettingsShortcut.values(), viewStyle);
      this.expandedHolder.bind(viewModel);
   }

   private void bindRecommendedPresenter(RecommendedData recommendedData, ControlItem$ViewStyle viewStyle)
   {
      if (this.collapsedHolder == null)
      {
         View collapsedView = this.toolboxView.findViewById(2131624625);
         this.collapsedHolder = new ViewPresenter(collapsedView, this.controlModel).addPresenter(new ControlListPresenter());
      }
      // An empty item list keeps whatever was bound before, though the holder is still created.
      if (!ListUtils.isEmpty(recommendedData.items))
      {
         RecommendedViewModel viewModel = new RecommendedViewModel(recommendedData, viewStyle);
         this.collapsedHolder.bind(viewModel);
      }
   }

   // the toolbox is laid out just below the frame and revealed by scrolling up
   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom)
   {
      // super.onLayout is not called, so this line alone places toolboxView, the only child added
      // here.
      this.toolboxView.layout(left, bottom, right, getToolboxHeight() + bottom);
   }

   @Override
   public void computeScroll()
   {
      // Each frame moves to the scroller's current point and posts another invalidate to keep the
      // animation going.
      if (this.scroller.computeScrollOffset())
      {
         scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
         postInvalidate();
      }
      // Also runs when no animation is active; in OPENED or CLOSED it changes nothing.
      if ((this.scroller.isFinished()) && (!this.scrollSuspended))
      {
         if (this.status == ToolboxFrame$Status.OPENING)
            setStatus(ToolboxFrame$Status.OPENED);
         else if (this.status == ToolboxFrame$Status.CLOSING)
            setStatus(ToolboxFrame$Status.CLOSED);
      }
   }

   @Override
   public void scrollTo(int x, int y)
   {
      // The status switches before the range check, so even an out-of-range y moves a resting
      // state into its transition; calling this while still INITIAL throws.
      if (this.status == ToolboxFrame$Status.OPENED)
         setStatus(ToolboxFrame$Status.CLOSING);
      else if (this.status == ToolboxFrame$Status.CLOSED)
         setStatus(ToolboxFrame$Status.OPENING);
      else if ((this.status != ToolboxFrame$Status.OPENING) && (this.status != ToolboxFrame$Status.CLOSING))
         throw new RuntimeException(String.format("invalid status: %s", new Object[] { this.status.name() }));
      if ((y >= 0) && (y <= getToolboxHeight()))
      {
         super.scrollTo(x, y);
         // Example: a toolbox height of 300 and a y of 150 give progress 50.
         updateScrollProgress((int)(100.0F * y / getToolboxHeight()));
         invalidate();
      }
   }

   // progress runs from 0 to 100; the alpha curve makes the toolbox appear early
   private void updateScrollProgress(int progress)
   {
      // Example: progress 3 gives an alpha of about 0.50 and progress 50 about 0.87, so most of
      // the fade happens in the first few percent.
      float f = (float)Math.pow(progress / 100.0D, 0.2D);
      setAlpha(f);
      this.toolboxView.setAlpha(f);
      if (this.scrollProgressListener != null)
         this.scrollProgressListener.onScrollProgress(progress);
   }

   public void pauseScroll()
   {
      this.scrollSuspended = true;
   }

   public void resumeScroll()
   {
      this.scrollSuspended = false;
      // Snaps to open or closed from where the scroll stopped; like finishScroll, it throws unless
      // the status is OPENING or CLOSING.
      finishScroll();
   }

   public void finishScroll()
   {
      Log.d(tag, "finishScroll, status: %s", new Object[] { this.status.name() });
      boolean bool;
      switch (this.status)
      {
         case OPENING:
            // With height 300: while opening, scrollY 101 opens and 100 closes; while closing, 201
            // returns to open and 200 closes. Closing therefore needs a larger offset to stay
            // open.
            bool = getScrollY() > getToolboxHeight() / 3;
            break;
         case CLOSING:
            bool = getScrollY() > getToolboxHeight() * 2 / 3;
            break;
         default:
            throw new RuntimeException(String.format("invalid status: %s", new Object[] { this.status.name() }));
      }
      setToolboxVisibility(bool);
   }

   public boolean isOpenedOrClosing()
   {
      return (this.status == ToolboxFrame$Status.OPENED) || (this.status == ToolboxFrame$Status.CLOSING);
   }

   public void setToolboxVisibility(boolean open)
   {
      ToolboxFrame$Status targetStatus = open ? ToolboxFrame$Status.OPENED : ToolboxFrame$Status.CLOSED;
      // If the frame is already resting at the target, nothing happens; mid-transition, the scroll
      // restarts from the current offset.
      if (this.status != targetStatus)
      {
         setStatus(open ? ToolboxFrame$Status.OPENING : ToolboxFrame$Status.CLOSING);
         int i = open ? getToolboxHeight() : 0;
         // dy is the target minus the current offset: with height 300 and scrollY 120, opening
         // gives dy 180 and closing gives dy -120.
         this.scroller.startScroll(getScrollX(), getScrollY(), 0, i - getScrollY());
         postInvalidate();
      }
   }

   public void setOnScrollProgressListener(ScrollProgressListener listener)
   {
      this.scrollProgressListener = listener;
   }

   public void onEventMainThread(DataMessage message)
   {
      switch (message.type)
      {
         case 14:
         {
            RecommendedData recommendedData = (RecommendedData)message.data;
            // Null data or an empty item list leaves the current recommended binding as it was.
            if ((recommendedData != null) && (!ListUtils.isEmpty(recommendedData.items)))
               bindRecommendedPresenter(recommendedData, ControlItem$ViewStyle.COLLAPSED);
            break;
         }
         default:
            break;
      }
   }
}
