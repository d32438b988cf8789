package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brarofen.roshan.R;

public class BitmapUtils {

    public static Drawable toBitmapDrawable(Drawable drawable) {

        Context context = AppContext.getContext();

        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            bitmap = bmpDrawable.getBitmap();
        } else {
            // Create an empty bitmap (but valid), so we can still draw on it
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        Bitmap traimAndResize = trimAndResize(bitmap);
        if (traimAndResize != null) {
            return new BitmapDrawable(context.getResources(), traimAndResize);
        }

        return drawable;
    }
    
    public static Bitmap trimAndResize(Bitmap bitmap){
        
        if(bitmap==null){
            return null;
        }
        
        Bitmap mapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        Context context = AppContext.getContext();

        float resizedHeight = context.getResources().getDimensionPixelSize(R.dimen.music_action_resized_bitmap_height);
        float resizedContentHeight = context.getResources().getDimensionPixelSize(R.dimen.music_action_resized_content_height);
        float resizedWidth = context.getResources().getDimensionPixelSize(R.dimen.music_action_resized_bitmap_width);

        int width = mapCopy.getWidth();
        int height = mapCopy.getHeight();

        int transparentColor = Color.argb(0, 0, 0, 0);

        // initialize trim values
        int ltrim = 0;
        int rtrim = 0;
        int ttrim = 0;
        int btrim = 0;

        // increment ltrim begin at left to finish at right, top to bottom
        leftBreak: for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (!isSimilarAlpha(mapCopy.getPixel(x, y), transparentColor)) {
                    ltrim = x;
                    break leftBreak;
                }
            }
        }

        // increment rtrim begin at right to finish at left, top to bottom
        rightBreak: for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (!isSimilarAlpha(mapCopy.getPixel(width - 1 - x, y), transparentColor)) {
                    rtrim = x;
                    break rightBreak;
                }
            }
        }

        // increment ttrim begin at top to finish at bottom, left to right
        topBreak: for (int y = 0; y < height; y++) {
            for (int x = ltrim; x < width - rtrim; x++) {
                if (!isSimilarAlpha(mapCopy.getPixel(x, y), transparentColor)) {
                    ttrim = y;
                    break topBreak;
                }
            }
        }

        // increment btrim begin at bottom to finish at top, left to right
        bottomBreak: for (int y = 0; y < height; y++) {
            for (int x = ltrim; x < width - rtrim; x++) {
                if (!isSimilarAlpha(mapCopy.getPixel(x, height - 1 - y), transparentColor)) {
                    btrim = y;
                    break bottomBreak;
                }
            }
        }

        int newWidth = width - ltrim - rtrim;
        int newHeight = height - ttrim - btrim;

        float scale = (float) newHeight / (float) newWidth;

        Bitmap trimmedBitmap = Bitmap.createBitmap(mapCopy, ltrim, ttrim, newWidth, newHeight);
        
        float scaledHeight = resizedContentHeight;
        float scaledWidth = scaledHeight / scale;
        
        if (scaledWidth > resizedWidth) {
            scaledWidth = resizedWidth;
            scaledHeight = scaledWidth * scale;
        }
        
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(trimmedBitmap, (int) scaledWidth, (int) scaledHeight, false);
        Bitmap newBitmap = Bitmap.createBitmap((int)resizedWidth, (int)resizedHeight, Bitmap.Config.ARGB_8888);
        
        int widthShift = ((int) (resizedWidth - scaledWidth)) / 2 + 1;
        int heightShift = ((int) (resizedHeight - scaledHeight)) / 2 + 1;
        for (int x = 0; x < (int)resizedWidth; x++) {
            for (int y = 0; y < (int)resizedHeight; y++) {

                if (x > widthShift && x < resizedWidth - widthShift && y > heightShift
                        && y < resizedHeight - heightShift) {
                    newBitmap.setPixel(x, y,
                            resizedBitmap.getPixel(x - widthShift, y - heightShift));
                } else {
                    newBitmap.setPixel(x, y, transparentColor);
                }
            }
        }
        return newBitmap;
    }

    private static boolean isSimilarAlpha(int color1, int color2) {
        int alpha1 = Color.alpha(color1);
        int alpha2 = Color.alpha(color2);
        return Math.abs(alpha1 - alpha2) < 20;
    }
    

    



    public static Bitmap makeCircleDisk(Bitmap smallBitmap) {


        Context context =AppContext.getContext();
        int innerCircleRadius = (int) context.getResources().getDimension(
                R.dimen.music_disk_inner_circle_radius);
        int excircleRadius =  (int) context.getResources().getDimension(
                R.dimen.music_disk_excircle_radius);
        Bitmap circle = BitmapFactory.decodeResource(
                AppContext.getContext().getResources(),
                R.drawable.ic_lockscreen_music_cover);

        Bitmap bmp = Bitmap.createBitmap(excircleRadius * 2 + 1, excircleRadius * 2 + 1,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(excircleRadius, excircleRadius, excircleRadius, paint);
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(excircleRadius, excircleRadius, innerCircleRadius, paint);

        int width = smallBitmap.getWidth();
        int height = smallBitmap.getHeight();
        
        
        int top , bottom, left , right;
        
        if(width > height){
            top = 0;
            bottom = height + top;
            left = (width- height)/ 2;
            right = left + height;
        }else{
            left = 0;
            right = width + left;
            top = (height - width) / 2;
            bottom = top + width;
        }

 
        Rect rect1 = new Rect(left, top , right ,bottom);
 
        Rect rect2 = new Rect(0, 0, bmp.getWidth(),
                bmp.getHeight());

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(smallBitmap, rect1, rect2, paint2);

        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(circle, 0, 0, paint2);
        return bmp;
    }

    public static int getCenterColor(Bitmap bitmap){
        
        if(bitmap == null){
            return 0;
        }
        
        
        final  int width = bitmap.getWidth();
        final  int height = bitmap.getHeight();
        
        int y =  height / 2;
        
        for(int x = 0; x<width;x++){
            int color = bitmap.getPixel(x, y);
            int alph = 255 - Color.alpha(color);
            if(alph < 20 ){
                return color;
            }
        }    
        
        return 0;
    }
    
}
