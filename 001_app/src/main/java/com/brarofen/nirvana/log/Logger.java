/*
 * Abstract analytics facade: it initializes LogManager, keeps the shared instance and forwards
 * activity lifecycle, view tracking, page and event calls to it. Subclasses turn a domain object T
 * into content, feed, resource and card packages. Those packages are attached either to an
 * outgoing event through sendTaskEvent or to a view through trackViewContent. View and task events
 * are assembled from ViewLogPackage and TaskEvent builders with lower-cased module names and go
 * out through sendTaskEvent. Page tracking splits a URL's query into name/value parameters before
 * registering the page.
 */
package com.brarofen.nirvana.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brarofen.base.log.Log;
import com.brarofen.base.utils.UrlExtractor;
import com.brarofen.logv3.LogConfig;
import com.brarofen.logv3.model.packages.AppStatusPackage;
import com.brarofen.logv3.model.packages.CardPackage;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.FeedPackage;
import com.brarofen.logv3.model.packages.ResourcePackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.logv3.toolkit.LogManager;
import com.brarofen.logv3.toolkit.PageUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public abstract class Logger<T> {

    public final static String MODULE_BOX = "box";
    public final static String MODULE_APPS = "apps";
    public final static String MODULE_VIDEOS = "videos";
    public final static String MODULE_FOLLOW = "follow";
    public final static String MODULE_COMMENTS = "comments";
    public final static String MODULE_SEARCH = "search";
    public final static String MODULE_DOWNLOAD = "download";
    public final static String MODULE_SETTING = "setting";
    public final static String MODULE_ACCOUNT = "account";
    public final static String MODULE_ATTACHMENT = "attachment";
    public final static String MODULE_FEEDBACK = "feedback";
    public final static String MODULE_UI = "ui";
    public final static String MODULE_ITEM = "item";
    public final static String MODULE_WELCOME = "welcome";
    public final static String MODULE_GALLERY = "gallery";
    public final static String MODULE_SELF_UPGRADE = "self_upgrade";
    public final static String MODULE_NOTIFICATION = "notification";
    public final static String MODULE_ME_APPS = "me_apps";
    public final static String MODULE_GAME_DETAIL = "game_detail";
    public final static String MODULE_LOCKSCREEN = "lockscreen";
    public final static String MODULE_GLANCE = "glance";

    /**
     * LogManager instance fetched after init; every forwarding method below delegates to it.
     */
    private LogManager analytics;

    /**
     * init is called before getInstance, so the instance is fetched only after setup with this
     * context and config.
     */
    public Logger(Context context, LogConfig config) {
        LogManager.init(context, config);
        this.analytics = LogManager.getInstance();
    }

    /**
     * Used by sendTaskEvent and trackViewContent whenever data is non-null.
     */
    protected abstract ContentPackage buildContentPackage(T data);

    /**
     * Called only from trackViewContent; its result is set on the view even if null.
     */
    protected abstract FeedPackage buildFeedPackage(T data);

    /**
     * May return null: trackViewContent then skips setResourcePackage, while sendTaskEvent passes
     * the value to the extra package as it is.
     */
    protected abstract ResourcePackage buildResourcePackage(T data);

    /**
     * Called only from trackViewContent, together with buildContentPackage.
     */
    protected abstract CardPackage buildCardPackage(T data);

    public void trackActivityCreate(Activity activity, Intent intent, Bundle savedInstanceState) {
        analytics.trackActivityCreate(activity, intent, savedInstanceState);
    }

    public void trackActivityStart(Activity activity, Intent intent) {
        analytics.trackActivityStart(activity, intent);
    }

    public void trackActivityStop(Activity activity, Intent intent) {
        analytics.trackActivityStop(activity, intent);
    }

    public void trackActivityResume(Activity activity) {
        analytics.trackActivityResume(activity);
    }

    public void trackActivityPause(Activity activity) {
        analytics.trackActivityPause(activity);
    }

    public void attachContext(Context context) {
        analytics.attachContext(context);
    }

    public void trackView(View view) {
        analytics.trackView(view);
    }

    public void untrackView(View view) {
        analytics.untrackView(view);
    }

    public void trackViewPair(View left, View right) {
        analytics.trackViewPair(left, right);
    }

    /**
     * Passes null data, so sendTaskEvent adds an empty extra package with no content or resource
     * package.
     */
    public void logViewEvent(@NonNull String module, @NonNull ViewLogPackage.Action action, @Nullable String name, @Nullable Long value) {
        logViewEventWithExtra(module, action, name, value, null);
    }

    /**
     * The view log package is wrapped in a TaskEvent with action VIEW_EVENT; module is
     * lower-cased, so "Search" is sent as "search", matching MODULE_SEARCH.
     */
    public void logViewEventWithExtra(@NonNull String module, @NonNull ViewLogPackage.Action action, @Nullable String name, @Nullable Long value, T data) {
        ViewLogPackage.Builder builder = new ViewLogPackage.Builder();
        builder.module(module.toLowerCase()).action(action).name(name).value(value);
        TaskEvent.Builder builder2 = new TaskEvent.Builder();
        builder2.action(TaskEvent.Action.VIEW_EVENT).view_log_package(builder.build());
        sendTaskEvent(builder2, data);
    }

    public void logTaskEvent(@NonNull String module, @NonNull TaskEvent.Action action, @Nullable TaskEvent.Status status, @Nullable TaskEvent.Result result, @Nullable String resultInfo, @Nullable Long effectNum) {
        logTaskEventWithExtra(module, action, status, result, resultInfo, effectNum, null);
    }

    /**
     * Status, result, result info and effect count are copied as given, nulls included.
     */
    public void logTaskEventWithExtra(@NonNull String module, @NonNull TaskEvent.Action action, @Nullable TaskEvent.Status status, @Nullable TaskEvent.Result result, @Nullable String resultInfo, @Nullable Long effectNum, @Nullable T data) {
        TaskEvent.Builder builder = new TaskEvent.Builder().action(action).status(status).result(result).result_info(resultInfo).effect_num(effectNum);
        // A view log package carrying only the module is attached only when module is non-null.
        if (module != null) {
            ViewLogPackage.Builder builder1 = new ViewLogPackage.Builder();
            builder1.module(module.toLowerCase());
            builder.view_log_package(builder1.build());
        }
        sendTaskEvent(builder, data);
    }

    /**
     * An ExtraPackage builder is always sent; with null data it stays empty, otherwise it holds
     * T's content and resource packages.
     */
    public void sendTaskEvent(TaskEvent.Builder builder, T data) {
        ExtraPackage.Builder builder1 = new ExtraPackage.Builder();
        if (data != null) {
            builder1.content_package(buildContentPackage(data)).resource_package(buildResourcePackage(data));
        }
        analytics.sendEvent(builder, builder1);
    }

    /**
     * Null data leaves the view untouched. Otherwise card, content and feed packages are always
     * set on the view, and the resource package only when non-null. Returns this so calls can be
     * chained.
     */
    public Logger trackViewContent(@NonNull View view, @Nullable T data) {
        if (data != null) {
            analytics
                    .setCardPackage(view, buildCardPackage(data))
                    .setContentPackage(view, buildContentPackage(data));
            analytics.setFeedPackage(view, buildFeedPackage(data));
            ResourcePackage pkg = buildResourcePackage(data);
            if (pkg != null) {
                analytics.setResourcePackage(view, pkg);
            }
        }
        return this;
    }

    /**
     * The event is copied into a fresh builder; the extras carry the content and app status
     * packages, and no resource package.
     */
    public void logConsumption(ConsumptionEvent event, ContentPackage contentPackage, AppStatusPackage appStatusPackage) {
        ConsumptionEvent.Builder builder = new ConsumptionEvent.Builder(event);
        ExtraPackage.Builder builder2 = new ExtraPackage.Builder()
                .content_package(contentPackage).app_status_package(appStatusPackage);
        analytics.sendConsumptionEvent(builder, builder2);
    }

    /**
     * Same packaging as logConsumption, with viewLogPackage also handed to LogManager.
     */
    public void logConsumptionWithViewLog(ConsumptionEvent event, ContentPackage contentPackage, AppStatusPackage appStatusPackage, ViewLogPackage viewLogPackage) {
        ConsumptionEvent.Builder builder = new ConsumptionEvent.Builder(event);
        ExtraPackage.Builder builder2 = new ExtraPackage.Builder()
                .content_package(contentPackage).app_status_package(appStatusPackage);
        analytics.sendConsumptionEventWithViewLog(builder, builder2, viewLogPackage);
    }

    /**
     * Sends both builders unchanged, without the ExtraPackage that sendTaskEvent builds from T.
     */
    public void sendEvent(TaskEvent.Builder builder1, ExtraPackage.Builder builder2) {
        analytics.sendEvent(builder1, builder2);
    }

    public void markViewVisible(View view) {
        analytics.markViewVisible(view);
    }

    public void trackViewBinding(View view1, View view2) {
        analytics.trackViewBinding(view1, view2);
    }

    public void trackViewHidden(View view) {
        analytics.trackViewHidden(view);
    }

    public void flush() {
        analytics.flush();
    }

    public ViewLogPackage getViewLogPackage(View view) {
        return analytics.getViewLogPackage(view);
    }

    /**
     * The window's decor view serves as the view the page is registered on.
     */
    public Logger trackPage(@NonNull Activity activity, @NonNull String url) {
        return trackPageUrl(activity.getWindow().getDecorView(), url);
    }

    /**
     * Starts with no explicit parameters, so only those found in the URL's query are logged.
     */
    public Logger trackPageUrl(@NonNull View view, @NonNull String url) {
        return trackPageWithParams(view, url, (List<PageParameter>) null);
    }

    // Query parameters of the URL are logged as page parameters, the page itself without its query.
    private Logger trackPageWithParams(@NonNull View view, @NonNull String url, @Nullable List<PageParameter> params) {
        // A null list is replaced so the later add and isEmpty calls work.
        if (params == null) {
            params = new ArrayList<>();
        }
        try {
            Uri uri = Uri.parse(url);
            Set<String> keys = UrlExtractor.getQueryParameterNames(uri);
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    String value = uri.getQueryParameter(key);
                    // Keys whose getQueryParameter value is null are skipped.
                    if (value != null) {
                        params.add(new PageParameter(key, value));
                    }
                }
                // The query is stripped only when at least one key was found; otherwise url stays
                // as given.
                url = uri.buildUpon().query(null).toString();
            }
        } catch (Exception e) {
            // On any parsing failure the url is kept as it was at that point, along with whatever
            // parameters were added before the exception.
            Log.printStackTrace(e);
        }

        // The page is always set; parameters are converted to BasicNameValuePair and set only when
        // at least one exists.
        PageUrl page = new PageUrl(url);
        analytics.setPage(view, page);
        if (!params.isEmpty()) {
            List<BasicNameValuePair> parameters = new ArrayList<>();
            for (PageParameter param : params) {
                parameters.add(new BasicNameValuePair(param.name, param.value));
            }

            analytics.setPageParameters(view, parameters);
        }
        return this;
    }

    /**
     * The module is lower-cased and the element log is set with a null fourth argument; CARD and
     * LIST_ITEM elements are also marked as cards.
     */
    public Logger logElementEvent(@NonNull View view, @NonNull String module, @NonNull ViewLogPackage.Element element, @NonNull ViewLogPackage.Action action, @Nullable String name, @Nullable Long value) {
        analytics.setModule(view, module.toLowerCase()).setElementLog(view, element, action, null, name, value);
        if (ViewLogPackage.Element.CARD == element || ViewLogPackage.Element.LIST_ITEM == element) {
            analytics.markAsCard(view);
        }
        return this;
    }

    /**
     * Builds a content package of type APP from title and identity and attaches it to the view.
     */
    public Logger logAppContent(@NonNull View view, @NonNull String title, @NonNull String identity) {
        ContentPackage.Builder builder = new ContentPackage.Builder()
                .title(title)
                .type(ContentPackage.Type.APP)
                .identity(identity);
        analytics.setContentPackage(view, builder.build());
        return this;
    }

    /**
     * Returns this so view setup calls can be chained.
     */
    public Logger setViewPosition(View view, int position) {
        analytics.setPosition(view, position);
        return this;
    }

    public Logger markViewDirty(View view) {
        analytics.markViewDirty(view);
        return this;
    }

    /**
     * Name/value pair that Android can parcel. The parcel constructor reads name and then value,
     * the same order in which writeToParcel writes them, so a change to one must be made in the
     * other too.
     */
    public static class PageParameter implements Parcelable {

        public String name;
        public String value;

        public PageParameter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Android's Parcelable contract looks up this static field to recreate instances from a
         * Parcel.
         */
        public static final Parcelable.Creator<PageParameter> CREATOR = new PageParameterCreator();

        protected PageParameter(Parcel parcel) {
            this.name = parcel.readString();
            this.value = parcel.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }
    }
}
