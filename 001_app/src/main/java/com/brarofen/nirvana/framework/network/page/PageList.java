/*
 * Keeps a paged list by chaining PageLoader objects. The list holds one pending loader,
 * currentPage, whose startRequest builds a request through the subclass's createRequest and runs
 * it, with the loader itself as response and error listener. On success handlePage parses the page
 * with parseItems, adds it to the item lists, stores the loader in pages and makes a fresh
 * currentPage that carries the response as its pageKey and hasNextPage's answer as hasMore. A
 * refresh empties pages, allItems and items first, and a loader with a request in flight ignores
 * further start calls.
 */
package com.brarofen.nirvana.framework.network.page;

import android.annotation.TargetApi;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.BaseModelAdapter;
import core.Header;
import app.core.HttpRequestHelper;
import app.core.ListUtils;
import core.Request2;

/**
 * 分页的数据列表实现
 */
public abstract class PageList<P, T> extends BaseModelAdapter<T> {

  /**
   * Set by onSuccess and onError to tell how a loader's latest response relates to cache;
   * HIT_CACHE_INTERMEDIATE also decides the failure status and the last flag of the load result.
   */
  public static enum PageStatus {
    NOT_READY, // 初始状态
    ONGOING, // 正在请求
    HIT_CACHE_SUCCESS, // 命中缓存且加载成功
    HIT_CACHE_INTERMEDIATE, // 命中中间缓存状态
    HIT_CACHE_AND_LOAD_SUCCESS, // 已加载过缓存后，再次加载成功
    HIT_CACHE_AND_LOAD_FAILED, // 命中中间缓存状态后，加载失败
    MISS_CACHE_AND_LOAD_SUCCESS, // 未命中缓存，加载成功
    MISS_CACHE_AND_LOAD_FAILED;  // 未命中缓存，加载失败
  }

  /**
   * Added to every request that PageLoader.startRequest creates.
   */
  private List<Header<T>> headers;
  /**
   * Replaced after each handled page, so hasMore always answers for the page after the last one
   * parsed.
   */
  private PageLoader currentPage = new PageLoader();
  private final List<PageLoader> pages = new ArrayList<PageLoader>();
  /**
   * allItems keeps every parsed item, while items keeps only what processItems returned; getItem
   * and getItems index the filtered list.
   */
  private final List<T> allItems = new ArrayList<T>();
  protected List<T> items = new ArrayList<T>();

  public PageList(ModelListener<T> listener) {
    super(listener);
  }

  @Override
  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public List<T> getItems() {
    return items;
  }

  /**
   * 刷新内容，清除缓存
   */
  @Override
  public final void refresh() {
    startRequest(true, true);
  }

  /**
   * 加载更多
   */
  @Override
  public final void loadMore() {
    startRequest(false);
  }

  /**
   * 请求加载
   * @param refreshData 刷新数据
   */
  @TargetApi(3)
  protected final void startRequest(boolean refreshData) {
    startRequest(refreshData, false);
  }

  /**
   * 请求加载
   * @param refreshData 刷新数据
   * @param clearCache 清除缓存
   */
  @TargetApi(3)
  protected void startRequest(boolean refreshData, boolean clearCache) {
    currentPage.startRequest(refreshData, clearCache);
  }

  /**
   * 是否还有后续页面可以加载
   */
  @Override
  public boolean hasMore() {
    return currentPage.hasMore;
  }

  /**
   * Also runs headers() and getLoadOpHeaders() when they are present, after the three lists are
   * emptied.
   */
  private void clearData() {
    pages.clear();
    allItems.clear();
    items.clear();
    if (headers() != null) {
      headers().execute();
    }
    if (getLoadOpHeaders() != null) {
      getLoadOpHeaders().execute();
    }
  }

  /**
   * 处理一页返回的数据，刷新时先清空已有数据再追加
   */
  private void handlePage(PageLoader loader, P pageKey) {
    DataLoadListener.Op op = loader.getLoadOp();
    // REFRESH has no break: after clearData it falls into ADD, so the page is appended to the now
    // empty lists.
    switch (op) {
      case REFRESH: {
        clearData();
      }
      case ADD: {
        // Only currentPage may append, except when no pages are stored yet, as right after a
        // clear.
        if (currentPage != loader && !pages.isEmpty()) {
          logStatus("Error, the loading page order was wrong");
        } else {
          int oldSize = items.size();
          // Captured before appending so the Result shows where new items begin; with 20 items
          // shown and a 10-item page, oldSize is 20.
          final T prevLastItem = oldSize > 0 ? items.get(oldSize - 1) : null;
          List<T> items = parseItems(pageKey);
          if (items == null) {
            items = Collections.emptyList();
          }
          final List<T> validItems = processItems(op, items);
          if (!ListUtils.isEmpty(items)) {
            allItems.addAll(items);
          }
          if (!ListUtils.isEmpty(validItems)) {
            this.items.addAll(validItems);
          }
          pages.add(loader);
          currentPage = new PageLoader();
          currentPage.pageKey = pageKey;
          currentPage.hasMore = hasNextPage(pageKey);
          // The last flag is true only for a first page that came from an intermediate cache hit.
          notifyLoaded(op, new DataLoadListener.Result<T>(oldSize, 0,
              null,
              prevLastItem,
              validItems,
              oldSize == 0 && loader.status == PageStatus.HIT_CACHE_INTERMEDIATE));
        }
        break;
      }
      default: {
        logStatus("Error, the page op was wrong");
      }
    }
  }

  private void logStatus(String message) {
    Log.d(PageList.class.getSimpleName(), message + ", has items " + allItems.size() + ", has pages " +
        pages.size() + ", next page status is " + currentPage.status.name());
  }

  public abstract boolean hasNextPage(P response);

  public abstract List<T> parseItems(P response);

  public abstract Request2<P> createRequest(P nextPage, HttpRequestHelper.ResponseListener<P> listener,
      HttpRequestHelper.ErrorListener errorListener);

  public class PageLoader implements HttpRequestHelper.ResponseListener<P>, HttpRequestHelper.ErrorListener {

    Request2<P> request;
    P pageKey;
    boolean hasMore = true;
    boolean refreshing = false;
    boolean cacheLoaded = false;
    PageStatus status = PageStatus.NOT_READY;

    boolean hasRequest() {
      return request != null;
    }

    DataLoadListener.Op getLoadOp() {
      // REFRESH when refreshing, or when a network result replaces a first page already shown from
      // cache.
      return !refreshing && (status != PageStatus.HIT_CACHE_AND_LOAD_SUCCESS || pageKey != null) ? DataLoadListener.Op.ADD : DataLoadListener.Op.REFRESH;
    }

    /**
     * 开始一个请求
     * @param clearData 清除所有数据
     * @param clearCache 清除缓存
     */
    public void startRequest(boolean clearData, boolean clearCache) {
      logStatus("Start request start, clear data is " + clearData + ", clear cache is " + clearCache);
      // Allows one request per loader at a time; onError clears request so the same loader can
      // retry.
      if (hasRequest()) {
        logStatus("Start request skip, has on-going request");
      } else if (clearData || hasMore) {
        refreshing = clearData;
        if (clearData) {
          pageKey = null;
        }
        // The key is the previous page's response, or null for the first page after pageKey is
        // reset.
        request = createRequest(currentPage.pageKey, this, this);
        if (!ListUtils.isEmpty(headers)) {
          for (Header header : headers) {
            request.addHeader(header);
          }
        }

        if (request == null) {
          logStatus("Start request skip, the request is null");
          // A null request ends paging, so later loadMore calls are skipped.
          hasMore = false;
        } else {
          status = PageStatus.ONGOING;
          notifyStart(getLoadOp());
          if (clearCache) {
            request.clearCache();
          }
          request.execute();
          logStatus("Start request success");
        }
      } else {
        logStatus("Start request skip, no need load more");
      }
    }

    @Override
    public void onSuccess(P response) {
      // A null response is handled as an error with no VolleyError.
      if (response == null) {
        onError(null);
      } else {
        if (refreshing) {
          clearData();
        }
        if (request != null) {
          if (cacheLoaded) {
            status = PageStatus.HIT_CACHE_AND_LOAD_SUCCESS;
            // For the first page, emptying pages here lets the second delivery pass the order check
            // in handlePage and replace the cached page; later pages keep what is already shown.
            if (pageKey == null) {
              clearData();
            }
          } else if (request.getCache() == null) {
            status = PageStatus.MISS_CACHE_AND_LOAD_SUCCESS;
          } else if (request.getCache().isIntermediate()) {
            status = PageStatus.HIT_CACHE_INTERMEDIATE;
          } else {
            status = PageStatus.HIT_CACHE_SUCCESS;
          }
        }
        // Marks that this loader has delivered once, so a second delivery, the network result
        // after a cached one, is labelled HIT_CACHE_AND_LOAD_SUCCESS.
        cacheLoaded = true;
        handlePage(this, response);
        logStatus("Finish request, current page is " + status.name() + ", " + (request != null ? request.getDebugInfo() : "last request"));
      }
    }

    @Override
    public void onError(VolleyError error) {
      // Read before refreshing is reset so the error reports the same op the start notified.
      DataLoadListener.Op op = getLoadOp();
      request = null;
      refreshing = false;
      cacheLoaded = false;
      // Every other failure, including after a full cache hit, counts as
      // MISS_CACHE_AND_LOAD_FAILED.
      if (status == PageStatus.HIT_CACHE_INTERMEDIATE) {
        status = PageStatus.HIT_CACHE_AND_LOAD_FAILED;
      } else {
        status = PageStatus.MISS_CACHE_AND_LOAD_FAILED;
      }
      notifyError(op, error);
      logStatus("Finish request, error is " + error);
    }

  }

}
