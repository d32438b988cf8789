/*
 * Plays one ValueAnimator between two values, resuming in either direction from wherever the
 * previous run stopped. forward() and reverse() both go through animateTo, which cancels, picks
 * new endpoints and a remaining duration, and restarts the same animator. state is shared with the
 * end listeners, which set it back to stopped.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

/**
 *         通过ValueAnimator,支持正向或反向插值播放的动画包装类
 */
public class ReversibleAnimator{

    private ValueAnimator animator;
    private long duration;
    private float startValue;
    private float endValue;
    /**
     * Stays true until the first run, and reset() sets it again so the next run starts from
     * startValue instead of the current value.
     */
    private boolean isIdle = true;

    /**
     * Package-visible so the end listeners can write it: 0 is stopped, 1 is forward, 2 is
     * reversing.
     */
    int state = STOP;
    private static final int STOP = 0;
    private static final int START = 1;
    private static final int REVERSING = 2;

    private Object tag = null;

    public ReversibleAnimator(View view, String property, long duration, float start, float end){
        this.animator = AnimatorUtils.createPropertyAnimator(view, property, new float[]{start, end}).setDuration(duration);
        this.duration = duration;
        startValue = start;
        endValue = end;
        // Both constructors attach an end listener that sets the state back to 0.
        animator.addListener(new ReverseAnimEndListener(this));
    }

    public ReversibleAnimator(View view, long duration, float start, float end){
        this.animator = AnimatorUtils.createFloatAnimator(view, new float[]{start, end}).setDuration(duration);
        this.duration = duration;
        startValue = start;
        endValue = end;
        animator.addListener(new ForwardAnimEndListener(this));
    }

    private void animateTo(int tgtState){

        // Read before cancel, because it gives the elapsed time of the current run.
        long startTime = animator.getCurrentPlayTime();
        float start, end;
        long playtime;

        end = tgtState == START ? endValue : startValue;
        // After the first run, a new run starts from the current animated value, so a reversal has
        // no jump.
        start = isIdle ? startValue : (Float)animator.getAnimatedValue();

        cancel();
        // Set after cancel(), because cancel resets the state to STOP.
        state = tgtState;

        // The remaining time is the original duration minus the elapsed time, clamped to [0,
        // duration]. With a duration of 300, reversing after 100 ms runs 200 ms from the current
        // value back to startValue.
        playtime = duration - startTime;

        playtime = Math.max(0, playtime);
        playtime = Math.min(playtime, duration);
        // Only the animator's duration changes; the duration field keeps the original length for
        // later runs.
        animator.setDuration(playtime);
        animator.setFloatValues(start, end);
        animator.start();

        isIdle = false;
    }

    public void cancel(){
        animator.cancel();
        state = STOP;
    }

    public void forward(){
        animateTo(START);
    }

    public void reverse(){
        animateTo(REVERSING);
    }

    public void setTag(Object obj){
        tag = obj;
    }

    public Object getTag(){
        return tag;
    }

    public void reset(){
        isIdle = true;
    }

    public ValueAnimator getAnimator(){
        return animator;
    }
}
