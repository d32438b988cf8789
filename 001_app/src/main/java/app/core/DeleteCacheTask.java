/*
 * Removes the cache entry for a key: it deletes the file at CacheFileNames.pathFor(key), then
 * drops the key from the client's DiskCache.
 */
package app.core;

import java.io.File;

class DeleteCacheTask implements Runnable {

    final HttpClient2 client;
    final String key;

    DeleteCacheTask(HttpClient2 client, String key) {
        this.client = client;
        this.key = key;
    }

    @Override
    public void run() {
        new File(CacheFileNames.pathFor(key)).delete();
        client.cache.remove(key);
    }

}
