/*
 * Holds objects under non-negative integer indexes for one-time handoff: take returns an entry and
 * removes it.
 */
package app.core;

import android.os.Bundle;
import android.util.SparseArray;

public class ObjectStash {

    private SparseArray<Object> objects = new SparseArray<Object>();

    public void put(int index, Object value) {
        if (index < 0) {
            return;
        }
        objects.append(index, value);
    }

    public int readObjectIndex(Bundle bundle) {
        // A bundle without the "object" int yields -1, which put ignores and for which take
        // returns null.
        return readInt(KEY_OBJECT, bundle);
    }

    private static final String KEY_OBJECT = "object";

    public int readInt(String key, Bundle bundle) {
        return bundle.getInt(key, -1);
    }

    public Object take(int index) {
        Object object = objects.get(index);
        objects.remove(index);
        return object;
    }
}
