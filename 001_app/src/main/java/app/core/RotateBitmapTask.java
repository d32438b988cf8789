/*
 * AsyncTask that rotates a bitmap by the view's rotation degrees off the UI thread. In
 * onPostExecute it hands the result to view.setRotatedBitmap along with the original request time.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.brarofen.image.view.AsyncImageView;

public class RotateBitmapTask extends AsyncTask<Void, Void, Bitmap> {

  final AsyncImageView view;
  final Bitmap bitmap;
  final long requestTime;

  public RotateBitmapTask(AsyncImageView view, Bitmap bitmap, long requestTime) {
    this.view = view;
    this.bitmap = bitmap;
    this.requestTime = requestTime;
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    return rotateBitmap(params);
  }

  @Override
  protected void onPostExecute(Bitmap result) {
    deliverBitmap(result);
  }

  protected Bitmap rotateBitmap(Void... params) {
    Matrix m = new Matrix();
    m.postRotate(AsyncImageView.getRotationDegrees(view));
    int bitmapHeight = bitmap.getHeight();
    int bitmapWith = bitmap.getWidth();
    // The matrix applies to the whole source, so at 90 degrees a 200x100 bitmap comes back as
    // 100x200. The true argument turns on filtering.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmapWith, bitmapHeight, m, true);
  }


  protected void deliverBitmap(Bitmap result) {
    view.setRotatedBitmap(result, requestTime);
  }

}
