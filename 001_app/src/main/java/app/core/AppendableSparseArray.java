package app.core;

import android.util.SparseArray;

public class AppendableSparseArray<E> extends SparseArray<E>
{
  // Stores the value under the lowest key that is not in use yet
  public void appendValue(E value)
  {
    // Tries keys 0, 1, 2 and so on, so keys freed by removal are reused first. With 0 and 2 taken,
    // the value goes to 1. A stored null counts as free.
    int i = 0;
    while (true)
    {
      if (get(i) == null)
      {
        put(i, value);
        return;
      }
      i += 1;
    }
  }

  // Returns the key (not the index) of the value, or -1
  public int keyOfValue(E value)
  {
    if (value == null)
      return -1;
    // Compares with equals. Keys are kept in ascending order, so with duplicate values the lowest
    // key is returned.
    for (int i = 0; i < size(); i++)
    {
      int key = keyAt(i);
      if (value.equals(get(key)))
        return key;
    }
    return -1;
  }
}
