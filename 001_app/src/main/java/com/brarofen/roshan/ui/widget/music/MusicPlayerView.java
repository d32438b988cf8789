/*
 * A RelativeLayout card that shows one track's title, singer, album cover, three control buttons
 * and a delete button, filled from a MusicRemoteInfo by bindMusicInfo. expand and collapse record
 * the requested state; before the first layout they store a runnable that onLayout posts, and
 * afterwards they call doExpand or doCollapse directly. doExpand animates the views over 800 ms
 * into a centered, enlarged arrangement, fades the buttons out and back in through
 * ReversibleAnimator and FadeScaleListener, and queues autoCollapseTask; doCollapse cancels all of
 * it and restores default transforms. While not expanded, the cover spins whenever the playback
 * state is 3.
 */
package com.brarofen.roshan.ui.widget.music;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.ui.widget.textview.NormalTextView;

import app.core.EventLogger;
import app.core.MusicRemoteInfo;
import app.core.ReversibleAnimator;
import app.core.ViewCoordinateUtils;
import app.core.MusicPlayerRefresher;
import app.core.MusicFirstControlClickListener;
import app.core.MusicSecondControlClickListener;
import app.core.MusicThirdControlClickListener;
import app.core.MusicPlayerUpdateTask;
import app.core.MusicPlayerPostTask;
import app.core.MusicPlayerRotationListener;
import app.core.ViewUtil;

public class MusicPlayerView extends RelativeLayout {
  /**
   * Requested state, flipped as soon as expand or collapse is called; it keeps repeated calls from
   * re-running the same transition.
   */
  private boolean expandRequested = false;
  /**
   * True only while the expanded layout is applied; refreshRotation does nothing while it is set,
   * so the cover never spins in the expanded layout.
   */
  private boolean expanded = false;
  /**
   * Stays true until the first onLayout; before that, view coordinates are not valid, so expand
   * and collapse defer their work.
   */
  private boolean firstLayout = true;
  /**
   * Set from outside through the static accessor and cleared by doCollapse;
   * adjustMusicInfoPosition only recenters text while it is true.
   */
  private boolean positionAdjustEnabled = false;
  /**
   * The deferred action saved during the first-layout window; a later expand or collapse
   * overwrites it, so only the last request survives.
   */
  private Runnable pendingAction;
  // 1: initial, 2: stopped, 3: rotating
  private int rotationState = 1;

  /**
   * Bound to the main looper, so the delayed autoCollapseTask runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private Runnable autoCollapseTask;

  private MusicRemoteInfo musicInfo;

  private NormalTextView titleView;
  private TextView singerView;
  private ImageView albumCover;
  private View coverBackground;
  private ImageView prevButton;
  private ImageView nextButton;
  private ImageView playButton;
  private View bottomDivider;
  private ImageView deleteButton;

  private ReversibleAnimator prevAnimator;
  private ReversibleAnimator playAnimator;
  private ReversibleAnimator nextAnimator;

  private int titleTopMargin;
  private int subtitleTopMargin;
  private int albumTopMargin;
  private int operationTopMargin;
  private int expandHeight;
  private int operationXOffset;
  private int centerX;

  // Accessors used by the player's helper classes.
  public static void setPositionAdjustEnabled(MusicPlayerView view, boolean enabled) {
    view.positionAdjustEnabled = enabled;
  }

  public static void setExpanded(MusicPlayerView view, boolean expanded) {
    view.expanded = expanded;
  }

  public static void refreshRotationFor(MusicPlayerView view) {
    view.refreshRotation();
  }

  public static ImageView getAlbumCover(MusicPlayerView view) {
    return view.albumCover;
  }

  public static void collapseFor(MusicPlayerView view) {
    view.doCollapse();
  }

  public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    expandHeight = context.getResources().getDimensionPixelSize(R.dimen.music_expand_height);
    titleTopMargin = context.getResources().getDimensionPixelSize(R.dimen.expand_title_margin_top);
    subtitleTopMargin = context.getResources().getDimensionPixelSize(R.dimen.expand_subtitle_margin_top);
    albumTopMargin = context.getResources().getDimensionPixelSize(R.dimen.expand_album_margin_top);
    operationTopMargin = context.getResources().getDimensionPixelSize(R.dimen.expand_operation_margin_top);
    operationXOffset = context.getResources().getDimensionPixelSize(R.dimen.expand_oper_x_offset);
    // Measured once here; later changes to screen width are not picked up.
    centerX = RoshanApplication.getProcessInfo().getScreenWidth() / 2;
    autoCollapseTask = new MusicPlayerRefresher(this);
  }

  public MusicPlayerView(Context context) {
    this(context, null, 0);
  }

  public MusicPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    EventLogger.logEvent(MusicPlayerView.class.getSimpleName(), "onLayout" + pendingAction);
    // post defers the stored action until after this layout pass completes, so the coordinate
    // reads in doExpand see laid-out views; the action runs at most once because firstLayout is
    // cleared below.
    if (firstLayout && pendingAction != null) {
      post(pendingAction);
      pendingAction = null;
    }
    firstLayout = false;
  }

  private void initViews() {
    titleView = (NormalTextView) findViewById(R.id.music);
    titleView.setBold(true);
    singerView = (TextView) findViewById(R.id.singer);
    albumCover = (ImageView) findViewById(R.id.album_cover);

    prevButton = (ImageView) findViewById(R.id.prev_btn);
    nextButton = (ImageView) findViewById(R.id.next_btn);
    playButton = (ImageView) findViewById(R.id.play_btn);
    bottomDivider = findViewById(R.id.bottom_divider);
    deleteButton = (ImageView) findViewById(R.id.delete);
    coverBackground = findViewById(R.id.album_cover_bg);

    // Each animator runs a value from 0 to 1 over 800 ms, matching the movement duration in
    // doExpand, and its listener turns that value into the button's fade and scale.
    prevAnimator = new ReversibleAnimator(prevButton, 800L, 0f, 1f);
    prevAnimator.getAnimator().addUpdateListener(new FadeScaleListener(prevButton));

    playAnimator = new ReversibleAnimator(playButton, 800L, 0f, 1f);
    playAnimator.getAnimator().addUpdateListener(new FadeScaleListener(playButton));

    nextAnimator = new ReversibleAnimator(nextButton, 800L, 0f, 1f);
    nextAnimator.getAnimator().addUpdateListener(new FadeScaleListener(nextButton));
  }

  /**
   * The previous, play/pause and next actions must be non-null, since their icons are read without
   * checks; a null artwork leaves whatever bitmap was shown before.
   */
  public void bindMusicInfo(MusicRemoteInfo musicInfo) {
    this.musicInfo = musicInfo;

    titleView.setText(musicInfo.title);
    singerView.setText(musicInfo.artist);

    prevButton.setImageDrawable(musicInfo.previousAction.icon);
    prevButton.setOnClickListener(new MusicFirstControlClickListener(this, musicInfo));

    playButton.setImageDrawable(musicInfo.playPauseAction.icon);
    playButton.setOnClickListener(new MusicSecondControlClickListener(this, musicInfo));

    nextButton.setImageDrawable(musicInfo.nextAction.icon);
    nextButton.setOnClickListener(new MusicThirdControlClickListener(this, musicInfo));

    if (musicInfo.artwork != null) {
      albumCover.setImageBitmap(musicInfo.artwork);
    }

    // Runs after the text is set, because the centering offset depends on the measured width of
    // the new text.
    adjustMusicInfoPosition();
    refreshRotation();

  }

  /**
   * Example: expand followed by collapse before the first layout leaves expandRequested false and
   * pendingAction holding the collapse task, so only the collapse runs after layout.
   */
  public void collapse() {
    if (expandRequested) {
      expandRequested = false;
      if (!firstLayout) {
        doCollapse();
      } else {
        pendingAction = new MusicPlayerUpdateTask(this);
      }
    }
  }

  /**
   * Also drops a queued autoCollapseTask, so collapsing before the 800 ms delay leaves nothing
   * pending that could fire later.
   */
  private void cancelAnimations() {
    albumCover.animate().cancel();
    titleView.animate().cancel();
    singerView.animate().cancel();
    prevButton.animate().cancel();
    playButton.animate().cancel();
    nextButton.animate().cancel();
    bottomDivider.animate().cancel();
    deleteButton.animate().cancel();
    coverBackground.animate().cancel();

    playAnimator.cancel();
    playAnimator.reset();
    prevAnimator.cancel();
    prevAnimator.reset();
    nextAnimator.cancel();
    nextAnimator.reset();

    handler.removeCallbacks(autoCollapseTask);
  }

  private void doCollapse() {
    EventLogger.logEvent(MusicPlayerView.class.getSimpleName(), "doCollapse");
    cancelAnimations();
    albumCover.setTranslationY(0);
    albumCover.setTranslationX(0);
    albumCover.setScaleX(1f);
    albumCover.setScaleY(1f);
    titleView.setTranslationY(0);
    titleView.setTranslationX(0);
    singerView.setTranslationY(0);
    singerView.setTranslationX(0);
    prevButton.setTranslationY(0);
    prevButton.setTranslationX(0);
    prevButton.setAlpha(1f);
    prevButton.setScaleX(1f);
    prevButton.setScaleY(1f);
    ViewUtil.setViewAlpha(prevButton, 1f);
    playButton.setTranslationY(0);
    playButton.setTranslationX(0);
    playButton.setScaleX(1f);
    playButton.setScaleY(1f);
    ViewUtil.setViewAlpha(playButton, 1f);
    nextButton.setTranslationX(0);
    nextButton.setTranslationY(0);
    nextButton.setScaleX(1f);
    nextButton.setScaleY(1f);
    ViewUtil.setViewAlpha(nextButton, 1f);
    bottomDivider.setTranslationY(0);
    // INVISIBLE rather than GONE keeps the delete button's space in the layout, so the other views
    // do not shift.
    deleteButton.setVisibility(INVISIBLE);
    coverBackground.setTranslationX(0);
    coverBackground.setTranslationY(0);
    coverBackground.setScaleX(1f);
    coverBackground.setScaleY(1f);
    ViewUtil.setViewAlpha(coverBackground, 1f);
    coverBackground.setVisibility(View.GONE);
    positionAdjustEnabled = false;
    // expanded must be cleared before refreshRotation, which skips its work while expanded;
    // because doExpand set rotationState to 2, a track still in state 3 starts spinning again
    // here.
    expanded = false;
    refreshRotation();
  }

  public void expand() {
    if (!expandRequested) {
      expandRequested = true;
      if (!firstLayout) {
        doExpand();
      } else {
        pendingAction = new MusicPlayerPostTask(this);
      }
    }
  }

  /**
   * Public and unguarded, so calling it directly bypasses the expandRequested check and the
   * first-layout deferral.
   */
  public void doExpand() {
    EventLogger.logEvent(MusicPlayerView.class.getSimpleName(), "doExpand");
    expanded = true;
    // Stopping first also cancels the cover's rotation, which shares the cover's property animator
    // with the scale and translation set below.
    stopRotation();
    // background
    bottomDivider.animate().setDuration(800L).translationY(expandHeight);

    // title
    int[] vLocation = new int[2];
    ViewCoordinateUtils.getRelativeCoordinates(titleView, this, vLocation, false);
    // Repeated animate() calls on one view return the same property animator, so the X and Y
    // translations run together as one animation.
    titleView.animate().setDuration(800L).translationY(titleTopMargin - vLocation[1]);
    // Text wider than the view is clipped, so the width is capped at the view width; example:
    // centerX 540, left at 200, text 300 wide gives translationX 540 - 200 - 150 = 190, putting
    // the text's middle on 540.
    int titleTextWidth = Math.min(Math.round(titleView.getPaint().measureText(titleView.getText().toString())), titleView.getWidth());
    titleView.animate().setDuration(800L).translationX(centerX - vLocation[0] - titleTextWidth / 2);

    // singer
    vLocation = new int[2];
    ViewCoordinateUtils.getRelativeCoordinates(singerView, this, vLocation, false);
    int subTextWidth = Math.min(Math.round(singerView.getPaint().measureText(singerView.getText().toString())), singerView.getWidth());
    singerView.animate().setDuration(800L).translationX(centerX - vLocation[0] - subTextWidth / 2);
    singerView.animate().setDuration(800L).translationY(subtitleTopMargin - vLocation[1]);

    // album
    albumCover.animate().setDuration(800L).scaleX(1.8f);
    albumCover.animate().setDuration(800L).scaleY(1.8f);
    vLocation = new int[2];
    ViewCoordinateUtils.getRelativeCoordinates(albumCover, this, vLocation, false);
    int translationY1 = albumTopMargin - vLocation[1];
    albumCover.animate().setDuration(800L).translationY(translationY1);
    // The offset uses the unscaled width; scaling is about the view's pivot, so the 1.8
    // enlargement does not move its middle.
    int translationX1 = centerX - vLocation[0] - albumCover.getWidth() / 2;
    albumCover.animate().setDuration(800L).translationX(translationX1);

    // album background
    coverBackground.animate().setDuration(800L).translationX(translationX1).setInterpolator(new LinearInterpolator());
    coverBackground.animate().setDuration(800L).translationY(translationY1);
    coverBackground.setVisibility(View.VISIBLE);
    coverBackground.setAlpha(0);
    coverBackground.animate().setDuration(800L).alpha(1f);
    coverBackground.animate().setDuration(800L).scaleX(1.8f);
    coverBackground.animate().setDuration(800L).scaleY(1.8f);

    // controls
    vLocation = new int[2];
    ViewCoordinateUtils.getRelativeCoordinates(playButton, this, vLocation, false);
    // Only the play button is measured; all three buttons share its vertical offset, and previous
    // and next take its horizontal offset shifted by operationXOffset to the left and right.
    int diffX = centerX - vLocation[0] - playButton.getWidth() / 2;
    int diffY = operationTopMargin - vLocation[1];

    playButton.animate().setDuration(800L).translationY(diffY);
    playButton.animate().setDuration(800L).translationX(diffX);

    prevButton.animate().setDuration(800L).translationY(diffY);
    prevButton.animate().setDuration(800L).translationX(diffX - operationXOffset);

    nextButton.animate().setDuration(800L).translationY(diffY);
    nextButton.animate().setDuration(800L).translationX(diffX + operationXOffset);

    prevAnimator.forward();
    playAnimator.forward();
    nextAnimator.forward();

    deleteButton.setVisibility(VISIBLE);
    deleteButton.setAlpha(0f);
    deleteButton.animate().setDuration(800L).alpha(1f);

    // Queued at the end of the 800 ms movement; cancelAnimations removes it if the card collapses
    // first.
    handler.postDelayed(autoCollapseTask, 800L);
  }

  private void adjustMusicInfoPosition() {
    // Skipped before the first layout, because getLeft, getX and getWidth are not yet valid.
    if (positionAdjustEnabled && !firstLayout) {
      EventLogger.logEvent(MusicPlayerView.class.getSimpleName(), "adjustPositionOfMusicInfo");
      int titleTextWidth = Math.min(Math.round(titleView.getPaint().measureText(titleView.getText().toString())), titleView.getWidth());
      int subTextWidth = Math.min(Math.round(singerView.getPaint().measureText(singerView.getText().toString())), singerView.getWidth());
      // getX includes the current translation, so once a view is centered this test is false and
      // it is not moved again; example: left 100, text 200 wide, centerX 540 gives translationX
      // 340, then getX 440 + 100 equals 540.
      if (titleView.getX() + titleTextWidth / 2 != centerX) {
        titleView.setTranslationX(centerX - titleView.getLeft() - titleTextWidth / 2);
        EventLogger.logEvent(MusicPlayerView.class.getSimpleName(), "titleView.getLeft()" + titleView.getLeft() + "titleTextWidth" + titleTextWidth);
      }
      if (singerView.getX() + subTextWidth / 2 != centerX) {
        singerView.setTranslationX(centerX - singerView.getLeft() - subTextWidth / 2);
      }
    }
  }

  public void setDeleteMusicListener(OnClickListener listener) {
    deleteButton.setOnClickListener(listener);
  }

  public void invokeDeleteActions() {
    if (musicInfo != null) {
      // On Flyme below version 5 a playing track is first paused through the play/pause action; on
      // every ROM the stop action then runs if present.
      if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME) {
        if (!DeviceCompat.isFlymeV5OrAbove()) {
          // 3: playing
          if (musicInfo.playbackState == 3 && musicInfo.playPauseAction != null) {
            musicInfo.playPauseAction.perform();
          }
        }
      }
      if (musicInfo.stopAction != null) {
        musicInfo.stopAction.perform();
      }
    }
  }

  private void refreshRotation() {
    // Acts only when the playback state differs from the last recorded one. Example: starting at
    // 1, state 3 starts the spin and records 3, so a second call with 3 does not restart it; a
    // later state 2 stops it and records 2.
    if (!expanded && musicInfo != null) {
      if (rotationState != musicInfo.playbackState) {
        if (musicInfo.playbackState == 3) {
          rotationState = 3;
          startRotation();
        } else {
          stopRotation();
        }
      }
    }

  }

  private void startRotation() {
    // The new spin continues from the current angle instead of jumping back to zero.
    float degree = albumCover.getRotation();
    // 90 * 60 * 1000 / 720 is 7500 in integer math, so one full turn takes 7.5 seconds at constant
    // speed under the linear interpolator.
    albumCover.animate().rotation(degree + 360).setDuration(90 * 60 * 1000 / 720).setListener(new MusicPlayerRotationListener(this, degree)).setInterpolator(new LinearInterpolator());
  }

  private void stopRotation() {
    rotationState = 2;
    // The listener is cleared before cancelling, so the rotation listener is not told about this
    // cancel.
    albumCover.animate().setListener(null);
    albumCover.animate().cancel();
    albumCover.setRotation(0f);
  }

  /**
   * Maps the animator's 0-to-1 value onto the button: fades out over 0 to 0.2, stays invisible
   * until 0.8, then fades back in while growing to 1.2x scale.
   */
  class FadeScaleListener implements ValueAnimator.AnimatorUpdateListener {
    private final View targetView;

    public FadeScaleListener(View targetView) {
      this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      float time = (Float) animation.getAnimatedValue();
      if (time <= 0.2) {
        ViewUtil.setViewAlpha(targetView, 1 - (float) (time / 0.2));
      } else if (time >= 0.8) {
        // Example: a value of 0.9 gives alpha 0.5 and scale 1.1; at 1.0 the button is fully opaque
        // at scale 1.2, which doCollapse resets to 1.
        float alpha = (float) ((time - 0.8) / 0.2);
        ViewUtil.setViewAlpha(targetView, alpha);
        float addition = (float)(alpha * 0.2);
        targetView.setScaleX(1 + addition);
        targetView.setScaleY(1 + addition);
      } else {
        ViewUtil.setViewAlpha(targetView, 0f);
      }
    }
  }

}
