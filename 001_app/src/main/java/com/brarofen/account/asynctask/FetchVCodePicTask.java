/*
 * Loads a captcha image off the UI thread and shows it in an ImageView: doInBackground fetches the
 * bitmap through AccountCore, then onPostExecute runs on the UI thread and sets it only when the
 * fetch returned a bitmap and the view is still reachable.
 */
package com.brarofen.account.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.brarofen.account.core.AccountCore;

import java.lang.ref.WeakReference;

/**
 * 加载图片验证码Task
 *
 */
public class FetchVCodePicTask extends AsyncTask<Void, Integer, Bitmap> {

    /**
     * Weak, so a pending task does not keep a discarded view alive; get() may then return null.
     */
    private final WeakReference<ImageView> mImageViewReference;

    public FetchVCodePicTask(ImageView imageView) {
        mImageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return new AccountCore().fetchCaptcha();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A null result leaves whatever image the view already shows.
        if (result != null) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(result);
            }
        }
    }

}
