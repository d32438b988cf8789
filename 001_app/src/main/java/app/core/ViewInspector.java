package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.brarofen.log.R;
import com.brarofen.logv3.model.packages.CardPackage;
import com.brarofen.logv3.model.packages.ClickEvent;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.FeedPackage;
import com.brarofen.logv3.model.packages.ResourcePackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.UrlPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps the v3 logging facts of views in the views' tags (page, page params, module, position,
 * card and content packages) and turns page shows, element clicks, tasks and consumptions into
 * events for its ViewEventLogger. A view's page and module are those of the nearest view up its
 * parent chain (or its bound parent, for views outside the tree) that has one; its packages are
 * those of the nearest marked container. Card shows are logged for marked containers (trackable
 * views); the static getters read one view's own facts, for the log tree builders.
 */
public class ViewInspector {
  private static ViewInspector instance;

  private final Context context;
  private final ViewEventLogger eventLogger;
  /** The last element click, reported as refer_click of the next one. */
  private ViewLogPackage referClick;

  ViewInspector(Context context, ViewEventLogger eventLogger) {
    this.context = context;
    this.eventLogger = eventLogger;
  }

  public static void init(Context context, ViewEventLogger eventLogger) {
    instance = new ViewInspector(context.getApplicationContext(), eventLogger);
  }

  /**
   * The inspector of the last init, or null before it.
   */
  public static ViewInspector getInstance() {
    return instance;
  }

  /** The packages bound to one view, its last element event, and whether its page was shown. */
  static final class ViewPackages {
    CardPackage card;
    ContentPackage content;
    FeedPackage feed;
    ResourcePackage resource;
    ViewLogEvent eventInfo;
    boolean viewed;
  }

  private static View logicalParent(View view) {
    Object bound = view.getTag(R.id.tag_log_page_uri_anchor);
    if (bound instanceof View) {
      return (View) bound;
    }
    ViewParent parent = view.getParent();
    return parent instanceof View ? (View) parent : null;
  }

  private static Object findTag(View view, int key) {
    for (View v = view; v != null; v = logicalParent(v)) {
      Object value = v.getTag(key);
      if (value != null) {
        return value;
      }
    }
    return null;
  }

  private static ViewPackages packagesOf(View view, boolean create) {
    ViewPackages packages = (ViewPackages) view.getTag(R.id.tag_log_view_packages);
    if (packages == null && create) {
      packages = new ViewPackages();
      view.setTag(R.id.tag_log_view_packages, packages);
    }
    return packages;
  }

  public void setViewDescriptor(View view, ViewDescriptor descriptor) {
    view.setTag(R.id.tag_log_page_uri, descriptor);
  }

  public void setPageParameters(View view, List<BasicNameValuePair> parameters) {
    view.setTag(R.id.tag_log_page_uri_params, parameters);
  }

  public ViewInspector setModule(View view, String module) {
    view.setTag(R.id.tag_log_module, module);
    return this;
  }

  public void setPosition(View view, int position) {
    view.setTag(R.id.tag_log_index_packages, position);
  }

  /**
   * Makes the view the container whose packages its descendants' clicks carry.
   */
  public void markContainer(View view) {
    view.setTag(R.id.tag_log_view_enable_card_show, Boolean.TRUE);
  }

  public ViewInspector bindCardPackage(View view, CardPackage card) {
    packagesOf(view, true).card = card;
    return this;
  }

  public ViewInspector bindContentPackage(View view, ContentPackage content) {
    packagesOf(view, true).content = content;
    return this;
  }

  public ViewInspector bindFeedPackage(View view, FeedPackage feed) {
    packagesOf(view, true).feed = feed;
    return this;
  }

  public ViewInspector bindResourcePackage(View view, ResourcePackage resource) {
    packagesOf(view, true).resource = resource;
    return this;
  }

  /**
   * For a view outside the tree it belongs to, such as a popup's: lookups go on from parent.
   */
  public void bindViewWithParent(View view, View parent) {
    view.setTag(R.id.tag_log_page_uri_anchor, parent);
  }

  public void bindViewWithReferrer(View view, View referrer) {
    bindViewWithParent(view, referrer);
  }

  /**
   * Drops everything this inspector kept on the view.
   */
  public void unbindView(View view) {
    int[] keys = {R.id.tag_log_page_uri, R.id.tag_log_page_uri_params, R.id.tag_log_module,
        R.id.tag_log_index_packages, R.id.tag_log_view_enable_card_show,
        R.id.tag_log_view_packages, R.id.tag_log_page_uri_anchor};
    for (int key : keys) {
      view.setTag(key, null);
    }
  }

  /**
   * An activity shows its window's page.
   */
  public void attachContext(Context context) {
    if (context instanceof Activity) {
      bindView(((Activity) context).getWindow().getDecorView());
    }
  }

  /**
   * Logs a show of the view's page, if it has one.
   */
  public void bindView(View view) {
    ViewLogPackage page = getViewLogPackage(view);
    if (page.url_package != null) {
      eventLogger.onPageShow(page);
    }
  }

  /**
   * Like bindView, but only the first time for the view until it is unbound.
   */
  public void markViewed(View view) {
    ViewPackages packages = packagesOf(view, true);
    if (!packages.viewed) {
      packages.viewed = true;
      bindView(view);
    }
  }

  /**
   * The view's page, module and position, as a click on it would report them.
   */
  public ViewLogPackage getViewLogPackage(View view) {
    ViewLogPackage.Builder builder = new ViewLogPackage.Builder()
        .module((String) findTag(view, R.id.tag_log_module));
    ViewDescriptor page = (ViewDescriptor) findTag(view, R.id.tag_log_page_uri);
    if (page != null) {
      builder.url_package(new UrlPackage.Builder().url(page.url).normalized_url(page.url).build());
    }
    Integer position = (Integer) findTag(view, R.id.tag_log_index_packages);
    if (position != null) {
      builder.index(new ViewLogPackage.IndexPackage.Builder().index(position).build());
    }
    return builder.build();
  }

  /**
   * Logs a click on one element of the view; url, when given, stands for the page URL.
   */
  public void logElement(View view, ViewLogPackage.Element element, ViewLogPackage.Action action,
      String url, String name, Long value) {
    ViewLogPackage.Builder builder = new ViewLogPackage.Builder(getViewLogPackage(view))
        .element(element).action(action).name(name).value(value);
    if (url != null) {
      builder.url_package(new UrlPackage.Builder().url(url).normalized_url(url).build());
    }
    ViewLogPackage click = builder.build();
    packagesOf(view, true).eventInfo =
        new ViewLogEvent(element, action, getVertical(view), name, value);
    ExtraPackage.Builder extra = new ExtraPackage.Builder();
    for (View v = view; v != null; v = logicalParent(v)) {
      if (v.getTag(R.id.tag_log_view_enable_card_show) != null || v == view) {
        ViewPackages packages = packagesOf(v, false);
        if (packages != null && (packages.content != null || packages.resource != null)) {
          extra.content_package(packages.content).resource_package(packages.resource);
          break;
        }
      }
    }
    eventLogger.onClick(new ClickEvent.Builder().click(click).refer_click(referClick).build(),
        extra.build());
    referClick = click;
  }

  /**
   * Logs that the card view was shown, with its page, module, position and packages.
   */
  public void recordShow(View view) {
    ExtraPackage.Builder extra = getExtraBuilder(view);
    eventLogger.onCardShow(getViewLogPackage(view),
        (extra != null ? extra : new ExtraPackage.Builder()).build());
  }

  /**
   * An adapter bound the view at position.
   */
  public void recordBind(View view, int position) {
    setPosition(view, position);
  }

  /**
   * Whether cards inside this card are tracked too.
   */
  public boolean canDescend(View view) {
    return view.getTag(R.id.tag_log_view_enable_sub_card_show) != null;
  }

  /**
   * A card whose shows are logged: one marked as a container.
   */
  public static boolean isTrackable(View view) {
    return view.getTag(R.id.tag_log_view_enable_card_show) != null;
  }

  /**
   * A group whose descendants' shows are not logged.
   */
  public static boolean isBlockingContainer(ViewGroup group) {
    return group.getTag(R.id.tag_log_forbidden_page_show) != null;
  }

  /** The view's module, or null. */
  public static String getTitle(View view) {
    return (String) view.getTag(R.id.tag_log_module);
  }

  public static UrlPackage.Vertical getVertical(View view) {
    return (UrlPackage.Vertical) view.getTag(R.id.tag_log_page_vertical);
  }

  /** The page named on the view itself, or null. */
  public static LogTag getDescriptor(View view) {
    ViewDescriptor page = (ViewDescriptor) view.getTag(R.id.tag_log_page_uri);
    return page == null ? null : new LogTag(page.url);
  }

  /** The content and resource packages bound to the view itself, or null. */
  public static ExtraPackage.Builder getExtraBuilder(View view) {
    ViewPackages packages = packagesOf(view, false);
    if (packages == null) {
      return null;
    }
    return new ExtraPackage.Builder().content_package(packages.content)
        .resource_package(packages.resource);
  }

  public static ViewLogEvent getEventInfo(View view) {
    ViewPackages packages = packagesOf(view, false);
    return packages == null ? null : packages.eventInfo;
  }

  public static ViewLogPackage.IndexPackage getIndexPackage(View view) {
    Integer position = (Integer) view.getTag(R.id.tag_log_index_packages);
    return position == null ? null
        : new ViewLogPackage.IndexPackage.Builder().index(position).build();
  }

  @SuppressWarnings("unchecked")
  public static List<BasicNameValuePair> getParams(View view) {
    return (List<BasicNameValuePair>) view.getTag(R.id.tag_log_page_uri_params);
  }

  public void logEvent(TaskEvent.Builder task, ExtraPackage.Builder extra) {
    eventLogger.onTask(task.build(), extra.build());
  }

  public void logEvent(ConsumptionEvent.Builder consumption, ExtraPackage.Builder extra) {
    logEvent(consumption, extra, null);
  }

  public void logEvent(ConsumptionEvent.Builder consumption, ExtraPackage.Builder extra,
      ViewLogPackage view) {
    eventLogger.onConsumption(consumption.build(), extra.build(), view);
  }
}
