package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

import app.core.BaseModelAdapter;
import app.core.EmptyStateChecker;
import app.core.EmptyViewBinder;
import app.core.HeaderFooterAdapter;
import app.core.LoadingFooterFactory;
import app.core.RefreshAction;
import app.core.RefreshListener;

/**
 * A list under swipe-to-refresh that loads its next page by itself when scrolled near the end. A
 * loading footer shows while a page loads, and an empty view, when one is set, shows when a
 * finished load left no rows.
 */
public class RecyclerViewAutoLoadingLayout extends FrameLayout
    implements DataLoadListener<Model> {

  public interface RefreshHandler {

    void onRefresh();
  }

  public interface EmptyStateCondition {

    boolean isEmpty(BaseModelAdapter<Model> baseModelAdapter, NirvanaRecyclerView recyclerView);
  }

  public interface EmptyViewSetup {

    void setupEmptyView(View view);
  }

  /**
   * The next page is asked for once the last shown row is this close to the end.
   */
  private static final int LOAD_MORE_THRESHOLD = 2;

  private SwipeRefreshLayout swipeRefreshLayout;
  private NirvanaRecyclerView recyclerView;
  private View emptyView;
  private BaseModelAdapter<Model> dataList;
  private RefreshHandler refreshHandler;
  private EmptyStateCondition emptyStateCondition = new EmptyStateChecker(this);
  private EmptyViewSetup emptyViewSetup = new EmptyViewBinder(this);
  private final HeaderFooterAdapter.HolderFactory loadingFooter = new LoadingFooterFactory(this);

  public RecyclerViewAutoLoadingLayout(Context context) {
    super(context);
    init(context);
  }

  public RecyclerViewAutoLoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RecyclerViewAutoLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    swipeRefreshLayout = new SwipeRefreshLayout(context);
    recyclerView = new NirvanaRecyclerView(context);
    // Row binders find the screen's list by this id (RecycledChildPresenter keeps its view pool
    // on it).
    recyclerView.setId(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addOnScrollListener(new AutoLoadScrollListener());
    swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public static RefreshHandler getRefreshHandler(RecyclerViewAutoLoadingLayout layout) {
    return layout.refreshHandler;
  }

  public NirvanaRecyclerView getRecyclerView() {
    return recyclerView;
  }

  public void setRefreshHandler(RefreshHandler refreshHandler) {
    this.refreshHandler = refreshHandler;
  }

  public void setSwipeRefreshEnabled(boolean enabled) {
    swipeRefreshLayout.setEnabled(enabled);
  }

  public void setEmptyStateCondition(EmptyStateCondition condition) {
    this.emptyStateCondition = condition;
  }

  public void setEmptyViewSetup(EmptyViewSetup setup) {
    this.emptyViewSetup = setup;
  }

  /**
   * The view is laid over the list and shown only while the list counts as empty.
   */
  public void setEmptyView(View view) {
    if (emptyView != null) {
      removeView(emptyView);
    }
    emptyView = view;
    if (view != null) {
      view.setVisibility(GONE);
      addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      if (emptyViewSetup != null) {
        emptyViewSetup.setupEmptyView(view);
      }
    }
  }

  /**
   * Shows the adapter's rows and follows the loads of the data list. Swipe-to-refresh refreshes
   * that list.
   */
  public void bind(HeaderFooterAdapter<Model> adapter, BaseModelAdapter<Model> dataList) {
    unbind();
    this.dataList = dataList;
    adapter.addFooter(loadingFooter);
    recyclerView.setAdapter(adapter);
    if (dataList != null) {
      dataList.registerListener(this);
      refreshHandler = new RefreshAction(this, dataList);
    }
  }

  public void unbind() {
    if (dataList != null) {
      dataList.unregisterListener(this);
      dataList = null;
    }
  }

  private void finishLoading() {
    swipeRefreshLayout.setRefreshing(false);
    loadingFooter.setVisible(false);
    updateEmptyView();
  }

  private void updateEmptyView() {
    if (emptyView == null) {
      return;
    }
    boolean empty = emptyStateCondition != null && emptyStateCondition.isEmpty(dataList, recyclerView);
    emptyView.setVisibility(empty ? VISIBLE : GONE);
  }

  @Override
  public void onLoadStart(Op op) {
    // A refresh shows the swipe spinner only when the user pulled; a next page shows the footer.
    if (op == Op.ADD) {
      loadingFooter.setVisible(true);
    }
  }

  @Override
  public void onLoadSuccess(Op op, LoadResult<Model> result) {
    finishLoading();
  }

  @Override
  public void onLoadError(Op op, Exception exception) {
    finishLoading();
  }

  @Override
  public void onDataChanged(Op op, OpData<Model> data) {
    updateEmptyView();
  }

  /**
   * Asks for the next page when the last visible row nears the end, unless a load is running or
   * nothing more is left.
   */
  private class AutoLoadScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
      if (dataList == null || dataList.isLoading() || !dataList.hasMore() || dy <= 0) {
        return;
      }
      RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
      if (!(layoutManager instanceof LinearLayoutManager)) {
        return;
      }
      int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      if (last >= layoutManager.getItemCount() - 1 - LOAD_MORE_THRESHOLD) {
        dataList.loadMore();
      }
    }
  }
}
