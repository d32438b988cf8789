/*
 * Keyguard status area that holds a clock view and, on demand, a music player view inflated from a
 * layout and placed over the clock's space. The clock view is looked up by id in onFinishInflate,
 * so the clock methods work only after inflation finishes. Showing the player hides the clock but
 * keeps its layout space. Hiding the player removes it and shows the clock again, and the player
 * object stays in its field for reuse.
 */
package com.brarofen.roshan.ui.widget.keyguard;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ipc.Bulletin;
import com.brarofen.roshan.ui.widget.music.MusicPlayerView;
import com.brarofen.roshan.ui.widget.view.ClockView;

import common.MusicState;

public class KeyguardStatusView extends RelativeLayout {
  private ClockView clockView;
  private MusicPlayerView musicPlayerView;
  /**
   * Upward slide distance in pixels, read once from resources; animateClock moves the clock to its
   * negative value when hiding.
   */
  private int clockTranslationY;

  public KeyguardStatusView(Context context) {
    super(context);
    init(context);
  }

  public KeyguardStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public KeyguardStatusView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    clockTranslationY = context.getResources().getDimensionPixelSize(R.dimen.clock_view_translation_y);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    clockView = (ClockView) findViewById(R.id.clock_view);
  }

  public void refreshClock() {
    clockView.refresh();
  }

  public void setBulletin(Bulletin bulletin) {
    clockView.setBulletin(bulletin);
  }
  
  public void setClockMode(boolean animate, int mode) {
    clockView.setMode(animate, mode);
  }

  public void showMusicPlayer(MusicState state, int clockMode) {
    if (musicPlayerView == null) {
      musicPlayerView = (MusicPlayerView) View.inflate(getContext(), R.layout.music_controller_layout, null);
    }
    // A reused player may already be attached, and adding a view that has a parent throws. Layout
    // params and the initial clock mode are therefore applied only when the player is first
    // attached.
    if (musicPlayerView.getParent() == null) {
      addView(musicPlayerView, createMusicPlayerParams());
      musicPlayerView.setClockMode(clockMode);
    }
    // INVISIBLE rather than GONE, so the clock still takes up its space in the RelativeLayout.
    clockView.setVisibility(View.INVISIBLE);
    musicPlayerView.setMusicState(state);
  }

  /**
   * Does nothing to the player if it was never shown; otherwise the player is released and
   * detached but kept for the next showMusicPlayer.
   */
  public void hideMusicPlayer() {
    if (musicPlayerView != null) {
      musicPlayerView.release();
      removeView(musicPlayerView);
    }
    clockView.setVisibility(View.VISIBLE);
  }

  /**
   * Slides the clock back to 0 when showing, or up by clockTranslationY when hiding (40 px gives
   * -40), over 100 ms. finishListener is set on the clock's animator in both cases.
   */
  public void animateClock(boolean isShow, final Animator.AnimatorListener finishListener) {
    if (isShow) {
      clockView.animate()
          .setDuration(100)
          .translationY(0)
          .setListener(finishListener);
    } else {
      clockView.animate()
          .setDuration(100)
          .translationY(-clockTranslationY)
          .setListener(finishListener);
    }
    // Only a player that is currently attached gets its clock mode synced: 1 while the clock is
    // shown, 0 while it is hidden.
    if (musicPlayerView!=null && musicPlayerView.getParent() != null) {
      if (isShow) { 
        musicPlayerView.setClockMode(1);
      } else {
        musicPlayerView.setClockMode(0);
      }
    }
  }

  /**
   * The player fills the parent, pinned to the top and centered horizontally, and is pushed down
   * by a top margin from resources.
   */
  private LayoutParams createMusicPlayerParams() {
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 
        LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.music_view_margin_top);
    return params;
  }
}
