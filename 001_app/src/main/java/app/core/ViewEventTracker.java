/*
 * Turns Android view-hierarchy activity into log reports. It covers page shows, card shows,
 * clicks, consumption, task, crash, app-active and app-start events, each wrapped in a
 * LogReportEvent with an EventPackage and an ExtraPackage and handed to eventLogger. Navigation
 * state carries across calls: currentPage and fromPage hold the current and previous page,
 * referClick holds the last click, and fromClick holds the click that led to the current page.
 * pageInfo caches the URL parts of the current page, and UrlBuilder combines them with each view's
 * own path segment, query params and titles to form URLs. Page tracking starts from
 * onContextAttached or onViewAttached, and trackAppStart with a NEW reason clears the state. The
 * attach, card, click, start and reset entry points throw unless they run on the main thread.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.logv3.model.packages.ApplicationActiveEvent;
import com.brarofen.logv3.model.packages.ApplicationCrashEvent;
import com.brarofen.logv3.model.packages.ApplicationStartEvent;
import com.brarofen.logv3.model.packages.ClickEvent;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.EventPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.LaunchSourcePackage;
import com.brarofen.logv3.model.packages.LogReportEvent;
import com.brarofen.logv3.model.packages.ShowEvent;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.UrlPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Relies on inherited helpers and eventLogger from ViewInspector to read logging tags from views
 * and to deliver the reports.
 */
class ViewEventTracker extends ViewInspector {

  /**
   * Page shown before currentPage, copied from currentPage whenever trackPage logs a new page, and
   * attached as from_page to show and consumption events.
   */
  private ViewLogPackage fromPage;
  /**
   * View log of the most recent click; each trackClick attaches the previous value as refer_click
   * and then replaces it.
   */
  private ViewLogPackage referClick;
  /**
   * Copy of referClick taken by updatePageUrl when a click's URL leads to a different page;
   * cleared when no click has been recorded.
   */
  private ViewLogPackage fromClick;
  /**
   * View log of the last logged page, used to drop repeated page shows with the same URL and
   * attached to consumption and crash events.
   */
  private ViewLogPackage currentPage;

  /**
   * URL parts of the current page as found by trackPage; buildUrlPackage falls back to it when no
   * PageInfo is passed, and buildPageUrl reads it directly.
   */
  private PageInfo pageInfo;

  ViewEventTracker(Context context, ViewEventLogger eventLogger) {
    super(context, eventLogger);
  }

  @Override
  public void onContextAttached(Context context) {
    if (!(context instanceof Activity)) {
      return;
    }
    checkMainThread();
    View root = ((Activity) context).getWindow().getDecorView();
    trackPage(root, true);
  }

  @Override
  public void onViewAttached(View rootView) {
    checkMainThread();
    trackPage(rootView, false);
  }

  @Override
  public void trackCardShow(View view) {
    checkMainThread();
    try {
      LogViewUtils.checkAttached(view);
      ViewLogPackage.Builder viewLogBuilder = buildViewLogBuilder(view, false, null);
      LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
      EventPackage.Builder eventBuilder = new EventPackage.Builder();
      ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();
      // Each navigation field is copied through a new builder, so the event holds snapshots that
      // later updates to the fields do not affect.
      showEventBuilder.type(ShowEvent.Type.CARD).view(viewLogBuilder.build()).from_page(new ViewLogPackage.Builder(fromPage).build()).refer_click(new ViewLogPackage.Builder(referClick).build()).from_click(new ViewLogPackage.Builder(fromClick).build());
      eventBuilder.show_event(showEventBuilder.build());
      logBuilder.event_package(eventBuilder.build());
      logBuilder.extra_package(buildExtraPackage(view).build());
      eventLogger.onEvent(logBuilder.real_time(true));
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void trackCardShow(View view, View subView) {
    checkMainThread();
    PageInfo pageInfo = findPageInfo(view);
    if (pageInfo == null) {
      return;
    }
    try {
      LogViewUtils.checkAttached(subView);
      ViewLogPackage.Builder viewLogBuilder = buildViewLogBuilder(subView, false, pageInfo);
      LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
      EventPackage.Builder eventBuilder = new EventPackage.Builder();
      ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();
      showEventBuilder.type(ShowEvent.Type.CARD).view(viewLogBuilder.build()).from_page(new ViewLogPackage.Builder(fromPage).build()).refer_click(new ViewLogPackage.Builder(referClick).build()).from_click(new ViewLogPackage.Builder(fromClick).build());
      eventBuilder.show_event(showEventBuilder.build());
      logBuilder.event_package(eventBuilder.build());
      logBuilder.extra_package(buildExtraPackage(subView).build());
      eventLogger.onEvent(logBuilder.real_time(true));
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void trackClick(View view) {
    checkMainThread();
    try {
      LogViewUtils.checkAttached(view);
      ViewLogPackage.Builder viewLogBuilder = buildViewLogBuilder(view, false, null);
      LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
      EventPackage.Builder eventBuilder = new EventPackage.Builder();
      ClickEvent.Builder clickEventBuilder = new ClickEvent.Builder();
      // Must run before referClick is overwritten below, because it compares this click's URL with
      // the previous click's.
      updatePageUrl(viewLogBuilder.url_package.url);
      clickEventBuilder.click(viewLogBuilder.build()).refer_click(new ViewLogPackage.Builder(referClick).build()).from_click(new ViewLogPackage.Builder(fromClick).build());
      // Replaced only after refer_click in this event was set from the old value, so each click
      // reports the click before it.
      referClick = viewLogBuilder.build();
      eventBuilder.click_event(clickEventBuilder.build());
      logBuilder.event_package(eventBuilder.build());
      logBuilder.extra_package(buildExtraPackage(view).build());
      eventLogger.onEvent(logBuilder.real_time(true));
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void trackClick(View view, View subView) {
    checkMainThread();
    PageInfo pageInfo = findPageInfo(view);
    if (pageInfo == null) {
      return;
    }
    try {
      LogViewUtils.checkAttached(subView);
      ViewLogPackage.Builder viewLogBuilder = buildViewLogBuilder(subView, false, pageInfo);
      LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
      EventPackage.Builder eventBuilder = new EventPackage.Builder();
      ClickEvent.Builder clickEventBuilder = new ClickEvent.Builder();
      updatePageUrl(viewLogBuilder.url_package.url);
      clickEventBuilder.click(viewLogBuilder.build()).refer_click(new ViewLogPackage.Builder(referClick).build()).from_click(new ViewLogPackage.Builder(fromClick).build());
      referClick = viewLogBuilder.build();
      eventBuilder.click_event(clickEventBuilder.build());
      logBuilder.event_package(eventBuilder.build());
      logBuilder.extra_package(buildExtraPackage(subView).build());
      eventLogger.onEvent(logBuilder.real_time(true));
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void trackConsumption(ConsumptionEvent.Builder consumptionEventBuilder, ExtraPackage.Builder extraBuilderp) {
    consumptionEventBuilder.view(currentPage).from_page(fromPage);
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    eventBuilder.consumption_event(consumptionEventBuilder.build());
    logBuilder.event_package(eventBuilder.build());
    logBuilder.extra_package(extraBuilderp.build());
    eventLogger.onEvent(logBuilder.real_time(true));
  }

  @Override
  public void trackConsumption(ConsumptionEvent.Builder consumptionEventBuilder, ExtraPackage.Builder extraBuilderp, ViewLogPackage vlp) {
    consumptionEventBuilder.view(vlp).from_page(fromPage);
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    eventBuilder.consumption_event(consumptionEventBuilder.build());
    logBuilder.event_package(eventBuilder.build());
    logBuilder.extra_package(extraBuilderp.build());
    eventLogger.onEvent(logBuilder.real_time(true));
  }

  @Override
  public void trackTask(TaskEvent.Builder Builder, ExtraPackage.Builder extraBuilderp) {
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    eventBuilder.task_event(Builder.build());
    logBuilder.event_package(eventBuilder.build());
    logBuilder.extra_package(extraBuilderp.build());
    eventLogger.onEvent(logBuilder.real_time(false));
  }

  @Override
  public void trackCrash(ApplicationCrashEvent.Type type, String details) {
    ApplicationCrashEvent.Builder crashBuilder = new ApplicationCrashEvent.Builder();
    crashBuilder.detail(details).type(type);
    crashBuilder.view(currentPage);
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    eventBuilder.crash_event(crashBuilder.build());
    logBuilder.event_package(eventBuilder.build());
    ExtraPackage.Builder extraBuilder = new ExtraPackage.Builder();
    extraBuilder.device_package(eventLogger.getDevicePackage());
    logBuilder.extra_package(extraBuilder.build());
    if (type == ApplicationCrashEvent.Type.ANR) {
      eventLogger.onEvent(logBuilder.real_time(false));
    } else {
      eventLogger.onEventSync(logBuilder);
    }
  }

  @Override
  public void trackAppActive() {
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    ApplicationActiveEvent.Builder apBuilder = new ApplicationActiveEvent.Builder();
    eventBuilder.active_event(apBuilder.build());
    logBuilder.event_package(eventBuilder.build());
    ExtraPackage.Builder extraBuilder = new ExtraPackage.Builder();
    extraBuilder.device_package(eventLogger.getDevicePackage());
    logBuilder.extra_package(extraBuilder.build());
    eventLogger.onEvent(logBuilder.real_time(true));
  }

  @Override
  public void trackAppStart(LaunchSourcePackage source, ApplicationStartEvent event) {
    checkMainThread();
    if (event.reason == ApplicationStartEvent.Reason.NEW) {
      referClick = null;
      fromClick = null;
      fromPage = null;
      reset();
    }
    if (event.reason != ApplicationStartEvent.Reason.RESTART) {
      eventLogger.recordLaunchSource(source);
    }
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    eventBuilder.start_event(event);
    logBuilder.event_package(eventBuilder.build());
    logBuilder.extra_package(new ExtraPackage.Builder().build());
    eventLogger.onEvent(logBuilder.real_time(true));
  }

  @Override
  public void reset() {
    checkMainThread();
    pageInfo = null;
    currentPage = null;
  }

  @Override
  public ViewLogPackage buildViewLog(View view) {
    if (view == null) {
      return null;
    }
    UrlBuilder urlBuilder = new UrlBuilder();
    UrlPackage.Builder urlPackageBuilder = new UrlPackage.Builder();
    PageInfo pi = new PageInfo();
    pi.vertical = findVertical(view);
    pi.pathSegment = findPathSegment(view);
    pi.title = findTitle(view);
    pi.params = findParams(view);
    // Only null counts as absent here; a non-null but empty title or path text passes this check
    // yet adds nothing to the URL.
    if (pi.pathSegment == null && pi.title == null) {
      return null;
    }
    if (pi.pathSegment != null && !TextUtils.isEmpty(pi.pathSegment.getText())) {
      urlBuilder.addPathSegment(pi.pathSegment);
    }
    if (!TextUtils.isEmpty(pi.title)) {
      urlBuilder.addFragment(pi.title);
    }
    if (pi.params != null) {
      urlBuilder.addQueryParams(pi.params);
    }
    if (pi.vertical != null) {
      urlPackageBuilder.vertical(pi.vertical);
    }
    UrlResult result = urlBuilder.build();
    String module = findModuleName(view);
    ViewEventInfo info = findEventInfo(view);
    ViewLogPackage.IndexPackage index = findIndex(view);

    ViewLogPackage.Builder viewLogBuilder = new ViewLogPackage.Builder();
    if (info == null) {
      return null;
    }
    viewLogBuilder.module(module).name(info.label).action(info.action).element(info.element).value(info.timestamp).url_package(urlPackageBuilder.url(result.url).normalized_url(result.normalizedUrl).build());
    if (index != null) {
      viewLogBuilder.index(index);
    }
    return viewLogBuilder.build();
  }

  static class UrlBuilder {

    private final List<LogTag> pathSegments = new LinkedList<LogTag>();
    private final List<String> fragments = new LinkedList<String>();
    private final List<BasicNameValuePair> queryParams = new LinkedList<BasicNameValuePair>();

    private UrlBuilder() {
    }

    private UrlBuilder addPathSegment(LogTag pathSegment) {
      pathSegments.add(pathSegment);
      return this;
    }

    private UrlBuilder addFragment(String fragment) {
      fragments.add(fragment);
      return this;
    }

    private UrlBuilder addQueryParams(List<BasicNameValuePair> params) {
      queryParams.addAll(params);
      return this;
    }

    private UrlResult build() {
      // Example: two segments whose string forms are a and b (the last one enabled), param x=1 and
      // fragment T give url "a/b?x=1#T" and normalized "a/b#T". With no parts at all, both strings
      // are empty.
      StringBuilder sb = new StringBuilder();
      StringBuilder normalizedSb = new StringBuilder();
      // Only the last segment's isEnabled decides, and a disabled last segment drops the whole
      // path, including earlier segments.
      if (!pathSegments.isEmpty() && pathSegments.get(pathSegments.size() - 1).isEnabled()) {
        String pathSegment = TextUtils.join("/", pathSegments);
        sb.append(pathSegment);
        normalizedSb.append(pathSegment);
      }
      // query parameters only go into the full url, not the normalized one
      if (!queryParams.isEmpty()) {
        // URLEncodedUtils.format joins the pairs with '&' in form encoding, so x=1 and y="a b"
        // become "x=1&y=a+b".
        sb.append('?').append(URLEncodedUtils.format(queryParams, "utf-8"));
      }
      if (!fragments.isEmpty()) {
        // Several titles stack, so page title Feed and card title Item give "#Feed#Item";
        // updatePageUrl's split on '#' keeps only the text before the first one.
        String fragment = TextUtils.join("#", fragments);
        sb.append('#').append(fragment);
        normalizedSb.append('#').append(fragment);
      }
      return new UrlResult(sb.toString(), normalizedSb.toString());
    }

  }

  private static void checkMainThread() {
    // Compares looper identity; the navigation fields are unsynchronized, so they are meant to
    // change on one thread only.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException("Must be called in UI thread.");
    }
  }

  private boolean trackPage(View rootView, boolean isInActivity) {
    // Called before any check, so it runs even when no page event is logged below.
    reportElement(rootView, ViewLogPackage.Element.PAGE, null, null);
    if (isInActivity) {
      pageInfo = findPageInfo(rootView);
    } else {
      pageInfo = new PageInfo();
      pageInfo.vertical = findVertical(rootView);
      pageInfo.pathSegment = findPathSegment(rootView);
      pageInfo.title = findTitle(rootView);
      pageInfo.params = findParams(rootView);
      // A failed lookup also clears the cached pageInfo, so later card and click URLs lose their
      // page parts until a page is found again; currentPage stays unchanged.
      if (pageInfo.pathSegment == null && pageInfo.title == null) {
        pageInfo = null;
        return false;
      }
    }
    if (pageInfo == null) {
      return false;
    }
    // With root true the URL comes from buildPageUrl, which reads this.pageInfo, so pageInfo must
    // be non-null at this point, as checked above.
    ViewLogPackage.Builder viewLogBuilder = buildViewLogBuilder(rootView, true, null);
    LogReportEvent.Builder logBuilder = new LogReportEvent.Builder();
    EventPackage.Builder eventBuilder = new EventPackage.Builder();
    ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();
    // For example, a path tag with empty text and an empty title yield an empty URL, and no event
    // is logged.
    if (viewLogBuilder.url_package == null || TextUtils.isEmpty(viewLogBuilder.url_package.url)) {
      return false;
    }
    // Attaching the same page again, with the same full URL including query and fragments, logs
    // nothing and leaves fromPage unchanged.
    if ((currentPage != null) && (currentPage.url_package != (null)) && (currentPage.url_package.url != null) && currentPage.url_package.url.equals(viewLogBuilder.url_package.url)) {
      return false;
    }
    updatePageUrl(viewLogBuilder.url_package.url);
    // Must happen before currentPage is replaced, so that fromPage receives the page being left.
    fromPage = new ViewLogPackage.Builder(currentPage).build();
    currentPage = viewLogBuilder.build();
    showEventBuilder.type(ShowEvent.Type.PAGE).view(viewLogBuilder.build()).from_page(new ViewLogPackage.Builder(fromPage).build()).refer_click(new ViewLogPackage.Builder(referClick).build()).from_click(new ViewLogPackage.Builder(fromClick).build());
    eventBuilder.show_event(showEventBuilder.build());
    logBuilder.event_package(eventBuilder.build());
    logBuilder.extra_package(buildExtraPackage(rootView).build());
    eventLogger.onEvent(logBuilder.real_time(true));
    return true;
  }

  private ViewLogPackage.Builder buildViewLogBuilder(View view, boolean root, PageInfo pi) {
    // With root true the URL holds only the cached page parts; otherwise it holds pi's parts (or
    // the cached ones) followed by the view's own. The builder is returned unbuilt so callers can
    // read url_package.url first.
    String module = findModuleName(view);
    ViewEventInfo info = findEventInfo(view);
    ViewLogPackage.IndexPackage index = findIndex(view);

    ViewLogPackage.Builder viewLogBuilder = new ViewLogPackage.Builder();
    viewLogBuilder.module(module).name(info.label).action(info.action).element(info.element).value(info.timestamp).url_package(root ? buildPageUrl(view) : buildUrlPackage(view, pi));
    if (index != null) {
      viewLogBuilder.index(index);
    }
    return viewLogBuilder;
  }

  class PageInfo {

    private UrlPackage.Vertical vertical;
    private LogTag pathSegment;
    private String title;
    private List<BasicNameValuePair> params;
  }

  private void updatePageUrl(String url) {
    // With no previous click, fromClick is cleared. A URL that matches the previous click's URL,
    // or matches it before the first '#', leaves fromClick unchanged. Any other URL, including one
    // null and one non-null, copies referClick into fromClick. Example: "home#Feed" then
    // "home#Item" keeps fromClick, while "home?x=1#A" then "home?x=2#A" sets it, because the query
    // lies before '#'.
    if (referClick == null) {
      fromClick = null;
      return;
    }
    if (url == null && referClick.url_package.url == null) {
      return;
    } else if (url != null && referClick.url_package.url != null) {
      if (url.equals(referClick.url_package.url)) {
        return;
      }
      if (TextUtils.equals(url.split("#")[0], referClick.url_package.url.split("#")[0])) {
        return;
      }
      fromClick = new ViewLogPackage.Builder(referClick).build();
    } else {
      fromClick = new ViewLogPackage.Builder(referClick).build();
    }
  }

  private UrlPackage buildPageUrl(View pageView) {
    // Builds the URL from the cached pageInfo alone; the only caller, buildViewLogBuilder in root
    // mode, reaches it from trackPage after pageInfo was checked for null.
    UrlBuilder urlBuilder = new UrlBuilder();
    UrlPackage.Builder urlPackageBuilder = new UrlPackage.Builder();
    if (pageInfo.pathSegment != null && !TextUtils.isEmpty(pageInfo.pathSegment.getText())) {
      urlBuilder.addPathSegment(pageInfo.pathSegment);
    }
    if (!TextUtils.isEmpty(pageInfo.title)) {
      urlBuilder.addFragment(pageInfo.title);
    }
    if (pageInfo.params != null) {
      urlBuilder.addQueryParams(pageInfo.params);
    }
    if (pageInfo.vertical != null) {
      urlPackageBuilder.vertical(pageInfo.vertical);
    }
    UrlResult result = urlBuilder.build();
    return urlPackageBuilder.url(result.url).normalized_url(result.normalizedUrl).build();
  }

  private UrlPackage buildUrlPackage(View view, PageInfo pageInfo) {
    // Page parts are added before view parts, so a page path home, page title Feed and card title
    // Item render as "home#Feed#Item". Page params come before view params, and the view's
    // vertical is applied after the page's.
    if (pageInfo == null) {
      pageInfo = this.pageInfo;
    }
    UrlBuilder urlBuilder = new UrlBuilder();
    UrlPackage.Builder urlPackageBuilder = new UrlPackage.Builder();
    if (pageInfo != null) {
      if (pageInfo.pathSegment != null && !TextUtils.isEmpty(pageInfo.pathSegment.getText())) {
        urlBuilder.addPathSegment(pageInfo.pathSegment);
      }
      if (!TextUtils.isEmpty(pageInfo.title)) {
        urlBuilder.addFragment(pageInfo.title);
      }
      if (pageInfo.params != null) {
        urlBuilder.addQueryParams(pageInfo.params);
      }
      if (pageInfo.vertical != null) {
        urlPackageBuilder.vertical(pageInfo.vertical);
      }
    }
    collectUrlParts(view, urlBuilder, urlPackageBuilder);
    UrlResult result = urlBuilder.build();
    return urlPackageBuilder.url(result.url).normalized_url(result.normalizedUrl).build();
  }

  private void collectUrlParts(View view, UrlBuilder urlBuilder, UrlPackage.Builder ubb) {
    // Adds only the given view's own parts. A path tag with empty text and an empty title are
    // skipped, and a params list is added whenever it is non-null.
    UrlPackage.Vertical vertical = ViewInspector.findVertical(view);
    LogTag tag = ViewInspector.findPathSegment(view);
    String title = ViewInspector.findTitle(view);
    List<BasicNameValuePair> params = findParams(view);
    if (tag != null && !TextUtils.isEmpty(tag.getText())) {
      urlBuilder.addPathSegment(tag);
    }
    if (!TextUtils.isEmpty(title)) {
      urlBuilder.addFragment(title);
    }
    if (params != null) {
      urlBuilder.addQueryParams(params);
    }
    if (vertical != null) {
      ubb.vertical(vertical);
    }
  }

  // Breadth-first search from the root view for the first view carrying page info.
  private PageInfo findPageInfo(View view) {
    // Starting at getRootView lets any view in the window be passed. The first view with a
    // non-null path tag or title wins, even if its text is empty. The method returns null when no
    // view in the search qualifies.
    View rootView = view.getRootView();
    List<View> queue = new LinkedList<View>();
    queue.add(rootView);
    while (!queue.isEmpty()) {
      View v = queue.remove(0);
      // Children are queued before v is inspected, which keeps breadth-first order and costs
      // nothing when v matches and the method returns.
      collectChildViews(v, queue);
      UrlPackage.Vertical vertical = ViewInspector.findVertical(v);
      LogTag tag = ViewInspector.findPathSegment(v);
      String title = ViewInspector.findTitle(v);
      List<BasicNameValuePair> params = findParams(v);
      if (tag != null || title != null) {
        PageInfo result = new PageInfo();
        result.vertical = vertical;
        result.title = title;
        result.pathSegment = tag;
        result.params = params;
        return result;
      }
    }
    return null;
  }

  protected static void collectChildViews(View parentView, List<View> layers) {
    // Narrows the page search. A ViewPager contributes only its current page, and the content
    // FrameLayout contributes only its last, top-most child (the one at index 2 when it has
    // three). Other groups contribute every child that is not hidden, and a plain view contributes
    // nothing.
    if (!(parentView instanceof ViewGroup)) {
      return;
    }
    ViewGroup parent = (ViewGroup) parentView;
    if (parent instanceof ViewPager) {
      View currentPageView = LogViewUtils.findCurrentPageView((ViewPager) parent);
      if (currentPageView != null) {
        layers.add(currentPageView);
      }
    } else if (parent instanceof FrameLayout && parent.getId() == android.R.id.content) {
      if (parent.getChildCount() > 0) {
        layers.add(parent.getChildAt(parent.getChildCount() - 1));
      }
    } else {
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        if (!isHidden(child)) {
          layers.add(child);
        }
      }
    }
  }
}
