/*
 * An ArrayList that is also its own endless round-robin iterator, with an atomic cursor that next
 * advances and wraps to the start.
 */
package com.brarofen.common.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class CirculateList<E> extends ArrayList<E> implements Iterator<E> {
    private AtomicInteger index = new AtomicInteger(-1);

    @Override
    public boolean hasNext() {
        return !isEmpty();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            return null;
        }
        // For size 3 and cursor 2, i becomes 3, so the cursor resets to 0 and element 0 is
        // returned.
        int i = index.addAndGet(1);
        if (i < 0 || i >= size()) {
            index.set(0);
            return get(0);
        } else {
            return get(i);
        }
    }

    @Override
    public void remove() {
        remove(index.get());
    }

    public E current() {
        // Null until next has been called once.
        return index.get() == -1 ? null : get(index.get());
    }
}
