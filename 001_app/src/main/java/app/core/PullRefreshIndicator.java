/*
 * Draws a translucent circular cap that grows while the user pulls and fades after release. The
 * state is 1 while pulling, 4 while fading over 2000 ms after a pull settles, 3 during a 600 ms
 * fade, and 0 when idle. updateAnimation moves between these states as each timed interpolation
 * completes. pull and pullWithOffset set start and end values, release starts the fade, and draw
 * must run every frame: it advances the animation, then paints the bottom arc of a large circle
 * clipped to bounds. Until setSize runs, the bounds height is 0 and every pull yields scale 0.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class PullRefreshIndicator
{

  private static final float   SIN_30 = (float)Math.sin(Math.PI / 6);
  private static final float   COS_30 = (float)Math.cos(Math.PI / 6);

  private final Rect           bounds = new Rect();
  private final Paint          paint  = new Paint();
  private final Interpolator   interpolator;
  private float                radius;
  private float                scaleRatio;
  private float                alpha;
  private float                scale;
  private float                dragOffset;
  private long                 animStartTime;
  private float                animDuration;
  private int                  state  = 0;
  private float                startAlpha;
  private float                endAlpha;
  private float                startScale;
  private float                endScale;
  /**
   * Horizontal placement in [0, 1], where 0.5 is centred; currentOffset eases toward targetOffset
   * on each frame.
   */
  private float                currentOffset = 0.5f;
  private float                targetOffset = 0.5f;

  public PullRefreshIndicator(Context context)
  {
    paint.setAntiAlias(true);
    paint.setColor(0x33666666);
    paint.setStyle(Paint.Style.FILL);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    interpolator = new DecelerateInterpolator();
  }

  public void setSize(int width, int height)
  {
    // The radius gives a 60-degree arc a half-chord of 0.75 * width, and kStraight is that arc's
    // height. Width 400 gives r 600 and kStraight ≈ 80.4. Height 100 gives kStraight2 ≈ 20.1, so
    // scaleRatio is 0.25 and the bounds bottom is min(100, 80.4), truncated to 80.
    final float r = 0.75f * width / SIN_30;
    final float kStraight = r - COS_30 * r;
    final float r2 = 0.75f * height / SIN_30;
    final float kStraight2 = r2 - COS_30 * r2;
    this.radius = r;
    scaleRatio = kStraight > 0 ? Math.min(kStraight2 / kStraight, 1f) : 1f;
    bounds.set(bounds.left, bounds.top, width, (int)Math.min(height, kStraight));
  }

  public boolean isIdle()
  {
    return state == 0;
  }

  public void pull(float delta)
  {
    pullWithOffset(delta, 0.5f);
  }

  public void pullWithOffset(float delta, float targetOffset)
  {
    final long now = AnimationUtils.currentAnimationTimeMillis();
    this.targetOffset = targetOffset;
    // During the 2000 ms fade after a pull settles, new pulls are ignored except for the new
    // target offset.
    if (state == 4 && (now - animStartTime < animDuration))
    {
      return;
    }
    if (state != 1)
    {
      scale = Math.max(0, scale);
    }
    state = 1;
    animStartTime = now;
    // Every pull event starts a new 167 ms segment. Start and end values match, so the cap holds
    // steady until the segment times out into state 4.
    animDuration = 167;
    dragOffset += delta;
    final float rc = Math.abs(delta);
    // Alpha rises by 0.8 per unit of |delta|, capped at 0.5: from 0.2, a delta of 0.25 gives 0.4.
    alpha = startAlpha = Math.min(0.5f, alpha + 0.8f * rc);

    if (dragOffset == 0)
    {
      startScale = 0;
      scale = 0;
    }
    else
    {
      // Scale grows with total drag and bounds height, is floored at 0 and is divided by 0.7.
      // dragOffset 100 with height 80 gives sqrt(8000) ≈ 89.4, then 1 - (0.0112 + 0.3) ≈ 0.689,
      // and / 0.7 ≈ 0.984.
      scale = startScale =
          Math.max(0, 1 - (1 / FloatMath.sqrt(Math.abs(dragOffset) * bounds.height()) + 0.3f)) / 0.7f;
    }

    endAlpha = alpha;
    endScale = scale;
  }

  public void release()
  {
    // The drag total always resets, even when no pull animation is running.
    dragOffset = 0;
    if ((state != 1) && (state != 4))
    {
      return;
    }
    // Fades alpha and scale from their current values to 0 over 600 ms.
    state = 3;
    startAlpha = alpha;
    startScale = scale;
    endAlpha = 0;
    endScale = 0;
    animStartTime = AnimationUtils.currentAnimationTimeMillis();
    animDuration = 600;
  }

  public void setColor(int color)
  {
    paint.setColor(color);
  }

  public boolean draw(Canvas canvas)
  {
    updateAnimation();

    final int count = canvas.save();
    final float cx = bounds.centerX();
    // The centre sits one radius above the bounds bottom, so only the circle's bottom arc falls
    // inside the clip.
    final float cy = bounds.height() - radius;
    // The vertical squash pivots at the top edge, and scale is capped at 1 before scaleRatio is
    // applied.
    canvas.scale(1f, Math.min(scale, 1f) * scaleRatio, cx, 0);
    float translateCoef = currentOffset;
    // Offset 1 gives coefficient 0.5 and a shift of width/4; offset 0 gives a shift of -width/4.
    translateCoef = Math.max(0, Math.min(translateCoef, 1f)) - 0.5f;
    final float translationX = bounds.width() * translateCoef / 2f;
    canvas.clipRect(bounds);
    canvas.translate(translationX, 0);
    paint.setAlpha((int)(alpha * 255));
    canvas.drawCircle(cx, cy, radius, paint);
    canvas.restoreToCount(count);

    boolean stillAnimating = false;
    // On the frame where a release fade reaches zero scale, the state is set to 0 but true is
    // still returned.
    if ((state == 3) && (scale == 0))
    {
      state = 0;
      stillAnimating = true;
    }
    return (state != 0) || stillAnimating;

  }

  private void updateAnimation()
  {
    final long now = AnimationUtils.currentAnimationTimeMillis();
    // Fraction of the current segment, capped at 1: 83 ms into a 167 ms pull gives about 0.5
    // before deceleration.
    final float animValue = Math.min((now - animStartTime) / animDuration, 1);

    final float normalizedAnimValue = interpolator.getInterpolation(animValue);
    alpha = startAlpha + (endAlpha - startAlpha) * normalizedAnimValue;
    scale = startScale + (endScale - startScale) * normalizedAnimValue;
    // Moves half the remaining distance on each frame: from 0.5 toward 1 it gives 0.75, then
    // 0.875.
    currentOffset = (currentOffset + targetOffset) / 2;
    // At the end of a segment, state 1 moves to 4 with a new 2000 ms fade to 0, state 2 moves to 3
    // with a new 600 ms fade to 0, state 4 moves to 3, and state 3 moves to 0.
    if (animValue >= 0.999f)
    {
      switch (state)
      {
      case 1:
        state = 4;
        animStartTime = AnimationUtils.currentAnimationTimeMillis();
        animDuration = 2000;
        startAlpha = alpha;
        startScale = scale;
        endAlpha = 0;
        endScale = 0;
        break;
      case 2:
        state = 3;
        animStartTime = AnimationUtils.currentAnimationTimeMillis();
        animDuration = 600;
        startAlpha = alpha;
        startScale = scale;
        endAlpha = 0;
        endScale = 0;
        break;
      // Coming from 4, alpha and scale have already faded to about 0, so no new segment is set up.
      case 4:
        state = 3;
        break;
      case 3:
        state = 0;
        break;
      }
    }
  }


}
