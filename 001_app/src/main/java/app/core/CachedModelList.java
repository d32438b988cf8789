package app.core;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of models already held in memory under a key: a load only hands the held items to the
 * listeners, and setItems replaces them.
 */
public class CachedModelList extends BaseModelAdapter<Model> {

  private final String key;
  protected List<Model> items;

  public CachedModelList(String key, List<Model> items) {
    this(key, items, null);
  }

  public CachedModelList(String key, List<Model> items, ModelListener<Model> modelListener) {
    super(modelListener);
    this.key = key;
    this.items = items == null ? new ArrayList<Model>() : items;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public List<Model> getItems() {
    return items;
  }

  @Override
  protected void onRefresh() {
    notifyStart(DataLoadListener.Op.REFRESH);
    deliver(items);
  }

  /**
   * The list is kept as given (after the ModelListener has seen it) and shown in place of the old
   * one.
   */
  public void setItems(List<Model> models) {
    deliver(models == null ? new ArrayList<Model>() : models);
  }

  private void deliver(List<Model> models) {
    items = processItems(DataLoadListener.Op.REFRESH, models);
    notifyLoaded(DataLoadListener.Op.REFRESH,
        new DataLoadListener.LoadResult<Model>(0, items.size(), null, null, items, false));
  }

  protected void replaceItem(int index, Model item) {
    items.set(index, item);
    notifyChange(DataLoadListener.Op.UPDATE, new DataLoadListener.OpData<Model>(index, 1));
  }
}
