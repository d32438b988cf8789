/*
 * Animates a stack of four icon views plus two "Z" glyphs that drift upward and fade. Each icon
 * passed to showAppIcon is drawn on the front view, which slides up from below while the next two
 * rotate and the rearmost fades; calls that arrive while an icon is animating wait in a first-in,
 * first-out queue. The static accessors let the animation end listeners run cycleIcons and
 * animateIconIn, set iconAnimating and reach the queue; nothing in this class takes from the queue
 * or clears the flag itself. The Z animation starts once, on the first measure pass with a
 * non-zero width.
 */
package com.brarofen.accessibility.hibernation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.brarofen.ripple_framework.accessibility.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import support.IconAnimationEndListener;
import support.ZAnimationEndListener;

public class AppIconsView extends FrameLayout {

  private View smallZView;
  private View bigZView;
  /**
   * Index 0 is the front view that receives the next icon; index 3 is the rear view that fades out
   * and is recycled by cycleIcons.
   */
  private List<View> icons;
  /**
   * Pixel distances the big and small Z travel; bigZRange also sets the starting vertical offset
   * for both glyphs.
   */
  private int bigZRange;
  private int smallZRange;
  private int measuredHeight;
  private int measuredWidth;
  /**
   * Icons waiting while another is animating, in arrival order.
   */
  private Queue<PendingIcon> pendingIcons;
  
  /**
   * Set when an icon animation starts and stays set until setIconAnimating changes it.
   */
  private boolean iconAnimating = false;
  /**
   * Keeps repeated measure passes from starting the Z animation more than once.
   */
  private boolean animationStarted = false;

  // Accessors used by the animation listener classes.
  public static void runCycleIcons(AppIconsView view) {
    view.cycleIcons();
  }

  public static void runAnimateIconIn(AppIconsView view, PendingIcon pending) {
    view.animateIconIn(pending);
  }

  public static boolean setIconAnimating(AppIconsView view, boolean animating) {
    view.iconAnimating = animating;
    return animating;
  }

  public static Queue getPendingIcons(AppIconsView view) {
    return view.pendingIcons;
  }

  public AppIconsView(Context context) {
    super(context);
  }

  public AppIconsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    bigZView = findViewById(R.id.z_big);
    smallZView = findViewById(R.id.z_small);
    // Order of adding fixes the initial stack, with icon_0 at the front.
    icons = new ArrayList<View>();
    icons.add(findViewById(R.id.icon_0));
    icons.add(findViewById(R.id.icon_1));
    icons.add(findViewById(R.id.icon_2));
    icons.add(findViewById(R.id.icon_3));

    // Both glyphs start invisible; their animators fade them in.
    ViewHelper.setAlpha(bigZView, 0);
    ViewHelper.setAlpha(smallZView, 0);
    bigZRange = getResources().getDimensionPixelSize(R.dimen.sleeping_big_z_moving_range);
    smallZRange = getResources().getDimensionPixelSize(R.dimen.sleeping_small_z_moving_range);

    pendingIcons = new LinkedList<AppIconsView.PendingIcon>();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    measuredWidth = getMeasuredWidth();
    measuredHeight = getMeasuredHeight();

    for (View icon : icons) {
      // The pivot sits at the horizontal centre and twice the container height below the top, so
      // rotations swing the icons along a wide arc instead of spinning them in place.
      ViewHelper.setPivotX(icon, icon.getWidth() / 2);
      ViewHelper.setPivotY(icon, measuredHeight * 2);
    }

    // Width is 0 on early passes; waiting for a real width gives the Z glyphs a meaningful start
    // position at half the width.
    if (measuredWidth > 0) {
      startZAnimation();
    }
  }

  private void startZAnimation() {
    if (animationStarted) {
      return;
    }

    animationStarted = true;
    Animator aniBigZ = createZAnimator(bigZView, bigZRange, 0);
    Animator aniSmallZ = createZAnimator(smallZView, smallZRange, 400);

    AnimatorSet aniSet = new AnimatorSet();
    aniSet.playTogether(aniBigZ, aniSmallZ);
    aniSet.addListener(new ZAnimationEndListener(this, aniSet));
    aniSet.start();
  }

  public void showAppIcon(Drawable icon, IconAnimationCallback callback) {
    // The first icon starts at once and sets the flag; later ones are only queued and run when a
    // listener takes them off the queue.
    if (!iconAnimating) {
      iconAnimating = true;
      animateIconIn(new PendingIcon(icon, callback));
    } else {
      pendingIcons.add(new PendingIcon(icon, callback));
    }
  }

  private void cycleIcons() {
    // Pull the outgoing view out of the stack, clear its drawable, bring it to the top and add it to the front
    View oldView = icons.remove(3);
    oldView.setBackgroundDrawable(null);
    removeView(oldView);
    addView(oldView);
    // Undo the fade-out and rotation the view may carry from the back of the stack so it returns
    // visible and upright; this needs exactly four entries in icons.
    ViewHelper.setAlpha(oldView, 1.0f);
    ViewHelper.setRotation(oldView, 0);
    icons.add(0, oldView);
  }

  private void animateIconIn(PendingIcon pending) {
    View front = icons.get(0);
    // A null drawable clears the front view's background.
    front.setBackgroundDrawable(pending.icon);
    Animator a = createIconAnimator();
    a.addListener(new IconAnimationEndListener(this, pending));
    a.start();
  }

  private Animator createZAnimator(View zView, int range, long delay) {
    // Example: width 300, range 40 and bigZRange 60 move the glyph from (150, 60) to (190, 20).
    ObjectAnimator xMove = ObjectAnimator.ofFloat(zView, "translationX", measuredWidth / 2, measuredWidth / 2 + range);
    ObjectAnimator yMove = ObjectAnimator.ofFloat(zView, "translationY", bigZRange, bigZRange - range);
    ObjectAnimator appear = ObjectAnimator.ofFloat(zView, "alpha", 0, 1);
    AnimatorSet aniMove = new AnimatorSet();
    aniMove.playTogether(xMove, yMove, appear);
    aniMove.setDuration(400);
    ObjectAnimator disappear = ObjectAnimator.ofFloat(zView, "alpha", 1, 0).setDuration(400);
    // Inside the sequence the fade-out waits another 400 ms after the move, so each Z runs 1200 ms
    // after its own start delay; the small Z begins 400 ms after the big one.
    disappear.setStartDelay(400);
    AnimatorSet aniZ = new AnimatorSet();
    aniZ.playSequentially(aniMove, disappear);
    aniZ.setStartDelay(delay);

    return aniZ;
  }

  private Animator createIconAnimator() {
    // The front view starts one container height below its place and slides up to 0; all four
    // animators run together for 400 ms.
    ObjectAnimator moveIn = ObjectAnimator.ofFloat(icons.get(0), "translationY", measuredHeight, 0).setDuration(400);
    ObjectAnimator rot1 = ObjectAnimator.ofFloat(icons.get(1), "rotation", 0, -10).setDuration(400);
    ObjectAnimator rot2 = ObjectAnimator.ofFloat(icons.get(2), "rotation", -10, 10).setDuration(400);
    // The rear view fades to transparent while the new front view arrives.
    ObjectAnimator rot3 = ObjectAnimator.ofFloat(icons.get(3), "alpha", 1, 0).setDuration(400);

    AnimatorSet aniSet = new AnimatorSet();
    aniSet.playTogether(moveIn, rot1, rot2, rot3);

    return aniSet;
  }

  public interface IconAnimationCallback {
    void onAnimationStart();
    void onAnimationEnd();
    void onAnimationCancel();
  }
  
  /**
   * Pairs an icon, which may be null, with its callback until the icon is animated.
   */
  public static class PendingIcon {
    private Drawable icon;
    private IconAnimationCallback callback;

    public static IconAnimationCallback getCallback(PendingIcon pending) {
      return pending.callback;
    }

    public PendingIcon(Drawable icon, IconAnimationCallback callback) {
      this.icon = icon;
      this.callback = callback;
    }
  }

}
