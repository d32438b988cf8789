/*
 * Wraps the shared ViewInspector singleton to attach logging data to Android views and to send log
 * events. Callers describe a view step by step: its page url and query parameters, module,
 * position, referrer link and the model it shows. Each of these is stored on the inspector for
 * that view. Private builders turn a model into card, content, feed and resource packages.
 * Consumption and task events are wrapped with an ExtraPackage before they reach the inspector.
 * The constructor must run before any other call, because it initializes the singleton that every
 * method delegates to.
 */
package com.brarofen.ripple_framework.log;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.api.proto.AppDetail;
import com.brarofen.logv3.model.packages.AppStatusPackage;
import com.brarofen.logv3.model.packages.CardPackage;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.FeedPackage;
import com.brarofen.logv3.model.packages.ResourcePackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.ViewEventLogger;
import app.core.PageParameterCreator;
import app.core.UriUtils;
import app.core.ViewDescriptor;
import app.core.ViewInspector;

import org.apache.http.message.BasicNameValuePair;

public class Logger {

  /**
   * Names are lowercased before logging, so SELF_UPGRADE is sent as "self_upgrade".
   */
  public static enum Module {
    BOX, APPS, VIDEOS, FOLLOW, COMMENTS, SEARCH, DOWNLOAD, SETTINGS, ACCOUNT, ATTACHMENT, FEEDBACK, UI, ITEM, WELCOME, GALLERY, SELF_UPGRADE, NOTIFICATION,
      ME_APPS, GAME_DETAIL, LOCKSCREEN, GLANCE
  }

  /**
   * The Parcel constructor reads the two strings in the same order that writeToParcel writes them,
   * so the two methods must change together.
   */
  public static class PageParameter implements Parcelable {
    public static final Parcelable.Creator<PageParameter> CREATOR = new PageParameterCreator();
    public String name;
    public String value;

    public PageParameter(String name, String value) {
      this.name = name;
      this.value = value;
    }

    public PageParameter(Parcel in) {
      name = in.readString();
      value = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      out.writeString(name);
      out.writeString(value);
    }
  }

  /**
   * Singleton fetched once the inspector is initialized; every public method below delegates to
   * it.
   */
  private ViewInspector viewInspector;

  public Logger(Context context, ViewEventLogger eventLogger) {
    // init has to come before getInstance so that the field receives an initialized instance.
    ViewInspector.init(context, eventLogger);
    viewInspector = ViewInspector.getInstance();
  }

  public void attachContext(Context context) {
    viewInspector.attachContext(context);
  }

  public void bindView(View view) {
    viewInspector.bindView(view);
  }

  public void unbindView(View view) {
    viewInspector.unbindView(view);
  }

  /**
   * Delegates to the inspector's bindViewWithReferrer, while the method of that name here
   * delegates to bindViewWithParent.
   */
  public void bindViewWithParent(View view, View referrerView) {
    viewInspector.bindViewWithReferrer(view, referrerView);
  }

  public void logConsumption(ConsumptionEvent consumption, ContentPackage content,
                             AppStatusPackage appStatus) {
    // Builds the event from a builder seeded with the given consumption event, and puts content
    // and app status into one ExtraPackage.
    viewInspector.logEvent(new ConsumptionEvent.Builder(consumption), new ExtraPackage.Builder().content_package(content)
        .app_status_package(appStatus));
  }

  public void logConsumptionWithView(ConsumptionEvent consumption, ContentPackage content,
                             AppStatusPackage appStatus, ViewLogPackage viewLogPackage) {
    // Same as logConsumption, but also hands the view log package to the three-argument logEvent.
    viewInspector.logEvent(new ConsumptionEvent.Builder(consumption), new ExtraPackage.Builder().content_package(content)
        .app_status_package(appStatus), viewLogPackage);
  }

  public void logModuleEvent(Module module, ViewLogPackage.Action action, String name, Long value) {
    // Module.SEARCH, for example, is logged as module "search" together with the given action,
    // name and value.
    ViewLogPackage.Builder viewLogBuilder = new ViewLogPackage.Builder().module(module.name().toLowerCase())
        .action(action).name(name).value(value);
    TaskEvent.Builder taskEventBuilder = new TaskEvent.Builder()
      .action(TaskEvent.Action.VIEW_EVENT).view_log_package(viewLogBuilder.build());
    // Wrapped as a VIEW_EVENT task with a null model, so the extra package goes out empty.
    logTaskWithModel(taskEventBuilder, null);
  }

  public void logTaskWithModel(TaskEvent.Builder taskEventBuilder, Model model) {
    ExtraPackage.Builder extraPackageBuilder = new ExtraPackage.Builder();
    // Only a non-null model adds a content package; otherwise an empty ExtraPackage builder is
    // still passed on.
    if (model != null) {
      extraPackageBuilder.content_package(buildContentPackage(model));
    }
    viewInspector.logEvent(taskEventBuilder, extraPackageBuilder);
  }

  public void logTaskEvent(TaskEvent.Builder taskEventBuilder, ExtraPackage.Builder extraPackageBuilder) {
    viewInspector.logEvent(taskEventBuilder, extraPackageBuilder);
  }

  public void bindViewWithReferrer(View view, View referrerView) {
    viewInspector.bindViewWithParent(view, referrerView);
  }

  public com.brarofen.logv3.model.packages.ViewLogPackage getViewLogPackage(View view) {
    return viewInspector.getViewLogPackage(view);
  }

  public Logger withActivityPage(Activity activity, String url) {
    // The window's decor view serves as the root view that the page is attached to.
    return withPage(activity.getWindow().getDecorView(), url);
  }

  // Splits the query parameters off the url; on any parse failure the url is used as is
  public Logger withPage(View view, String url) {
    try {
      Uri uri = Uri.parse(url);
      List<PageParameter> parameters = null;
      Set<String> parameterNames = UriUtils.getQueryParameterNames(uri);
      // Only names with a non-null value become parameters; a url without a query leaves the list
      // null, so no page parameters are set.
      if (parameterNames != null && !parameterNames.isEmpty()) {
        parameters = new ArrayList<>(parameterNames.size());
        for (String parameterName : parameterNames) {
          String value = uri.getQueryParameter(parameterName);
          if (value != null) {
            parameters.add(new PageParameter(parameterName, value));
          }
        }
      }
      return withPageUrl(view, uri.buildUpon().query(null).toString(), parameters);
    } catch (Exception e) {
    }
    // Reached only after an exception; the url is stored unparsed and no parameters are set.
    return withPageUrl(view, url, null);
  }

  public Logger withPageUrl(View view, String url, List<PageParameter> parameters) {
    viewInspector.setViewDescriptor(view, new ViewDescriptor(url));
    // A null list skips setPageParameters entirely; otherwise each PageParameter is copied into a
    // BasicNameValuePair.
    if (parameters != null) {
      List<BasicNameValuePair> pageParameters = new ArrayList<BasicNameValuePair>();
      for (PageParameter p : parameters) {
        pageParameters.add(new BasicNameValuePair(p.name, p.value));
      }
      viewInspector.setPageParameters(view, pageParameters);
    }
    return this;
  }

  public Logger logElement(View view, Module module, ViewLogPackage.Element element, ViewLogPackage.Action action,
      String name, Long value) {
    viewInspector.setModule(view, module.toString().toLowerCase()).logElement(view, element, action, null, name, value);
    // Cards and list items are also marked as containers after the element is logged.
    if (ViewLogPackage.Element.CARD == element || ViewLogPackage.Element.LIST_ITEM == element) {
      viewInspector.markContainer(view);
    }
    return this;
  }

  public Logger logModel(View view, Model model) {
    // A null model binds nothing and returns the logger as it is.
    if (model == null) {
      return this;
    }

    // Card, content and feed packages are always bound for a non-null model.
    viewInspector.bindCardPackage(view, buildCardPackage(model)).bindContentPackage(view, buildContentPackage(model));
    viewInspector.bindFeedPackage(view, buildFeedPackage(model));

    ResourcePackage resourcePackage = buildResourcePackage(model);
    // The resource package is bound only when the model has a provider that carries app details.
    if (resourcePackage != null) {
      viewInspector.bindResourcePackage(view, resourcePackage);
    }
    return this;
  }

  public Logger withPosition(View view, int position) {
    viewInspector.setPosition(view, position);
    return this;
  }

  public Logger markViewed(View view) {
    viewInspector.markViewed(view);
    return this;
  }

  /**
   * The card type is the template type; sub_type is set only when the current template differs
   * from it. The badge is stored as a string, the app detail's impression url as sub_status, and
   * the label is always set.
   */
  private CardPackage buildCardPackage(Model model) {
    CardPackage.Builder cardBuilder = new CardPackage.Builder().identity(model.getId()).type(
        model.getTemplateType().name());
    if (model.getTemplateType() != model.getCurrentTemplateType()) {
      cardBuilder.sub_type(model.getCurrentTemplateType().name());
    }
    if (model.getParent() != null) {
      cardBuilder.parent_id(model.getParent().getId());
    }
    // getChildren must not return null here; an empty list leaves num unset.
    if (!model.getChildren().isEmpty()) {
      cardBuilder.num(model.getChildren().size());
    }
    if (model.getBadge() != null) {
      cardBuilder.status(String.valueOf(model.getBadge()));
    }
    if (model.getAppDetail() != null) {
      cardBuilder.sub_status(model.getAppDetail().impr_url);
    }
    cardBuilder.tag(model.getLabel());
    return cardBuilder.build();
  }

  private ContentPackage buildContentPackage(Model model) {
    ContentPackage.Builder contentBuilder = new ContentPackage.Builder().title(model.getTitle()).sub_type(
        model.getContentType().name());
    // Identity is the app package name when the model has one, and the model id otherwise.
    if (model.hasPackageName()) {
      contentBuilder.identity(model.getAppDetail().package_name);
    } else {
      contentBuilder.identity(model.getId());
    }
    // A content type that matches none of these cases leaves the type unset.
    switch (model.getContentType()) {
      case APP:
        contentBuilder.type(ContentPackage.Type.APP);
        break;
      case GAME:
        contentBuilder.type(ContentPackage.Type.GAME);
        break;
      case VIDEO:
        contentBuilder.type(ContentPackage.Type.VIDEO);
        break;
      case SUGGESTION:
        contentBuilder.type(ContentPackage.Type.SUGGESTION);
        break;
      case FEED:
        contentBuilder.type(ContentPackage.Type.IAS);
        break;
    }
    // Bit 0x20 of the badge sets is_free to false, e.g. 0x21 & 0x20 = 0x20; without that bit
    // is_free is left unset rather than set to true.
    if (model.getBadge() != null && (model.getBadge().intValue() & 0x20) == 0x20) {
      contentBuilder.is_free(false);
    }
    return contentBuilder.build();
  }

  private FeedPackage buildFeedPackage(Model model) {
    FeedPackage.Builder feedBuilder = new FeedPackage.Builder().identity(model.getId());
    // Template and detail are set only for a non-empty strategy name and recommend reason.
    if (!TextUtils.isEmpty(model.getStrategyName())) {
      feedBuilder.template(model.getStrategyName());
    }
    if (!TextUtils.isEmpty(model.getRecommendReason())) {
      feedBuilder.detail(model.getRecommendReason());
    }
    return feedBuilder.build();
  }

  /**
   * Returns null when there is no provider or the provider has no app detail, and logModel then
   * skips binding.
   */
  private ResourcePackage buildResourcePackage(Model model) {
    Model provider = model.getProvider();
    if (provider == null) {
      return null;
    }

    AppDetail appDetail = provider.getAppDetail();
    if (appDetail == null) {
      return null;
    }

    ResourcePackage.Builder builder = new ResourcePackage.Builder().identity(appDetail.package_name)
        .provider_name(appDetail.title).sub_type(provider.getContentType().name());
    // can_download is set only for a non-null, non-empty apk value; otherwise it stays unset.
    if (appDetail.apk != null && !appDetail.apk.isEmpty()) {
      builder.can_download(true);
    }
    // The IOS platform maps to PARTNER_PRIVATE; any other platform, or none, maps to WDJ_HOSTED.
    if (appDetail.app_platform != null && appDetail.app_platform == AppDetail.AppPlatform.IOS) {
      builder.type(ResourcePackage.Type.PARTNER_PRIVATE);
    } else {
      builder.type(ResourcePackage.Type.WDJ_HOSTED);
    }
    return builder.build();
  }
}
