/*
 * Fills a notification card row from an RSNotificationItem. bindItem first hides the action bar,
 * the sub-text and every content line except the first, then sets icon, title, time and text by
 * item type. SMS and call items show a resource icon and one keyword line. Tips use a URL icon
 * when one is given. System items can show several keyword lines, a sub-text and one action button
 * per action-bar child. refreshTime redraws only the relative time, and Factory inflates the row
 * layout without a parent.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.keyguard.notification.model.RSNotificationItem;

import java.util.List;

public final class NotificationItemViewHolder extends NotificationViewHolder<RSNotificationItem> {
  private final SimpleDraweeView icon;
  private final TextView titleView;
  private final TextView timeView;
  private final LinearLayout contentLayout;
  private final TextView firstLine;
  private final ViewGroup actionBar;
  private final View subTextLayout;
  private final TextView subTextView;

  /**
   * The constructor is private, so instances come from Factory. The content layout's first child
   * is used as the first text line, so that child must be a TextView.
   */
  private NotificationItemViewHolder(View view, ItemWrapper item) {
    super(view, item);
    icon = (SimpleDraweeView)this.itemView.findViewById(R.id.keyguard_message_icon);
    titleView = (TextView)this.itemView.findViewById(R.id.keyguard_message_title);
    timeView = (TextView)this.itemView.findViewById(R.id.keyguard_message_time);
    contentLayout = (LinearLayout)this.itemView.findViewById(R.id.keyguard_message_content);
    firstLine = (TextView)contentLayout.getChildAt(0);
    actionBar = (ViewGroup)this.itemView.findViewById(R.id.action_bar);
    subTextLayout = this.itemView.findViewById(R.id.sub_text_layout);
    subTextView = (TextView)this.itemView.findViewById(R.id.sub_text_view);
  }

  /**
   * Called on time-data updates through the base class listener. A zero timestamp clears the label
   * instead of being formatted.
   */
  public void refreshTime() {
    if(((RSNotificationItem)this.data).timestamp != 0L) {
      this.timeView.setText(DateUtil.getRelativeTimeText(((RSNotificationItem)this.data).timestamp, true));
    } else {
      this.timeView.setText("");
    }

  }

  /**
   * Holders are reused, so the reset must come first: without it, a system item's extra lines,
   * sub-text or actions would stay on a later SMS row. Types outside the four cases get only the
   * reset.
   */
  public void bindItem(RSNotificationItem item) {
    this.resetViews();
    switch(item.type) {
      case SMS:
        this.bindSms(item);
        break;
      case CALL:
        this.bindCall(item);
        break;
      case SYSTEM:
        this.bindSystem(item);
        break;
      case TIPS:
        this.bindTips(item);
    }

  }

  public void resetViews() {
    this.actionBar.setVisibility(View.GONE);

    // The loop starts at index 1, so firstLine stays visible for every type.
    for(int i = 1; i < this.contentLayout.getChildCount(); ++i) {
      this.contentLayout.getChildAt(i).setVisibility(View.GONE);
    }

    this.subTextLayout.setVisibility(View.GONE);
  }

  private void bindTips(RSNotificationItem item) {
    // An empty or null iconUrl falls back to loadResource with item.count.
    if(!TextUtils.isEmpty(item.iconUrl)) {
      RoshanApplication.getProcessConfig().getImageLoader().loadImage(this.icon, item.iconUrl, android.R.color.transparent);
    } else {
      RoshanApplication.getProcessConfig().getImageLoader().loadResource(this.icon, item.count);
    }

    this.titleView.setText(item.title);
    // keywords must hold at least one entry here, and the same holds for SMS and call items.
    this.firstLine.setText(item.keywords[0]);
    // Unlike bindSystem, this passes a zero timestamp to the formatter unchanged.
    this.timeView.setText(DateUtil.getRelativeTimeText(item.timestamp, true));
  }

  private void bindSms(RSNotificationItem item) {
    RoshanApplication.getProcessConfig().getImageLoader().loadResource(this.icon, item.count);
    this.titleView.setText(item.title);
    this.firstLine.setText(item.keywords[0]);
    this.timeView.setText(DateUtil.getRelativeTimeText(item.timestamp, true));
  }

  private void bindCall(RSNotificationItem item) {
    RoshanApplication.getProcessConfig().getImageLoader().loadResource(this.icon, item.count);
    this.titleView.setText(item.title);
    this.firstLine.setText(item.keywords[0]);
    this.timeView.setText(DateUtil.getRelativeTimeText(item.timestamp, true));
  }

  private void bindSystem(RSNotificationItem item) {
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(this.icon, item.iconUrl);
    this.titleView.setText(item.title);
    if(item.timestamp != 0L) {
      this.timeView.setText(DateUtil.getRelativeTimeText(item.timestamp, true));
    } else {
      this.timeView.setText("");
    }

    // Each keyword takes one content line until the last child, which shows "..." and ends the
    // loop. With 3 children and 5 keywords, the lines show keyword 0, keyword 1, "...". With
    // exactly 3 keywords the third line also shows "...". With 2 keywords the third line stays
    // hidden from resetViews.
    for(int i = 0; i < item.keywords.length; ++i) {
      TextView childTextView = (TextView)this.contentLayout.getChildAt(i);
      childTextView.setVisibility(View.VISIBLE);
      if(i == this.contentLayout.getChildCount() - 1) {
        childTextView.setText("...");
        break;
      }

      childTextView.setText(item.keywords[i]);
    }

    // The sub-text is shown only for non-empty content; otherwise it stays hidden from resetViews.
    if(!TextUtils.isEmpty(item.content)) {
      this.subTextLayout.setVisibility(View.VISIBLE);
      this.subTextView.setText(item.content);
    }

    List actions = item.actions;
    // A null list keeps the bar hidden. Buttons map to actions by index: with 3 buttons and 2
    // actions the third button is hidden, and actions beyond the button count are not shown.
    if(actions != null) {
      this.actionBar.setVisibility(View.VISIBLE);

      for(int i = 0; i < this.actionBar.getChildCount(); ++i) {
        TextView actionTextView = (TextView)this.actionBar.getChildAt(i);
        if(actions.size() > i) {
          CardAction action = (CardAction)actions.get(i);
          actionTextView.setVisibility(View.VISIBLE);
          actionTextView.setText(action.title);
          // A fresh listener on each bind replaces the one left from the holder's previous item.
          actionTextView.setOnClickListener(new NotificationActionClickListener(this, action));
        } else {
          actionTextView.setVisibility(View.GONE);
        }
      }
    }

  }

  public static class Factory extends NotificationViewHolder.Factory {
    public Factory() {
    }

    public NotificationViewHolder create(ItemWrapper item) {
      // Inflating with a null parent means no parent layout params are applied at this point.
      View view = View.inflate(RoshanApplication.getProcessConfig().getContext(), R.layout.rs_notification_item, (ViewGroup)null);
      return new NotificationItemViewHolder(view, item);
    }
  }
}
