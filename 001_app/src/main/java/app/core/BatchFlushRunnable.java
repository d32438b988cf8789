/*
 * Runs on the main handler after queueBatch's 100 ms delay. It hands each batched bitmap to every
 * container in that batch that was not canceled, then empties batchedRequests and clears
 * batchFlushRunnable so the next delivered batch schedules a fresh flush.
 */
package app.core;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

class BatchFlushRunnable implements Runnable {
    final ImageLoader2 loader;

    BatchFlushRunnable(ImageLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Iterates over a copy of the values, not the live map.
        Set<ImageLoader2.RequestBatch> batches =
                new HashSet<>(loader.batchedRequests.values());
        for (ImageLoader2.RequestBatch batch : batches) {
            LinkedList<ImageLoader2.ImageContainer> containers = batch.containers;
            for (ImageLoader2.ImageContainer container : containers) {
                if (container.isCanceled()) {
                    continue;
                }
                container.setBitmap(batch.bitmap);
            }
        }
        loader.batchedRequests.clear();
        loader.batchFlushRunnable = null;
    }
}
