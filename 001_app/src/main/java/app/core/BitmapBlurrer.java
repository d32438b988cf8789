/*
 * Contract for producing a blurred bitmap from a source and a blurriness amount.
 */
package app.core;

import android.graphics.Bitmap;

interface BitmapBlurrer {

  Bitmap blur(Bitmap src, float blurriness);
}
