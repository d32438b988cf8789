/*
 * Spinner drawable that draws a trimmed arc, an optional arrowhead and a background disc, all held
 * in the inner RingState. draw rotates the canvas by the drawable's own rotation before the ring
 * draws itself, and setSize sizes the ring in density-scaled pixels. start snapshots the ring's
 * trims and rotation and runs one repeating linear animation on the host view; that animation and
 * its listener are built with this drawable and the ring. applyInterpolation moves the start trim
 * and ring rotation from the snapshot toward target values, and stop cancels the animation and
 * returns the ring to an empty, unrotated state.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * A progress indicator that implements the Material Progress Spec.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    static final Interpolator startInterpolator = new StartInterpolator();
    static final Interpolator endInterpolator = new EndInterpolator();
    private static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * A single color, so goToNextColor keeps the index at 0 unless setColors later supplies more
     * entries.
     */
    private final int[] colors = new int[]{Color.BLACK};
    private final RingState ring;
    private final ArrayList<Animation> animations = new ArrayList<>();
    /**
     * Handed to RingState, whose redraw requests all go through this callback.
     */
    private final Drawable.Callback callback = new DrawableCallbackAdapter(this);
    private Resources resources;
    private View view;
    private Animation animation;
    /**
     * Canvas rotation in degrees applied in draw around the bounds' center; it is separate from
     * the ring's own rotation, which is measured in turns.
     */
    private float rotation;
    /**
     * Width and height are in pixels after density scaling, and are truncated to int when reported
     * as the intrinsic size.
     */
    private double width;
    private double height;
    float trimStart;
    /**
     * Set to true by start when part of the arc is already visible.
     */
    boolean running;

    /**
     * Construct a new material progress drawable.
     *
     * @param context The application context.
     * @param parent  The view that will display the drawable.
     */
    public MaterialProgressDrawable(Context context, View parent) {
        view = parent;
        resources = context.getResources();

        // Order matters: setSize reads both resources and ring, and setupAnimations needs the
        // ring, so both are assigned first.
        ring = new RingState(callback);
        ring.setColors(colors);

        setSize(1);
        setupAnimations();
    }

    /**
     * All lengths arrive in dp and are multiplied by density. Stroke width and radius are set
     * before setArrowSize because it derives the stroke inset from them; e.g. 40 dp at density 2
     * gives an 80 px box and a 17.5 px radius, so the inset is 40 - 17.5 = 22.5 px.
     */
    private void setSizes(
            double width,
            double height,
            double centerRadius,
            double strokeWidth,
            float arrowWidth,
            float arrowHeight) {
        final RingState ring = this.ring;
        final float density = resources.getDisplayMetrics().density;
        this.width = width * density;
        this.height = height * density;
        ring.setStrokeWidth((float) strokeWidth * density);
        ring.setRingRadius(centerRadius * density);
        ring.setColorIndex(0);
        ring.setArrowDimensions(arrowWidth * density, arrowHeight * density);
        // Despite its name, this call only sets the ring's stroke inset, computed from the
        // int-truncated box size.
        ring.setArrowSize((int) this.width, (int) this.height);
    }

    /**
     * Set the overall size for the progress spinner. This updates the radius
     * and stroke width of the ring.
     *
     * @param size 0 for the large size, any other value for the default size
     */
    public void setSize(int size) {
        // Size 0 picks the 56 dp box with a 12.5 dp radius and a 3 dp stroke; every other value
        // picks the 40 dp box.
        if (size == 0) {
            setSizes(56.0, 56.0, 12.5, 3.0, 12f, 6f);
        } else {
            setSizes(40.0, 40.0, 8.75, 2.5, 10f, 5f);
        }
    }

    /**
     * @param show Set to true to show the arrow head on the progress ring.
     */
    public void setShowArrow(boolean show) {
        ring.setShowArrow(show);
    }

    /**
     * Set the background color of the progress spinner disc.
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        ring.setBackgroundColor(color);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    @Override
    public void draw(Canvas c) {
        final Rect bounds = getBounds();
        // save and restoreToCount undo both this rotation and the extra rotation that drawArrow
        // applies, so later drawing on the canvas is unaffected.
        final int saveCount = c.save();
        c.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw2(c, bounds);
        c.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is not applied to the stroke paint; draw2 instead lays a background disc over the
        // ring whose opacity rises as this value falls, and 255 draws no disc.
        ring.setAlpha2(alpha);
    }

    @Override
    public int getAlpha() {
        return ring.getAlpha2();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the stroke paint, so the arrow and the disc ignore it.
        ring.setColorFilter2(colorFilter);
    }

    /**
     * @param degrees The rotation to apply to the progress spinner.
     */
    void setRotation(float degrees) {
        rotation = degrees;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        // True only while the view holds some animation and this drawable's animation has started
        // and not ended; the view's animation is not checked to be this one.
        return view.getAnimation() != null && !animation.hasEnded() && animation.hasStarted();
    }

    @Override
    public void start() {
        // reset makes the repeating animation begin again from time zero.
        animation.reset();
        // The snapshot becomes the starting point that applyInterpolation moves away from.
        ring.storeOriginals();
        // Already showing some part of the ring
        if (ring.getEndTrim() != ring.getStartTrim()) {
            running = true;
            // A visible arc uses the shorter 666 ms cycle, while an empty ring is zeroed and uses
            // a 1333 ms cycle.
            animation.setDuration(666L);
            view.startAnimation(animation);
        } else {
            ring.setColorIndex(0);
            ring.resetOriginals();
            animation.setDuration(1333L);
            view.startAnimation(animation);
        }
    }

    @Override
    public void stop() {
        // Cancelling and then clearing the view's animation makes isRunning false; the ring is
        // then returned to its zero state, and setRotation requests a redraw.
        animation.cancel();
        view.clearAnimation();
        setRotation(0);
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        ring.resetOriginals();
    }

    /**
     * The start trim moves linearly from the stored start to the stored end, and the rotation
     * moves from the stored rotation to floor(stored / 0.8) + 1 turns; the end trim is not
     * touched. E.g. a stored rotation of 0.5 gives a target of floor(0.625) + 1 = 1, so at time
     * 0.5 the rotation is 0.75.
     */
    final void applyInterpolation(float interpolatedTime, final RingState ring) {
        final float targetRotation = (float) (Math.floor(ring.getStoredRotation()
                / (0.8f)) + (1));
        final float startTrim = ring.getStoredStartTrim()
                + (ring.getStoredEndTrim() - ring.getStoredStartTrim())
                * interpolatedTime;
        ring.setStartTrim(startTrim);
        final float rotation = ring.getStoredRotation()
                + ((targetRotation - ring.getStoredRotation()) * interpolatedTime);
        ring.setRotation(rotation);
    }

    /**
     * The animation repeats forever, restarts each cycle, and uses a linear interpolator, so its
     * per-frame code receives plain elapsed time.
     */
    private void setupAnimations() {
        final RingState ring = this.ring;

        final Animation animation = new RingAnimation(this, ring);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(LINEAR_INTERPOLATOR);
        animation.setAnimationListener(new RingAnimationListener(this, ring));

        // Kept in a field so that start, stop and isRunning all act on this one instance.
        this.animation = animation;
    }

    /**
     * Squishes the interpolation curve into the first half of the animation.
     */
    static class EndInterpolator extends AccelerateDecelerateInterpolator {
        private EndInterpolator() {
            super();
        }

        @Override
        public float getInterpolation(float input) {
            // An input of 0.25 maps to curve(0.5) = 0.5, and any input from 0.5 on yields 1.
            return super.getInterpolation(Math.min(1f, input * 2f));
        }
    }

    /**
     * Squishes the interpolation curve into the second half of the animation.
     */
    static class StartInterpolator extends AccelerateDecelerateInterpolator {
        private StartInterpolator() {
            super();
        }

        @Override
        public float getInterpolation(float input) {
            // Inputs up to 0.5 yield 0, 0.75 maps to curve(0.5) = 0.5, and 1 yields 1.
            return super.getInterpolation(Math.max(0f, (input - 0.5f) * 2f));
        }
    }

    /**
     * Holds the ring's geometry, trims, colors and paints, and draws them. Setters for stroke,
     * trims, rotation, color filter and arrow visibility request a redraw; alpha, color index,
     * radius and background color only take effect at the next draw.
     */
    static class RingState {
        private final RectF arcBounds = new RectF();
        private final Paint strokePaint = new Paint();
        private final Paint arrowPaint = new Paint();
        private final Paint circlePaint = new Paint();
        private final Callback callback;

        /**
         * Trims and rotation are fractions of a full turn; draw2 multiplies them by 360.
         */
        private float startTrim = 0f;
        private float endTrim = 0f;
        private float rotation = 0f;
        private float strokeWidth = 5f;
        /**
         * Default inset, replaced whenever setArrowSize runs.
         */
        private float strokeInset = 2.5f;

        /**
         * Snapshot written by storeOriginals and read by applyInterpolation.
         */
        private float storedStartTrim;
        private float storedEndTrim;
        private float storedRotation;

        private int[] colors;
        // colorIndex represents the offset into the available colors that the
        // progress circle should currently display. As the progress circle is
        // animating, the colorIndex moves by one to the next available color.
        private int colorIndex;
        /**
         * Starts at 0, so until setAlpha2 is called draw2 always draws the background disc.
         */
        private int alpha;

        private boolean showArrow;
        private Path arrowPath;
        private float arrowScale = 1f;
        private double ringRadius;
        private int arrowWidth;
        private int arrowHeight;
        private int backgroundColor;

        public RingState(Callback callback) {
            this.callback = callback;
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        public void setArrowDimensions(float width, float height) {
            // Truncated to whole pixels, e.g. 12 dp at density 1.5 is 18 px and 6 dp is 9 px.
            arrowWidth = (int) width;
            arrowHeight = (int) height;
        }

        public void draw2(Canvas c, Rect bounds) {
            final RectF arcBounds = this.arcBounds;
            // Shrinking the bounds by the inset on each side puts the stroke's center line on the
            // ring radius: an 80 px box with a 22.5 px inset leaves a 35 px rect, whose radius is
            // 17.5.
            arcBounds.set(bounds);
            arcBounds.inset(strokeInset, strokeInset);

            // E.g. startTrim 0.1, endTrim 0.5 and rotation 0.25 give a start of 126° and a sweep
            // of 144°.
            final float startAngle = (startTrim + rotation) * 360;
            final float endAngle = (endTrim + rotation) * 360;
            float sweepAngle = endAngle - startAngle;

            // colorIndex must be a valid index into colors; setColors and goToNextColor keep it in
            // range.
            strokePaint.setColor(colors[colorIndex]);
            c.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);

            // The arrow is drawn after the arc because it rotates the canvas; draw in the outer
            // class restores that rotation.
            drawArrow(c, startAngle, sweepAngle, bounds);

            // Cover the ring with the background disc when not fully opaque
            if (alpha < 0xFF) {
                circlePaint.setColor(backgroundColor);
                // The disc is the inverse of alpha, e.g. alpha 0x40 gives a disc alpha of 0xBF,
                // with a radius of half the bounds width.
                circlePaint.setAlpha(0xFF - alpha);
                c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, circlePaint);
            }
        }

        /**
         * Builds a triangle at angle 0 on the ring, then rotates the canvas so the triangle lands
         * just short of the arc's end.
         */
        private void drawArrow(Canvas c, float startAngle, float sweepAngle, Rect bounds) {
            if (!showArrow) {
                return;
            }

            // The path is created on first use and reset after that, so it is reused across draws.
            if (arrowPath == null) {
                arrowPath = new Path();
                arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrowPath.reset();
            }

            // Adjust the position of the triangle so that it is inset as
            // much as the arc, but also centered on the arc.
            float inset = (int) strokeInset / 2 * arrowScale;
            // The inset uses integer division of the truncated stroke inset, e.g. 22.5 becomes 22
            // / 2 = 11 px. cos(0) and sin(0) place the anchor at the ring's rightmost point.
            float x = (float) (ringRadius * Math.cos(0)
                    + bounds.exactCenterX());
            float y = (float) (ringRadius * Math.sin(0)
                    + bounds.exactCenterY());

            // The triangle's base runs along the top edge with the apex centered below it, and the
            // offset shifts it left by the inset so it straddles the ring.
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(arrowWidth * arrowScale, 0);
            arrowPath.lineTo((arrowWidth * arrowScale / 2), arrowHeight
                    * arrowScale);
            arrowPath.offset(x - inset, y);
            arrowPath.close();

            // draw a triangle
            arrowPaint.setColor(colors[colorIndex]);
            // E.g. a start of 126° and a sweep of 144° rotate the canvas by 265°.
            c.rotate(startAngle + sweepAngle - 5.0F, bounds.exactCenterX(),
                    bounds.exactCenterY());
            c.drawPath(arrowPath, arrowPaint);
        }

        public void setColors(int[] colors) {
            this.colors = colors;
            // if colors are reset, make sure to reset the color index as well
            setColorIndex(0);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
        }

        public void goToNextColor() {
            // The index wraps, so with three colors index 2 goes back to 0.
            colorIndex = (colorIndex + 1) % (colors.length);
        }

        public void setColorFilter2(ColorFilter filter) {
            strokePaint.setColorFilter(filter);
            invalidateSelf2();
        }

        public void setAlpha2(int alpha) {
            this.alpha = alpha;
        }

        public int getAlpha2() {
            return alpha;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(strokeWidth);
            invalidateSelf2();
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
            invalidateSelf2();
        }

        public float getStartTrim() {
            return startTrim;
        }

        public float getStoredStartTrim() {
            return storedStartTrim;
        }

        public float getStoredEndTrim() {
            return storedEndTrim;
        }

        public void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
            invalidateSelf2();
        }

        public float getEndTrim() {
            return endTrim;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
            invalidateSelf2();
        }

        public void setArrowSize(int drawWidth, int drawHeight) {
            // inset the stroke so the ring fits the smaller side of the drawable
            final int length = Math.min(drawWidth, drawHeight);

            // With no positive radius, or a negative length, the inset falls back to half the
            // stroke rounded up, e.g. a 5 px stroke gives 3.
            if ((ringRadius <= 0) || length < 0) {
                strokeInset = (float) Math.ceil(strokeWidth / 2.0F);
            } else {
                strokeInset = (float) (length / 2f - ringRadius);
            }
        }

        public void setRingRadius(double ringRadius) {
            this.ringRadius = ringRadius;
        }

        public double getRingRadius() {
            return ringRadius;
        }

        public void setShowArrow(boolean show) {
            // A redraw is requested only when visibility actually changes.
            if (showArrow != show) {
                showArrow = show;
                invalidateSelf2();
            }
        }

        public float getStoredRotation() {
            return storedRotation;
        }

        public void storeOriginals() {
            storedStartTrim = startTrim;
            storedEndTrim = endTrim;
            storedRotation = rotation;
        }

        /**
         * Both the snapshot and the live values are cleared, leaving an empty arc at rotation 0;
         * each of the three setters requests a redraw.
         */
        public void resetOriginals() {
            storedStartTrim = 0;
            storedEndTrim = 0;
            storedRotation = 0;

            setStartTrim(0);
            setEndTrim(0);
            setRotation(0);
        }

        private void invalidateSelf2() {
            // Notifies the callback given at construction, passing null as the drawable.
            callback.invalidateDrawable(null);
        }
    }
}
