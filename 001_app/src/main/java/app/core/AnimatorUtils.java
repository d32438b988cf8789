package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.WeakHashMap;

public class AnimatorUtils {

    static WeakHashMap<Animator, Object> cleanupTargets = new WeakHashMap<Animator, Object>();

    static Animator.AnimatorListener cleanupListener = new AnimatorCleanupListener();

    public static void addCleanupListener(Animator animator) {
        animator.addListener(cleanupListener);
    }

    public static ValueAnimator createFloatAnimator(View target, float... values) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(values);

        addCleanupListener(animator);

        return animator;
    }

    public static ObjectAnimator createPropertyAnimator(View target, String propertyName, float... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(target);
        animator.setPropertyName(propertyName);
        animator.setFloatValues(values);

        addCleanupListener(animator);

        return animator;
    }

}
