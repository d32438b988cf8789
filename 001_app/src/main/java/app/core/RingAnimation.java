/*
 * Per-frame transform for the material progress ring. While the owner's running flag is set, it
 * delegates to applyInterpolation. Otherwise it advances the trims and rotation from the values
 * stored at the last repeat.
 */
package app.core;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RingAnimation
        extends Animation {
    final MaterialProgressDrawable.RingState settings;
    final MaterialProgressDrawable owner;

    RingAnimation(MaterialProgressDrawable drawable,
                  MaterialProgressDrawable.RingState ring) {
        owner = drawable;
        settings = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (owner.running) {
            owner.applyInterpolation(interpolatedTime, settings);
        } else {
            // f1 is the stroke width divided by the ring's circumference, then passed through
            // toRadians; it shortens the end trim's total growth to 0.8 minus f1.
            float f1 = (float) Math.toRadians(settings.getStrokeWidth() / (6.2831853071795862D * settings.getRingRadius()));
            float f2 = settings.getStoredEndTrim();
            float f3 = settings.getStoredStartTrim();
            float f4 = settings.getStoredRotation();
            f2 += MaterialProgressDrawable.endInterpolator.getInterpolation(interpolatedTime) * (0.8F - f1);
            settings.setEndTrim(f2);
            // Over one cycle the start trim grows by 0.8 and the end trim by 0.8 minus f1, each
            // shaped by its own interpolator.
            f3 += 0.8F * MaterialProgressDrawable.startInterpolator.getInterpolation(interpolatedTime);
            settings.setStartTrim(f3);
            f4 += 0.25F * interpolatedTime;
            settings.setRotation(f4);
            // Overall rotation is 144 times the fraction plus trimStart/5 of 720; with trimStart 2
            // at time 0.5 that gives 72 + 288 = 360.
            f2 = 144.0F * interpolatedTime + owner.trimStart / 5.0F * 720.0F;
            owner.setRotation(f2);
        }
    }
}
