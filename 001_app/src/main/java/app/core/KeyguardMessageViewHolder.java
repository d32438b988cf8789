/*
 * Shows one notification model as a compact keyguard message row. The constructor hides the time,
 * the sub text and every content child but the first, which becomes the single message line.
 * bindItem then fills in the icon, title, message and action buttons. refreshTime later rewrites
 * only the message, and only when the model has a countdown. The action buttons are fixed children
 * of action_bar, each wired to a KeyguardActionClickListener.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.RSNotificationModel;

public class KeyguardMessageViewHolder
    extends NotificationViewHolder<SceneNotificationItem> {

  private final ViewHelper viewFinder;
  private final TextView messageText;

  protected KeyguardMessageViewHolder(View itemView, ItemWrapper itemWrapper) {
    super(itemView, itemWrapper);

    setAlphaEditor(new ViewAlphaController(itemView));

    viewFinder = new ViewHelper(itemView);

    viewFinder.find(R.id.keyguard_message_time).setVisibility(View.GONE);
    viewFinder.find(R.id.sub_text_layout).setVisibility(View.GONE);
    ViewGroup contentLayout = viewFinder.find(R.id.keyguard_message_content).asViewGroup();
    // The loop starts at 1 so child 0 stays visible. That child is kept as messageText below and
    // must be a TextView.
    for (int i = 1; i < contentLayout.getChildCount(); ++i) {
      contentLayout.getChildAt(i).setVisibility(View.GONE);
    }
    messageText = (TextView) contentLayout.getChildAt(0);
  }

  @Override
  public void bindItem(SceneNotificationItem item) {
    RSNotificationModel notificationModel = item.getModel();
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(
        viewFinder.find(R.id.keyguard_message_icon).asImageView(),
        notificationModel.body, notificationModel.kind);

    viewFinder.find(R.id.keyguard_message_title).setText(notificationModel.subText);

    // With a countdown, the text is computed from its point and the current time in the user data
    // snapshot, in place of the ticker.
    messageText.setText(notificationModel.countDown == null
        ? notificationModel.ticker
        : CountDownPresenter.getCountDownText(
        viewFinder.getContext(),
        notificationModel.countDown.point,
        RoshanApplication.getProcessConfig().getUserDataManager().snapshot().timeData.currentTimeMillis
    ));
    // An empty ticker or countdown text hides the whole content layout instead of leaving a blank
    // line.
    viewFinder.find(R.id.keyguard_message_content).setVisibility(TextUtils.isEmpty(messageText.getText()) ? View.GONE : View.VISIBLE);

    bindActions(notificationModel);
  }

  @Override
  protected void onRecycle() {
    super.onRecycle();
  }

  @Override
  public void refreshTime() {
    RSNotificationModel notificationModel = data.getModel();
    // Models without a countdown have static text, so there is nothing to update.
    if (notificationModel.countDown == null) return;
    messageText.setText(CountDownPresenter.getCountDownText(
        viewFinder.getContext(),
        notificationModel.countDown.point,
        RoshanApplication.getProcessConfig().getUserDataManager().snapshot().timeData.currentTimeMillis));
  }

  private void bindActions(RSNotificationModel notificationModel) {
    if (notificationModel.actions.isEmpty()) {
      viewFinder.find(R.id.action_bar).setVisibility(View.GONE);
      return;
    }

    viewFinder.find(R.id.action_bar).setVisibility(View.VISIBLE);
    // Each child of action_bar must be a TextView. Actions beyond the child count are never shown.
    // For example, two actions over three children show the first two buttons and hide the third.
    for (int i = 0; i < viewFinder.find(R.id.action_bar).asViewGroup().getChildCount(); ++i) {
      TextView actionView = (TextView) viewFinder.find(R.id.action_bar).asViewGroup().getChildAt(i);
      if (notificationModel.actions.size() > i) {
        RSNotificationModel.Action action = notificationModel.actions.get(i);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(action.iconName);
        actionView.setOnClickListener(new KeyguardActionClickListener(KeyguardMessageViewHolder.this, action));
      } else {
        actionView.setVisibility(View.GONE);
      }
    }
  }

  public static class KeyguardFactory extends Factory {
    @Override
    public NotificationViewHolder create(ItemWrapper itemWrapper) {
      View view = View.inflate(RoshanApplication.getProcessConfig().getContext(), R.layout.rs_notification_item, null);
      return new KeyguardMessageViewHolder(view, itemWrapper);
    }
  }
}
