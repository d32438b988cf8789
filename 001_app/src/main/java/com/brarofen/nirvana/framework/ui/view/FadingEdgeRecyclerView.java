/*
 * RecyclerView subclass that draws its own fading edges. When horizontal or vertical fading is
 * enabled, dispatchDraw opens an offscreen layer over each edge band that needs a fade and lets
 * the children draw. It then paints a gradient rectangle with DST_OUT to erase content
 * progressively toward that edge, and finally restores the canvas. One unit-height LinearGradient
 * is reused for all four edges by scaling, rotating and translating it through one shared Matrix
 * before each rectangle.
 */
package com.brarofen.nirvana.framework.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.brarofen.logv3.toolkit.cardshow.CardShowRecyclerView;

public class FadingEdgeRecyclerView extends CardShowRecyclerView {
   private Shader fadeShader;
   private Paint fadePaint;
   private Matrix fadeMatrix;

   public FadingEdgeRecyclerView(Context context) {
      super(context);
      initPaint();
   }

   public FadingEdgeRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initPaint();
   }

   public FadingEdgeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initPaint();
   }

   private void initPaint() {
      this.fadePaint = new Paint();
      this.fadeMatrix = new Matrix();
      // The gradient spans y from 0 to 1 only, so its local matrix must stretch it to the band
      // size; CLAMP holds the end colors outside that span.
      this.fadeShader = new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F, -16777216, 0, Shader.TileMode.CLAMP);
      this.fadePaint.setShader(this.fadeShader);
      // DST_OUT removes already drawn pixels in proportion to the gradient's alpha instead of
      // painting over them, which is why the erasing happens inside the saved layers.
      this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      boolean drawTop = false;
      boolean drawBottom = false;
      boolean drawLeft = false;
      boolean drawRight = false;
      float topStrength = 0.0F;
      float bottomStrength = 0.0F;
      float leftStrength = 0.0F;
      float rightStrength = 0.0F;
      boolean paddingHorizontal = this.isHorizontalFadingEdgeEnabled();
      boolean paddingVertical = this.isVerticalFadingEdgeEnabled();
      // With neither direction enabled, drawing is left to the parent and no layers are opened.
      if(!paddingHorizontal && !paddingVertical) {
         super.dispatchDraw(canvas);
      } else {
         // A single length serves all four edges, taken as the larger of the two configured fading
         // lengths.
         int length = Math.max(this.getHorizontalFadingEdgeLength(), this.getVerticalFadingEdgeLength());
         int top = 0;
         int left = 0;
         int height = this.getMeasuredHeight() + top;
         int width = this.getMeasuredWidth() + left;
         if(paddingVertical) {
            // Keeps the top and bottom bands from overlapping: with height 100 and length 60, 60 >
            // 40, so length becomes 50.
            if(length + top > height - length) {
               length = (height + top) / 2;
            }
         }

         if(paddingHorizontal) {
            // Applied after the vertical clamp to the same shared length, so a narrow width can
            // shrink the vertical bands too.
            if(length + left > width - length) {
               length = (width + left) / 2;
            }
         }

         if(paddingVertical) {
            // Strength is clamped to 0..1 and scaled by length; a band under one pixel is skipped,
            // e.g. strength 0.01 with length 50 gives 0.5, so no top fade.
            topStrength = Math.max(0.0F, Math.min(1.0F, this.getTopFadingEdgeStrength()));
            drawTop = topStrength * (float)length > 1.0F;
            bottomStrength = Math.max(0.0F, Math.min(1.0F, this.getBottomFadingEdgeStrength()));
            drawBottom = bottomStrength * (float)length > 1.0F;
         }

         if(paddingHorizontal) {
            leftStrength = Math.max(0.0F, Math.min(1.0F, this.getLeftFadingEdgeStrength()));
            drawLeft = leftStrength * (float)length > 1.0F;
            rightStrength = Math.max(0.0F, Math.min(1.0F, this.getRightFadingEdgeStrength()));
            drawRight = rightStrength * (float)length > 1.0F;
         }

         // The count is recorded before any layer opens, so the single restoreToCount at the end
         // pops however many of the four layers were opened.
         int saveCount = canvas.getSaveCount();
         if(drawTop) {
            canvas.saveLayer(0.0F, 0.0F, (float)width, (float)(top + length), (Paint)null, 4);
         }

         if(drawBottom) {
            canvas.saveLayer(0.0F, (float)(height - length), (float)width, (float)height, (Paint)null, 4);
         }

         if(drawLeft) {
            canvas.saveLayer(0.0F, 0.0F, (float)(left + length), (float)height, (Paint)null, 4);
         }

         if(drawRight) {
            canvas.saveLayer((float)(width - length), 0.0F, (float)width, (float)height, (Paint)null, 4);
         }

         // Children draw after the layers are open, so the rectangles below erase the list's own
         // pixels rather than what lies beneath the view.
         super.dispatchDraw(canvas);
         if(drawTop) {
            // The unit gradient is stretched to strength*length: strength 0.5 and length 40 fade
            // over 20px, and CLAMP covers the rest of the rectangle.
            this.fadeMatrix.setScale(1.0F, topStrength * (float)length);
            this.fadeMatrix.postTranslate(0.0F, (float)top);
            this.fadeShader.setLocalMatrix(this.fadeMatrix);
            canvas.drawRect(0.0F, 0.0F, (float)width, (float)(length + top), this.fadePaint);
         }

         if(drawBottom) {
            this.fadeMatrix.setScale(1.0F, bottomStrength * (float)length);
            // A 180-degree turn flips the gradient to run upward, and the translate puts its start
            // at the bottom edge.
            this.fadeMatrix.postRotate(180.0F);
            this.fadeMatrix.postTranslate((float)left, (float)height);
            this.fadeShader.setLocalMatrix(this.fadeMatrix);
            canvas.drawRect(0.0F, (float)(height - length), (float)width, (float)height, this.fadePaint);
         }

         if(drawLeft) {
            this.fadeMatrix.setScale(1.0F, leftStrength * (float)length);
            // The side edges reuse the vertical gradient by rotating it a quarter turn, then
            // translating its start onto the left or right edge.
            this.fadeMatrix.postRotate(-90.0F);
            this.fadeMatrix.postTranslate((float)left, (float)top);
            this.fadeShader.setLocalMatrix(this.fadeMatrix);
            canvas.drawRect(0.0F, 0.0F, (float)(left + length), (float)height, this.fadePaint);
         }

         if(drawRight) {
            this.fadeMatrix.setScale(1.0F, rightStrength * (float)length);
            this.fadeMatrix.postRotate(90.0F);
            this.fadeMatrix.postTranslate((float)width, (float)top);
            this.fadeShader.setLocalMatrix(this.fadeMatrix);
            canvas.drawRect((float)(width - length), 0.0F, (float)width, (float)height, this.fadePaint);
         }

         // Composites every opened layer back in one step, applying all the erased fades.
         canvas.restoreToCount(saveCount);
      }
   }
}
