/*
 * Runnable built with a StorageManager, an item list and a path; run reads only the list.
 */
package app.core;

import com.brarofen.base.storage.StorageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StorageScanTask implements Runnable
{
    final StorageManager storage;
    final List items;
    final String name;
    final String path;

    public StorageScanTask(StorageManager storage, ArrayList items, String name, String path)
    {
        this.storage = storage;
        // The list reference is stored as passed, so items the caller adds before run executes are
        // seen; a structural change during iteration can make the ArrayList iterator throw
        // ConcurrentModificationException.
        this.items = items;
        this.name = null;
        this.path = path;
    }

    @Override
    public final void run()
    {
        // Walks the list without doing any work per item.
        Iterator localIterator = this.items.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
                return;
            localIterator.next();
        }
    }
}
