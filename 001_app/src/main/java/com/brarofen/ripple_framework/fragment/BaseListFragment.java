package com.brarofen.ripple_framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

import app.core.BaseModelAdapter;
import app.core.CardRecyclerAdapter;

/**
 * A screen holding one list of models. Subclasses give the layout, which must contain a
 * RecyclerViewAutoLoadingLayout with the id auto_loading_layout, the card adapter, the data list
 * and the item decoration. The data list is made once the view exists and first loaded once the
 * activity is created; the argument "page_api_url" is passed to createDataLoader.
 */
public abstract class BaseListFragment extends Fragment implements DataLoadListener<Model> {

  public static final String ARG_PAGE_API_URL = "page_api_url";

  protected View rootView;
  protected RecyclerViewAutoLoadingLayout swipeRefreshLayout;
  protected NirvanaRecyclerView recyclerView;
  protected CardRecyclerAdapter headerFooterAdapter;
  protected BaseModelAdapter<Model> dataAdapter;

  private final RecyclerView.OnScrollListener scrollListener = new ListScrollListener();

  protected abstract int getLayoutId();

  protected abstract CardRecyclerAdapter createAdapter();

  protected abstract BaseModelAdapter<Model> createDataLoader(String filter);

  protected abstract RecyclerView.ItemDecoration createItemDecoration();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(getLayoutId(), container, false);
    initView(rootView, savedInstanceState);
    return rootView;
  }

  /**
   * Finds the list and sets the adapter and decoration on it. Subclasses that override this call
   * it first.
   */
  protected void initView(View view, Bundle savedInstanceState) {
    swipeRefreshLayout = (RecyclerViewAutoLoadingLayout) view.findViewById(R.id.auto_loading_layout);
    recyclerView = swipeRefreshLayout.getRecyclerView();
    headerFooterAdapter = createAdapter();
    RecyclerView.ItemDecoration decoration = createItemDecoration();
    if (decoration != null) {
      recyclerView.addItemDecoration(decoration);
    }
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * The adapter registers with the data list before this fragment, so it already holds the new
   * items when onLoadSuccess runs here.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    dataAdapter = createDataLoader(args == null ? null : args.getString(ARG_PAGE_API_URL));
    headerFooterAdapter.setDataSource(dataAdapter);
    dataAdapter.registerListener(this);
    swipeRefreshLayout.bind(headerFooterAdapter, dataAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    refresh();
  }

  @Override
  public void onResume() {
    super.onResume();
    handlePageView(rootView);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (dataAdapter != null) {
      dataAdapter.stop();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    recyclerView.removeOnScrollListener(scrollListener);
    swipeRefreshLayout.unbind();
    if (dataAdapter != null) {
      dataAdapter.unregisterListener(this);
      dataAdapter.release();
    }
    headerFooterAdapter.release();
  }

  /**
   * Loads the list again from the start.
   */
  public void refresh() {
    if (dataAdapter != null) {
      dataAdapter.refresh();
    }
  }

  @Override
  public void onLoadSuccess(Op op, LoadResult<Model> result) {
  }

  @Override
  public void onDataChanged(Op op, OpData<Model> data) {
  }

  /**
   * Logs the page view of this screen when it shows; the view is the one transitions start from.
   * Returns whether it was logged.
   */
  protected boolean handlePageView(View transitionView) {
    return false;
  }

  protected void onScrollStateChanged(RecyclerView view, int newState) {
  }

  protected void onScrolled(RecyclerView view, int dx, int dy) {
  }

  private class ListScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
      BaseListFragment.this.onScrollStateChanged(view, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
      BaseListFragment.this.onScrolled(view, dx, dy);
    }
  }
}
