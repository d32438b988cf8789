/*
 * Creates the client's DiskCache from a Context; HttpClient2's constructor queues it on
 * SelectorManager, and the cache field is null until it runs.
 */
package app.core;

import android.content.Context;

class InitCacheTask implements Runnable {

    final HttpClient2 client;
    final Context context;

    InitCacheTask(HttpClient2 client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        client.cache = DiskCache.create(context);
    }

}
