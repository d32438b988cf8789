/*
 * A LinearLayout that paints a colored band across its top, rounded at the top corners and square
 * at the bottom. It reads the color, radius and band height from resources and pads the children
 * down by the band height.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;

public class TicketBodyLayout extends LinearLayout {

  private int stripeColor;
  private float cornerRadius;
  private float stripeHeight;
  private RectF stripeRect = new RectF();
  private Paint paint;

  public TicketBodyLayout(Context context) {
    super(context);
    initialize();
  }

  public TicketBodyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public TicketBodyLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  private void initialize() {
    stripeColor = getResources().getColor(R.color.movie_ticket_color_default);
    cornerRadius =
        getResources().getDimension(R.dimen.movie_ticket_corner_radius);
    stripeHeight =
        getResources().getDimension(R.dimen.movie_ticket_stripe_height);

    paint = new Paint();
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    paint.setAntiAlias(true);
    // Adds the stripe height to whatever top padding is already set, so children lay out below the
    // painted band rather than under it.
    setPadding(getPaddingLeft(), getPaddingTop() + (int)stripeHeight,
        getPaddingRight(), getPaddingBottom());
  }

  public void setStripeColor(int color) {
    stripeColor = color;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Children are drawn first, so the stripe is painted over anything that reaches into the top
    // band.
    super.dispatchDraw(canvas);
    paint.setColor(stripeColor);
    stripeRect.set(0, 0, canvas.getWidth(), stripeHeight);
    canvas.drawRoundRect(stripeRect, cornerRadius, cornerRadius, paint);
    // The rounded rectangle alone would round all four corners; this plain rectangle over the
    // stripe's bottom cornerRadius pixels squares off its lower edge, leaving only the top corners
    // rounded.
    canvas.drawRect(0, stripeHeight - cornerRadius, canvas.getWidth(),
        stripeHeight, paint);
  }
}
