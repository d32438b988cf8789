package app.core;

import android.util.SparseArray;

import com.brarofen.ripple_framework.model.Model;

/**
 * What the card binders of one list share: the data list their models come from, and keyed
 * objects put there for them.
 */
public class CardBinderContext {

  private final BaseModelAdapter<Model> list;
  private final SparseArray<Object> extras = new SparseArray<Object>();

  public CardBinderContext() {
    this(null);
  }

  public CardBinderContext(BaseModelAdapter<Model> list) {
    this.list = list;
  }

  /**
   * The data list of the cards; null when the binders were made outside a list.
   */
  public BaseModelAdapter<Model> getList() {
    return list;
  }

  public Object get(int key) {
    return extras.get(key);
  }

  public void put(int key, Object value) {
    extras.put(key, value);
  }
}
