package app.core;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.model.Model;

/**
 * Shows the models of a data source as cards. It follows the source: each load or change there
 * is passed on to the RecyclerView as the matching insert, remove or change.
 */
public abstract class CardRecyclerAdapter extends HeaderFooterAdapter<Model>
    implements DataLoadListener<Model> {

  private BaseModelAdapter<Model> dataSource;
  private CardBinderContext listHolder = new CardBinderContext();

  /**
   * Follows the given source from now on, in place of the one before.
   */
  public void setDataSource(BaseModelAdapter<Model> source) {
    if (dataSource != null) {
      dataSource.unregisterListener(this);
    }
    dataSource = source;
    listHolder = new CardBinderContext(source);
    if (source != null) {
      source.registerListener(this);
      setItems(source.getItems());
    } else {
      setItems(null);
    }
  }

  public BaseModelAdapter<Model> getDataSource() {
    return dataSource;
  }

  /**
   * Shared by the card binders of this adapter's rows; it holds the current data source.
   */
  protected CardBinderContext getListHolder() {
    return listHolder;
  }

  private void syncItems() {
    if (dataSource != null && dataSource.getItems() != null) {
      items = dataSource.getItems();
    }
  }

  /**
   * A model learns its place among the models when bound, for binders that look at its
   * neighbours.
   */
  @Override
  public void onBindViewHolder(Holder holder, int position) {
    int index = position - getHeaderCount();
    if (index >= 0 && index < getDataCount()) {
      getItem(index).setPosition(index);
    }
    super.onBindViewHolder(holder, position);
  }

  @Override
  public void onLoadStart(Op op) {
  }

  @Override
  public void onLoadSuccess(Op op, LoadResult<Model> result) {
    syncItems();
    if (op == Op.ADD && result != null && result.count > 0) {
      notifyItemRangeInserted(getHeaderCount() + result.position, result.count);
    } else {
      notifyDataSetChanged();
    }
  }

  @Override
  public void onLoadError(Op op, Exception exception) {
  }

  /**
   * Positions in the change are among the models; the header rows come before them.
   */
  @Override
  public void onDataChanged(Op op, OpData<Model> data) {
    syncItems();
    int start = getHeaderCount() + data.position;
    switch (op) {
      case ADD:
        notifyItemRangeInserted(start, data.count);
        break;
      case REMOVE:
      case REMOVE_RANGE:
        notifyItemRangeRemoved(start, data.count);
        break;
      case UPDATE:
        notifyItemRangeChanged(start, data.count);
        break;
      default:
        notifyDataSetChanged();
        break;
    }
  }

  @Override
  public void release() {
    setDataSource(null);
    super.release();
  }
}
