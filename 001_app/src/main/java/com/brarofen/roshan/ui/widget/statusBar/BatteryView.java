/*
 * Draws a battery icon into an offscreen bitmap and installs it as the view's background each time
 * setBatteryState is called. Every constructor reads the sizes and colours once from resources.
 * The bitmap is created on the first call at totalWidth by totalHeight and reused afterwards. Each
 * call clears it, draws the power bitmap at the origin, then fills a rounded cell rectangle whose
 * width follows the charge level and whose colour follows the charging and low-charge state.
 */
package com.brarofen.roshan.ui.widget.statusBar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

public class BatteryView
    extends View {

  private float totalWidth = 0;
  private float totalHeight = 0;
  private float cellFullWidth = 0;
  private float cellFullHeight = 0;
  private float cellStartX = 0;
  private float cellStartY = 0;
  private float cellRadius = 0;
  private int chargingColor = 0;
  private int normalColor = 0;
  private int lowColor = 0;
  private Bitmap batteryBitmap;
  private Bitmap powerBitmap;

  public BatteryView(Context context) {
    super(context);
    initResources(context);
  }

  public BatteryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initResources(context);
  }

  public BatteryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initResources(context);
  }

  private void initResources(Context context) {
    Resources resources = context.getResources();
    chargingColor = resources.getColor(R.color.battery_cell_color_charging);
    normalColor = resources.getColor(R.color.battery_cell_color_normal);
    lowColor = resources.getColor(R.color.battery_cell_color_low);
    totalHeight = getResources().getDimensionPixelSize(R.dimen.battery_total_height);
    totalWidth = getResources().getDimensionPixelSize(R.dimen.battery_total_width);
    cellFullWidth = getResources().getDimensionPixelSize(R.dimen.cell_full_width);
    cellFullHeight = getResources().getDimensionPixelSize(R.dimen.cell_full_height);
    cellRadius = getResources().getDimensionPixelSize(R.dimen.cell_radius);
    cellStartX = getResources().getDimensionPixelSize(R.dimen.cell_start_x);
    cellStartY = getResources().getDimensionPixelSize(R.dimen.cell_start_y);
    powerBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_lockscreen_status_power);
  }

  public void setBatteryState(boolean isCharging, float level) {
    Context mContext = getContext();
    Paint paint = new Paint();
    // 如果bitmap没有创建，则先创建
    if (batteryBitmap == null) {
      batteryBitmap = Bitmap.createBitmap((int) totalWidth, (int) totalHeight,
          Bitmap.Config.ARGB_8888);
    }
    // 清空bitmap
    batteryBitmap.eraseColor(Color.TRANSPARENT);

    Canvas canvas = new Canvas(batteryBitmap);

    // Level is a percentage: with cellFullWidth 40px and level 25 the fill is 10px wide, starting
    // at cellStartX.
    float width = cellFullWidth * (level / 100f);

    RectF rect = new RectF(cellStartX, cellStartY, cellStartX + width, cellStartY + cellFullHeight);

    if (isCharging) {
      canvas.drawBitmap(powerBitmap, 0, 0, paint);
      paint.setColor(chargingColor);
    } else {
      canvas.drawBitmap(powerBitmap, 0, 0, paint);
      // Only the non-charging case picks a colour by level: at 15 or below the low colour is used,
      // so 15 is low and 16 is normal, while charging always uses the charging colour.
      if (level <= 15) {
        paint.setColor(lowColor);
      } else {
        paint.setColor(normalColor);
      }
    }

    canvas.drawRoundRect(rect, cellRadius, cellRadius, paint);

    // Each call wraps the same reused bitmap in a new BitmapDrawable, and no background is set
    // before the first call.
    this.setBackground(new BitmapDrawable(mContext.getResources(), batteryBitmap));
  }
}
