/*
 * Shows one notification model as a scene card. The card has an icon, a cover, a title, a
 * subtitle, either a list of key/value infos or a description, and action buttons. bindItem
 * decides which sections appear. bindInfos hands the extras to bindInfoItems with a
 * SuggestionInfoAdapter, which builds and fills one child view per extra. bindActions wires the
 * fixed action buttons to SceneActionClickListener. refreshTime only rewrites the subtitle, and
 * only for models with a countdown.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.RSNotificationModel;

public class SceneNotificationViewHolder
    extends NotificationViewHolder<SceneNotificationItem> {

  private final ViewHelper viewFinder;

  protected SceneNotificationViewHolder(View itemView, ItemWrapper itemWrapper) {
    super(itemView, itemWrapper);

    setAlphaEditor(new ViewAlphaController(itemView));

    viewFinder = new ViewHelper(itemView);
  }

  @Override
  public void bindItem(SceneNotificationItem item) {
    RSNotificationModel notificationModel = item.getModel();
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(
        viewFinder.find(R.id.icon).asImageView(), notificationModel.body, notificationModel.kind);
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(
        viewFinder.find(R.id.cover).asImageView(), notificationModel.channelId, notificationModel.iconRes);

    viewFinder.find(R.id.title).setText(notificationModel.subText);
    // With a countdown, the subtitle shows text computed from its point and the snapshot's current
    // time. Otherwise it shows the ticker.
    viewFinder.find(R.id.sub_title).setText(
        notificationModel.countDown == null
            ? notificationModel.ticker
            : CountDownPresenter.getCountDownText(
            viewFinder.getContext(),
            notificationModel.countDown.point,
            RoshanApplication.getProcessConfig().getUserDataManager().snapshot().timeData.currentTimeMillis
        )
    );

    // With no extras, the info list is hidden. The suggestion block then shows only when group has
    // text, and that text fills the description.
    if (notificationModel.extras.isEmpty()) {
      viewFinder.find(R.id.infos).setVisibility(View.GONE);

      if (TextUtils.isEmpty(notificationModel.group)) {
        viewFinder.find(R.id.suggestion_info).setVisibility(View.GONE);
      } else {
        viewFinder.find(R.id.suggestion_info).setVisibility(View.VISIBLE);
        viewFinder.find(R.id.description).setVisibility(View.VISIBLE).setText(notificationModel.group);
      }
    } else {
      // With extras, the info rows take the place of the description even when group is set.
      viewFinder.find(R.id.suggestion_info).setVisibility(View.VISIBLE);
      viewFinder.find(R.id.infos).setVisibility(View.VISIBLE);
      viewFinder.find(R.id.description).setVisibility(View.GONE);

      bindInfos(notificationModel);
    }

    bindActions(notificationModel);
  }

  @Override
  protected void onRecycle() {
    super.onRecycle();
  }

  @Override
  public void refreshTime() {
    RSNotificationModel notificationModel = data.getModel();
    // Without a countdown the subtitle is static, so there is nothing to refresh.
    if (notificationModel.countDown == null) return;
    viewFinder.find(R.id.sub_title).setText(CountDownPresenter.getCountDownText(
        viewFinder.getContext(),
        notificationModel.countDown.point,
        RoshanApplication.getProcessConfig().getUserDataManager().snapshot().timeData.currentTimeMillis));
  }

  private void bindInfos(RSNotificationModel notificationModel) {
    bindInfoItems(notificationModel, viewFinder.find(R.id.infos).asViewGroup(), notificationModel.extras.size(),
        new SuggestionInfoAdapter(SceneNotificationViewHolder.this));
  }

  private void bindActions(RSNotificationModel notificationModel) {
    if (notificationModel.actions.isEmpty()) {
      viewFinder.find(R.id.action_layout).setVisibility(View.GONE);
      return;
    }

    viewFinder.find(R.id.action_layout).setVisibility(View.VISIBLE);
    // Every action_layout child must be a TextView. Surplus actions are not shown and surplus
    // buttons are hidden. For example, three actions over two buttons show only the first two.
    for (int i = 0; i < viewFinder.find(R.id.action_layout).asViewGroup().getChildCount(); ++i) {
      TextView actionView = (TextView) viewFinder.find(R.id.action_layout).asViewGroup().getChildAt(i);
      if (notificationModel.actions.size() > i) {
        RSNotificationModel.Action action = notificationModel.actions.get(i);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(action.iconName);
        actionView.setOnClickListener(new SceneActionClickListener(SceneNotificationViewHolder.this, action));
      } else {
        actionView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The strategy bindInfoItems uses: createView builds a new row inside the group, and bindView
   * fills a row's ViewHelper from the model entry at a given index.
   */
  interface InfoItemBinder {
    public View createView(ViewGroup viewGroup);

    public void bindView(ViewHelper viewHolder, RSNotificationModel notificationModel, int position);
  }

  /**
   * Reuses existing children and creates only the missing ones. A ViewHelper is cached under
   * aquery_tag on each new child, so later binds reuse it. Children at index count or above are
   * removed, so count 0 empties the group.
   */
  private static void bindInfoItems(
      RSNotificationModel notificationModel,
      ViewGroup infoGroup,
      int count,
      InfoItemBinder adapter) {
    int i = 0;
    for (; i < count; ++i) {
      View child = infoGroup.getChildAt(i);
      if (child == null) {
        child = adapter.createView(infoGroup);
        infoGroup.addView(child);
        child.setTag(R.id.aquery_tag, new ViewHelper(child));
      }

      // Children present before any bind must also carry a ViewHelper under aquery_tag, because
      // only children created above get one here.
      ViewHelper holder = (ViewHelper) child.getTag(R.id.aquery_tag);
      adapter.bindView(holder, notificationModel, i);
    }
    // Removing at the same index works because each removal shifts the later children down. For
    // example, five children with count 2 remove index 2 three times.
    while (i < infoGroup.getChildCount()) {
      infoGroup.removeViewAt(i);
    }
  }

  public static class SceneFactory extends Factory {
    @Override
    public NotificationViewHolder create(ItemWrapper itemWrapper) {
      View view = View.inflate(RoshanApplication.getProcessConfig().getContext(), R.layout.scene_notification_layout, null);
      return new SceneNotificationViewHolder(view, itemWrapper);
    }
  }
}
