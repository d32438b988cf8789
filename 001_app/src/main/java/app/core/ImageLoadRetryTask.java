/*
 * Runnable posted by ImageLoadListener2 that replays a saved response through onResponse with
 * isImmediate false.
 */
package app.core;

class ImageLoadRetryTask
        implements Runnable {
    final ImageLoader3.ImageResponse result;
    final ImageLoadListener2 owner;

    ImageLoadRetryTask(ImageLoadListener2 listener, ImageLoader3.ImageResponse response) {
        owner = listener;
        result = response;
    }

    @Override
    public void run() {
        owner.onResponse(result, false);
    }
}
