/*
 * Attaches custom RemoteViews to a wrapped notification and posts it. bind creates a compact and
 * an expanded view from the layouts of the model's viewType, where -1 means none. It fills the
 * text and small icon in both views; the expanded view also gets a cover image, key-value rows and
 * up to three action buttons. It then posts once through the notifier, using model.title as the
 * tag and model.priority as the id. Images missing from the loader's cache show a resource
 * placeholder and load asynchronously; the load listeners call applySmallIconBitmap or
 * applyImageBitmap with forceRender true, which clears the ticker and posts again.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.RSNotificationModel;

import java.util.Iterator;

public class NotificationViewBinder {
    private Context context;
    private final RSNotificationModel model;
    private final NotificationNotifier notifier;
    private final NotificationWrapper wrapper;

    public NotificationViewBinder(Context context, NotificationWrapper wrapper, RSNotificationModel model, NotificationNotifier notifier) {
        this.context = context;
        this.wrapper = wrapper;
        this.model = model;
        this.notifier = notifier;
    }

    public void bind() {
        RemoteViews contentV;
        RemoteViews bigContentV;
        // There is no compact view when the style has no layout (-1) or the wrapper reports none;
        // null is still passed on, which clears any content view the notification had.
        if (this.model.viewType.getContentLayoutId() == -1 || !this.wrapper.hasContentView()) {
            contentV = null;
        } else {
            contentV = new RemoteViews(this.context.getPackageName(), this.model.viewType.getContentLayoutId());
        }
        applyContentView(contentV);
        if (this.model.viewType.getBigContentLayoutId() != -1 && this.wrapper.hasBigContentView()) {
            bigContentV = new RemoteViews(this.context.getPackageName(), this.model.viewType.getBigContentLayoutId());
        } else {
            bigContentV = null;
        }
        applyBigContentView(bigContentV);
        // With a null notifier the views are built but nothing is posted.
        if (this.notifier != null) {
            this.notifier.notify(this.model.title, this.model.priority, this.wrapper);
        }
    }

    private void applyContentView(RemoteViews contentV) {
        // The view is stored on the wrapper before it is filled, so a cached small icon applied
        // through applySmallIconBitmap, which writes to the wrapper's views, lands on this same
        // object.
        this.wrapper.setContentView(contentV);
        if (contentV != null) {
            // false marks the compact view, so the key-value rows and the cover are skipped.
            applyTextContent(contentV, this.model, false);
            applySmallIcon(contentV, this.model, false);
        }
    }

    private void applyBigContentView(RemoteViews bigContentV) {
        this.wrapper.setBigContentView(bigContentV);
        if (bigContentV != null) {
            applyTextContent(bigContentV, this.model, true);
            applySmallIcon(bigContentV, this.model, true);
            // Action buttons are filled only for the expanded view.
            applyActions(bigContentV, this.model);
        }
    }

    void applyImageBitmap(int viewId, Bitmap bm, boolean forceRender) {
        // Cover bitmaps go only to the expanded view; visibility 0 is View.VISIBLE, which undoes
        // any hidden state.
        if (this.wrapper.getBigContentView() != null) {
            this.wrapper.getBigContentView().setViewVisibility(viewId, 0);
            this.wrapper.getBigContentView().setImageViewBitmap(viewId, bm);
        }
        // forceRender is true for asynchronous loads and false during the first bind, where bind
        // itself posts afterwards.
        if (this.notifier != null && forceRender) {
            // Re-post without a ticker so the update does not announce again.
            this.wrapper.setTickerEnabled(false);
            this.notifier.notify(this.model.title, this.model.priority, this.wrapper);
        }
    }

    /**
     * Sets the small icon in each view the wrapper holds; with forceRender it re-posts without a
     * ticker, as for cover images.
     */
    void applySmallIconBitmap(Bitmap bm, boolean forceRender) {
        if (this.wrapper.getBigContentView() != null) {
            this.wrapper.getBigContentView().setImageViewBitmap(R.id.small_icon, bm);
        }
        if (this.wrapper.getContentView() != null) {
            this.wrapper.getContentView().setImageViewBitmap(R.id.small_icon, bm);
        }
        if (this.notifier != null && forceRender) {
            this.wrapper.setTickerEnabled(false);
            this.notifier.notify(this.model.title, this.model.priority, this.wrapper);
        }
    }

    private void applyTextContent(RemoteViews contentV, RSNotificationModel model, boolean forceRender) {
        // The title view shows model.subText parsed as HTML, in every style.
        contentV.setTextViewText(R.id.title, Html.fromHtml(model.subText));
        switch (model.viewType) {
            case STYLE_TITLE_ONLY:
            case STYLE_TITLE_BUTTON:
                // 8 is View.GONE, so the title-only styles hide the content line.
                contentV.setViewVisibility(R.id.content, 8);
                return;
            case STYLE_TITLE_SUBTITLE:
            case STYLE_TITLE_SUBTITLE_BUTTON:
                // Subtitle styles hide the content line when ticker is null or empty, rather than
                // showing a blank row.
                if (TextUtils.isEmpty(model.ticker)) {
                    contentV.setViewVisibility(R.id.content, 8);
                    return;
                }
                contentV.setViewVisibility(R.id.content, 0);
                contentV.setTextViewText(R.id.content, Html.fromHtml(model.ticker));
                return;
            case STYLE_SCENE:
                contentV.setViewVisibility(R.id.content, 0);
                // The scene style sets ticker as plain text, without HTML parsing, and adds
                // key-value rows only when forceRender is true.
                contentV.setTextViewText(R.id.content, model.ticker);
                if (forceRender) {
                    applyKeyValues(contentV, model);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void applySmallIcon(RemoteViews contentV, RSNotificationModel model, boolean forceRender) {
        // A body that is not an http or https URL counts as absent, and the kind resource is shown
        // instead.
        if (!URLUtil.isNetworkUrl(model.body)) {
            contentV.setImageViewResource(R.id.small_icon, model.kind);
        } else {
            Bitmap bm = RoshanApplication.getProcessConfig().getImageLoader().getCachedBitmap(model.body);
            // On a cache miss or a recycled bitmap, the kind resource shows now and
            // SmallIconLoadListener applies the loaded bitmap later and re-posts.
            if (bm == null || bm.isRecycled()) {
                contentV.setImageViewResource(R.id.small_icon, model.kind);
                RoshanApplication.getProcessConfig().getImageLoader().loadBitmap(model.body, new SmallIconLoadListener(this, model));
            } else {
                // A cached bitmap goes through applySmallIconBitmap, which writes to the wrapper's
                // stored views rather than to contentV.
                applySmallIconBitmap(bm, false);
            }
        }
        if (!forceRender) {
            return;
        }
        switch (model.viewType) {
            case STYLE_SCENE:
                // For the scene cover, iconRes is the placeholder and channelId is used as the
                // image URL.
                applyImage(contentV, R.id.cover, model.iconRes, model.channelId);
                return;
            default:
        }
    }

    /**
     * Shows the icon resource in viewId when imageUrl is not a network URL or is not cached yet,
     * and starts a BigImageLoadListener load on a miss. A cached bitmap goes through
     * applyImageBitmap, which writes only to the expanded view.
     */
    private void applyImage(RemoteViews contentV, int viewId, int icon, String imageUrl) {
        if (!URLUtil.isNetworkUrl(imageUrl)) {
            contentV.setImageViewResource(viewId, icon);
            return;
        }
        Bitmap bm = RoshanApplication.getProcessConfig().getImageLoader().getCachedBitmap(imageUrl);
        if (bm == null || bm.isRecycled()) {
            contentV.setImageViewResource(viewId, icon);
            RoshanApplication.getProcessConfig().getImageLoader().loadBitmap(imageUrl, new BigImageLoadListener(this, imageUrl, viewId));
            return;
        }
        applyImageBitmap(viewId, bm, false);
    }

    private void applyActions(RemoteViews contentV, RSNotificationModel model) {
        switch (model.viewType) {
            case STYLE_TITLE_BUTTON:
            case STYLE_TITLE_SUBTITLE_BUTTON:
            case STYLE_SCENE:
                // actions must be non-null here. Up to three buttons are filled in order and the
                // rest hidden. For example, two actions show action0 and action1 and hide action2;
                // a fourth or later action is never shown.
                int actionCount = model.actions.size();
                if (actionCount > 0) {
                    contentV.setViewVisibility(R.id.actions, 0);
                    contentV.setViewVisibility(R.id.action_divider, 0);
                    contentV.setViewVisibility(R.id.notification_action0, 0);
                    // A backgroundViewId of -1 means applyAction loads no background image; the
                    // same id serves as both click target and label view.
                    applyAction(contentV, R.id.notification_action0, -1, R.id.notification_action0, model.actions.get(0));
                    if (actionCount > 1) {
                        contentV.setViewVisibility(R.id.notification_action1, 0);
                        applyAction(contentV, R.id.notification_action1, -1, R.id.notification_action1, model.actions.get(1));
                        if (actionCount > 2) {
                            contentV.setViewVisibility(R.id.notification_action2, 0);
                            applyAction(contentV, R.id.notification_action2, -1, R.id.notification_action2, model.actions.get(2));
                            return;
                        }
                        contentV.setViewVisibility(R.id.notification_action2, 8);
                        return;
                    }
                    contentV.setViewVisibility(R.id.notification_action1, 8);
                    contentV.setViewVisibility(R.id.notification_action2, 8);
                    return;
                }
                // With no actions, the whole action bar and its divider are hidden.
                contentV.setViewVisibility(R.id.actions, 8);
                contentV.setViewVisibility(R.id.action_divider, 8);
                return;
            default:
                contentV.setViewVisibility(R.id.actions, 8);
                contentV.setViewVisibility(R.id.action_divider, 8);
                return;
        }
    }

    private void applyAction(RemoteViews contentV, int actionViewId, int backgroundViewId, int actionNameViewId, RSNotificationModel.Action action) {
        contentV.setTextViewText(actionNameViewId, action.iconName);
        contentV.setOnClickPendingIntent(actionViewId, action.intent);
        if (backgroundViewId > 0) {
            applyImage(contentV, backgroundViewId, R.color.transparent, action.label);
        }
    }

    private void applyKeyValues(RemoteViews contentV, RSNotificationModel model) {
        // Rows are removed first so that binding again does not append duplicates.
        contentV.removeAllViews(R.id.content_kv_container);
        // Extras take precedence, and each pair becomes a key/value row. Without extras, a
        // non-empty group shows as one plain-text row; with neither, the container is hidden.
        if (!ListUtils.isEmpty(model.extras)) {
            contentV.setViewVisibility(R.id.content_kv_container, 0);
            Iterator<Pair<String, String>> it = model.extras.iterator();
            while (it.hasNext()) {
                Pair<String, String> entry = it.next();
                RemoteViews childView = new RemoteViews(this.context.getPackageName(), R.layout.keyguard_notification_kv_item);
                childView.setTextViewText(R.id.key, (CharSequence) entry.first);
                childView.setTextViewText(R.id.value, (CharSequence) entry.second);
                contentV.addView(R.id.content_kv_container, childView);
            }
        } else if (TextUtils.isEmpty(model.group)) {
            contentV.setViewVisibility(R.id.content_kv_container, 8);
        } else {
            contentV.setViewVisibility(R.id.content_kv_container, 0);
            RemoteViews childView2 = new RemoteViews(this.context.getPackageName(), R.layout.keyguard_notification_plain_text_item);
            childView2.setTextViewText(R.id.text, model.group);
            contentV.addView(R.id.content_kv_container, childView2);
        }
    }
}
