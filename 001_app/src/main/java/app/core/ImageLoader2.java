/*
 * Coalesces bitmap requests by cache key. load checks the memory cache first, then either attaches
 * the new ImageContainer to an in-flight batch for the same key or creates a FetchJob from the
 * JobFactory, starting it or parking it while paused. Jobs report through a BitmapCallback into
 * deliver, which hops to the main thread, retries every 200 ms while paused, caches non-null
 * bitmaps and moves the batch from activeRequests to batchedRequests. A single BatchFlushRunnable
 * posted 100 ms later hands each bitmap to its containers. The three request maps are shared with
 * ImageContainer.cancel.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ImageLoader可以通过URL和尺寸参数生成其对应的用于缓存的key，
 * 但是对于Resource类型参数，需要单独处理，直接以资源id作为key
 * */
public class ImageLoader2 {
    /**
     * 图片内存缓存池
     * */
    BitmapLruCache memoryCache;
    /**
     * 用于从本地磁盘加载图片
     */
    ThumbnailLoader diskStore;
    /**
     * 真正执行Http网络请求，用于加载网络图片
     */
    private ImageLoader3 volleyLoader;
    /**
     * 线程池辅助类
     */
    private ExecutorWrapper executor;
    /**
     * 暂存已加载完成、等待分发给各ImageContainer的请求信息
     */
    HashMap<String, RequestBatch> batchedRequests = new HashMap<>();
    /**
     * 正在执行的请求信息会被保存在该数据结构中
     */
    private HashMap<String, RequestBatch> activeRequests = new HashMap<>();
    /**
     * 已经被暂停执行的请求信息会被保存在该数据结构中
     */
    private HashMap<String, RequestBatch> pausedRequests = new HashMap<>();
    /**
     * 用于将暂存队列中的bitmap分发给各请求
     */
    Runnable batchFlushRunnable;
    /**
     * 主线程Handler
     */
    Handler mainHandler;
    /**
     * 暂停状态标志位
     */
    boolean paused;
    /**
     * 加载资源图片时优先使用的Resources
     */
    private Resources resources;
    /**
     * 用于标注是否开启网络下载功能，但是注意"离线"并不影响磁盘数据的加载
     */
    private boolean enabled;


    /**
     * Puts both dimensions ahead of the url so one url at different sizes gets separate cache
     * entries and batches. For example, ("a.png", 100, 50) gives "#W100#H50a.png".
     */
    static String buildKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    /**
     * The request maps are plain HashMaps with no locking, so load refuses to run anywhere but the
     * main looper.
     */
    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * 通过网络加载图片；未开启网络下载时直接返回不带图片的结果
     */
    public ImageContainer get(String url, ImageLoadListener listener,
                              int maxWidth, int maxHeight) {
        // With downloads off, the result is delivered at once as null with isLoading false, under
        // a null key, and neither the cache nor the maps are touched.
        if (!enabled) {
            ImageContainer container = new ImageContainer(url, null, listener);
            container.setBitmap(null);
            return container;
        }
        return load(url, listener, new VolleyJobFactory(this, url, maxWidth, maxHeight));
    }

    /**
     * 按指定尺寸加载缩略图
     * */
    public ImageContainer getThumbnail(String url,
                                       ImageLoadListener listener,
                                       int maxWidth,
                                       int maxHeight) {
        return load(url, listener, new ResizedJobFactory(this, url, maxWidth, maxHeight));
    }

    public ImageContainer loadFromDisk(String url, ImageLoadListener listener) {
        return load(url, listener, new DiskJobFactory(this, url));
    }

    public ImageContainer loadFromStorage(String url, ImageLoadListener listener) {
        return load(url, listener, new StorageJobFactory(this, url));
    }

    public ImageContainer loadFromNetwork(String url, ImageLoadListener listener) {
        return load(url, listener, new NetworkJobFactory(this, url));
    }

    /**
     * Synchronous path keyed by the decimal resource id. It returns a cached bitmap if there is
     * one, and otherwise decodes from the resources field in preference to the context's. A
     * missing resource yields null.
     */
    public Bitmap loadResource(Context context, int resId) {
        String key = String.valueOf(resId);
        if (null != memoryCache) {
            Bitmap cachedBitmap = memoryCache.getCachedBitmap(key);
            if (null != cachedBitmap) return cachedBitmap;
        }
        Drawable drawable = null;
        try {
            if (null != resources) {
                drawable = resources.getDrawable(resId);
            } else {
                drawable = context.getResources().getDrawable(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
        if (null != bitmap) {
            // The future is ignored, so the cache write finishes later; a call in between misses
            // the cache and decodes again.
            executor.submitCallable(new CacheWriteCallable(this, key, bitmap));
        }
        return bitmap;
    }

    /**
     * Returns the caller's handle right away; the bitmap reaches its listener either synchronously
     * from the cache or later through deliver and the flush.
     */
    private ImageContainer load(String requestUrl, ImageLoadListener listener, JobFactory jobFactory) {
        checkMainThread();
        String key = jobFactory.getKey();
        ImageContainer c = new ImageContainer(requestUrl, key, listener);
        // On a cache hit the listener gets onLoaded(bitmap, false) before any map is touched.
        Bitmap cached = memoryCache.get(key);
        if (null != cached) {
            c.setBitmap(cached);
            return c;
        }
        // Every miss first tells the listener it is loading (null, true), before a batch is joined
        // or a job is created.
        c.deliverEmpty();

        RequestBatch request;
        FetchJob job;
        // An in-flight job for the same key is reused: the container just waits on that batch and
        // no new job starts.
        if ((request = activeRequests.get(key)) != null) {
            request.addContainer(c);
            return c;
        }

        // The callback carries only the key, so the result is routed to whatever batch holds that
        // key when it arrives.
        job = jobFactory.createJob(new DiskLoadCallback(this, key));

        // While paused, the job is created but not started. Later requests for the key join the
        // parked batch instead of creating their own.
        if (this.paused) {
            request = pausedRequests.get(key);
            if (request != null) {
                request.addContainer(c);
                return c;
            }
            pausedRequests.put(key, new RequestBatch(job, c));
        } else {
            // Starts the job, then records its batch under the key so deliver can find it.
            job.start();
            activeRequests.put(key, new RequestBatch(job, c));
        }
        return c;
    }

    /**
     * Results can come from worker threads. This re-posts them onto the main handler, delays them
     * 200 ms at a time while paused, and only then touches the maps.
     */
    void deliver(String key, Bitmap bitmap) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new MainThreadDeliver(this, key, bitmap));
            return;
        }
        if (this.paused) {
            mainHandler.postDelayed(new DeliverRunnable(this, key, bitmap), 200L);
            return;
        }
        // A null bitmap is not cached but still completes the batch, so waiting containers receive
        // null.
        if (bitmap != null) CacheWriter.write(this.memoryCache, key, bitmap);

        // Removing the batch from activeRequests means a later load for this key hits the cache or
        // starts a new job. If every container was canceled and the batch is gone, the result is
        // only cached.
        RequestBatch requestBatch = activeRequests.remove(key);
        if (requestBatch != null) {
            requestBatch.bitmap = bitmap;
            queueBatch(key, requestBatch);
        }
    }

    /**
     * Only one flush is pending at a time. Batches that arrive within its 100 ms window are
     * flushed together, and the flush clears batchFlushRunnable so the next arrival schedules
     * another.
     */
    private void queueBatch(String key, RequestBatch batch) {
        this.batchedRequests.put(key, batch);
        if (this.batchFlushRunnable == null) {
            this.batchFlushRunnable = new BatchFlushRunnable(this);
            this.mainHandler.postDelayed(this.batchFlushRunnable, 100L);
        }
    }

    /**
     * 生成加载任务及其对应的缓存key
     */
    interface JobFactory {
        /**
         * Called once per new batch; the callback must eventually receive the result, or null, for
         * the batch to finish.
         */
        FetchJob createJob(BitmapCallback callback);

        String getKey();
    }

    /**
     * Callback interface for loading requests/cache operations that can respond asynchronously.
     */
    interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Wraps NetworkLoadCallable in a FutureTask so cancel can both interrupt it and pull it out of
     * the executor.
     */
    class NetworkFetchJob extends FetchJob {
        final String url;
        private FutureTask task;

        NetworkFetchJob(String url, BitmapCallback callback) {
            super(callback, 0, 0);
            this.url = url;
        }

        @Override
        void start() {
            task = new FutureTask(new NetworkLoadCallable(this));
            ImageLoader2.this.executor.execute(task);
        }

        @Override
        void cancel() {
            // The task stays null until start, so canceling a parked job that never started does
            // nothing here.
            if (task != null) {
                task.cancel(true);
                executor.remove(task, true);
            }
        }
    }

    /**
     * Keeps width and height so the callable can request a bounded file thumbnail.
     */
    class ResizedFetchJob extends FetchJob {
        final String url;
        private FutureTask task;

        ResizedFetchJob(String url, int width, int height, BitmapCallback callback) {
            super(callback, width, height);
            this.url = url;
        }

        @Override
        void start() {
            this.task = new FutureTask(new ResizedLoadCallable(this));
            ImageLoader2.this.executor.execute(task);
        }

        @Override
        void cancel() {
            if (task != null) {
                task.cancel(true);
                executor.remove(task, true);
            }
        }
    }

    /**
     * Same FutureTask pattern as the other fetch jobs, running StorageLoadCallable.
     */
    class StorageFetchJob extends FetchJob {
        final String url;
        private FutureTask task;

        StorageFetchJob(String url, BitmapCallback callback) {
            super(callback, 0, 0);
            this.url = url;
        }

        @Override
        void start() {
            this.task = new FutureTask(new StorageLoadCallable(this));
            executor.execute(task);
        }

        @Override
        void cancel() {
            if (task != null) {
                task.cancel(true);
                executor.remove(task, true);
            }
        }
    }

    /**
     * Same FutureTask pattern, running DiskLoadCallable.
     */
    class DiskFetchJob extends FetchJob {
        final String url;
        private FutureTask task;

        DiskFetchJob(String url, BitmapCallback callback) {
            super(callback, 0, 0);
            this.url = url;
        }

        @Override
        void start() {
            task = new FutureTask<>(new DiskLoadCallable(this));
            executor.execute(task);
        }

        @Override
        void cancel() {
            if (task != null) {
                task.cancel(true);
                executor.remove(task, true);
            }
        }
    }

    /**
     * Base for one unit of loading work. The unsized jobs pass 0 for width and height.
     */
    abstract class FetchJob {
        protected final int width;
        protected final int height;
        protected final BitmapCallback callback;
        final ImageLoader2 loader;

        FetchJob(BitmapCallback callback, int width, int height) {
            // Stored explicitly so the top-level callables can reach diskStore through job.loader.
            this.loader = ImageLoader2.this;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        /**
         * 开始准备执行具体的加载操作
         */
        abstract void start();

        /**
         * 取消具体的加载操作
         */
        abstract void cancel();
    }

    /**
     * Delegates to ImageLoader3 and keeps the handle it returns so cancel can stop the request.
     */
    class VolleyFetchJob extends FetchJob {
        private final String requestUrl;
        private ImageLoader3.ImageResponse volleyRequest;

        VolleyFetchJob(String url, int width, int height, BitmapCallback callback) {
            super(callback, width, height);
            this.requestUrl = url;
        }

        @Override
        void start() {
            VolleyLoadListener listener = new VolleyLoadListener(this);
            this.volleyRequest = ImageLoader2.this.volleyLoader.get(this.requestUrl,
                    listener,
                    this.width,
                    this.height);
        }

        @Override
        void cancel() {
            if (null != this.volleyRequest) {
                this.volleyRequest.cancel();
            }
        }
    }

    /**
     * Combined data structure to track a request job and the listeners
     * that are interested in the response. If one or more
     * ImageContainers are interested in receiving a bitmap at the end,
     * a RequestBatch encapsulates all the necessary data required for the job.
     */
    static class RequestBatch {
        /**
         * All containers waiting on one job; bitmap is filled in by deliver just before the batch
         * is queued for flushing.
         */
        final LinkedList<ImageContainer> containers = new LinkedList<>();
        private final FetchJob job;
        Bitmap bitmap;

        public RequestBatch(FetchJob job, ImageContainer container) {
            this.job = job;
            containers.add(container);
        }

        public void addContainer(ImageContainer container) {
            containers.add(container);
        }

        /**
         * Cancels the job once the last container leaves and returns true, so the caller removes
         * the map entry.
         */
        public boolean removeContainer(ImageContainer container) {
            containers.remove(container);
            if (containers.isEmpty()) {
                job.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * Per-request handle given to callers; its cancel looks up the shared maps by cacheKey.
     */
    public class ImageContainer {
        /**
         * Set and notified under its own monitor when a bitmap, possibly null, is delivered.
         */
        private final AtomicBoolean loaded = new AtomicBoolean(false);
        private final AtomicBoolean canceled = new AtomicBoolean(false);
        private final String url;
        private final String cacheKey;
        private final ImageLoadListener listener;
        private Bitmap bitmap;

        ImageContainer(String url, String cacheKey, ImageLoadListener listener) {
            this.url = url;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * Reports the final result with isLoading false, even when the bitmap is null.
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            if (listener != null) {
                listener.onLoaded(bitmap, false);
            }
            synchronized (loaded) {
                this.loaded.set(true);
                this.loaded.notifyAll();
            }
        }

        public void deliverEmpty() {
            if (listener == null) return;
            listener.onLoaded(null, true);
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isCanceled() {
            return this.canceled.get();
        }

        /**
         * Calling it again has no effect once canceled. It searches paused, then active, then
         * batched requests and drops this container. It sets the canceled flag even when nothing
         * is found, so a flush already holding the batch skips this container.
         */
        public void cancel() {
            if (canceled.get()) return;
            RequestBatch request = pausedRequests.get(cacheKey);
            if (request != null) {
                if (request.removeContainer(this))
                    pausedRequests.remove(cacheKey);
                canceled.set(true);
                return;
            }
            request = activeRequests.get(cacheKey);
            if (request != null) {
                if (request.removeContainer(this))
                    activeRequests.remove(cacheKey);
            } else {
                request = batchedRequests.get(cacheKey);
                if (request != null) {
                    request.removeContainer(this);
                    // By this point the job has already delivered; the entry is dropped so the
                    // flush has nothing to hand out.
                    if (request.containers.size() == 0) {
                        batchedRequests.remove(cacheKey);
                    }
                }
            }
            canceled.set(true);
        }
    }
}
