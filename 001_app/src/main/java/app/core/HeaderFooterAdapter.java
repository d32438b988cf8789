package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with header rows before them and footer rows after
 * them. Each header or footer comes from a HolderFactory and is shown only while the factory is
 * visible. Rows are bound through Presenters.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<HeaderFooterAdapter.Holder> {

  /**
   * View types of header and footer rows count down from here, so they never meet the item view
   * types, which are zero or more.
   */
  private static final int FACTORY_TYPE_BASE = -1000;

  protected List<T> items = new ArrayList<T>();
  private final List<HolderFactory> headers = new ArrayList<HolderFactory>();
  private final List<HolderFactory> footers = new ArrayList<HolderFactory>();
  private final List<HolderFactory> factories = new ArrayList<HolderFactory>();

  /**
   * Maps a position among the items to another position.
   */
  public interface IndexMapper {

    int map(int position);
  }

  public static class Holder extends RecyclerView.ViewHolder {

    public final Presenter presenter;

    public Holder(Presenter presenter) {
      super(presenter.view);
      this.presenter = presenter;
    }
  }

  /**
   * Makes the row of one header or footer. It starts hidden unless told otherwise; the model set
   * here is what its row is bound to. Listeners hear of every change of visibility.
   */
  public abstract static class HolderFactory {

    public interface OnChangeListener {

      void onChanged(HolderFactory factory);
    }

    private boolean visible;
    private Object model;
    private final List<OnChangeListener> listeners = new ArrayList<OnChangeListener>();
    private final List<HeaderFooterAdapter<?>> owners = new ArrayList<HeaderFooterAdapter<?>>();

    public HolderFactory() {
      this(false);
    }

    public HolderFactory(boolean visible) {
      this.visible = visible;
    }

    public abstract Presenter createHolder(ViewGroup parent);

    public boolean isVisible() {
      return visible;
    }

    public void setVisible(boolean visible) {
      if (this.visible == visible) {
        return;
      }
      this.visible = visible;
      notifyOwners();
      for (OnChangeListener listener : new ArrayList<OnChangeListener>(listeners)) {
        listener.onChanged(this);
      }
    }

    public Object getModel() {
      return model;
    }

    public void setModel(Object model) {
      this.model = model;
      notifyOwners();
    }

    public void addListener(OnChangeListener listener) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }

    public void removeListener(OnChangeListener listener) {
      listeners.remove(listener);
    }

    public void release() {
      listeners.clear();
      owners.clear();
    }

    private void notifyOwners() {
      for (HeaderFooterAdapter<?> owner : owners) {
        owner.notifyDataSetChanged();
      }
    }
  }

  /**
   * Makes the row of one item of the given view type.
   */
  protected abstract Presenter createItemHolder(ViewGroup parent, int viewType);

  /**
   * View type of the item at a position among the items; zero or more.
   */
  protected int getItemTypeAt(int position) {
    return 0;
  }

  public List<T> getItems() {
    return items;
  }

  /**
   * Shows the given list in place of the old one; returns whether it is another list.
   */
  public boolean setItems(List<T> items) {
    boolean changed = this.items != items;
    this.items = items == null ? new ArrayList<T>() : items;
    notifyDataSetChanged();
    return changed;
  }

  public T getItem(int position) {
    return items.get(position);
  }

  public void add(HolderFactory factory) {
    attach(factory, headers);
  }

  public void addFooter(HolderFactory factory) {
    attach(factory, footers);
  }

  private void attach(HolderFactory factory, List<HolderFactory> list) {
    if (factory == null || list.contains(factory)) {
      return;
    }
    list.add(factory);
    if (!factories.contains(factory)) {
      factories.add(factory);
    }
    factory.owners.add(this);
    notifyDataSetChanged();
  }

  public int getHeaderCount() {
    return visibleCount(headers);
  }

  public int getFooterCount() {
    return visibleCount(footers);
  }

  public int getDataCount() {
    return items == null ? 0 : items.size();
  }

  private static int visibleCount(List<HolderFactory> list) {
    int count = 0;
    for (HolderFactory factory : list) {
      if (factory.isVisible()) {
        count++;
      }
    }
    return count;
  }

  private static HolderFactory visibleAt(List<HolderFactory> list, int index) {
    for (HolderFactory factory : list) {
      if (factory.isVisible()) {
        if (index == 0) {
          return factory;
        }
        index--;
      }
    }
    return null;
  }

  /**
   * The header or footer shown at an adapter position, or null for an item row.
   */
  private HolderFactory factoryAt(int position) {
    int headerCount = getHeaderCount();
    if (position < headerCount) {
      return visibleAt(headers, position);
    }
    int footerIndex = position - headerCount - getDataCount();
    if (footerIndex >= 0) {
      return visibleAt(footers, footerIndex);
    }
    return null;
  }

  @Override
  public int getItemCount() {
    return getHeaderCount() + getDataCount() + getFooterCount();
  }

  @Override
  public int getItemViewType(int position) {
    HolderFactory factory = factoryAt(position);
    if (factory != null) {
      return FACTORY_TYPE_BASE - factories.indexOf(factory);
    }
    return getItemTypeAt(position - getHeaderCount());
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType <= FACTORY_TYPE_BASE) {
      return new Holder(factories.get(FACTORY_TYPE_BASE - viewType).createHolder(parent));
    }
    return new Holder(createItemHolder(parent, viewType));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    HolderFactory factory = factoryAt(position);
    if (factory != null) {
      holder.presenter.updateAll(factory.getModel());
    } else {
      holder.presenter.updateAll(getItem(position - getHeaderCount()));
    }
  }

  @Override
  public void onViewRecycled(Holder holder) {
    holder.presenter.recycleAll();
  }

  /**
   * Lets go of every header and footer and their listeners.
   */
  public void release() {
    for (HolderFactory factory : factories) {
      factory.release();
    }
    headers.clear();
    footers.clear();
    factories.clear();
  }
}
