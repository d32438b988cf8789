/*
 * Describes a notification as plain data that can travel across processes: text fields, a view
 * type, action buttons with PendingIntents, key/value extras, an optional countdown message and a
 * progress value. Callers assemble it with RSNotificationModelBuilder, whose constructor takes the
 * sub text and kind and whose chained setters fill the rest before build copies every field.
 * writeToParcel and the Parcel constructor encode the fields in one fixed order: the view type as
 * an enum ordinal, extras as a count followed by string pairs, and the countdown as Wire-encoded
 * bytes. Both methods must therefore change together.
 */
package com.brarofen.roshan.ipc;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.brarofen.api.proto.CountDownText;
import com.brarofen.roshan.base.rsnotification.NotificationViewType;

import java.io.IOException;
import java.util.ArrayList;

import app.core.RSNotificationActionCreator;
import app.core.RSNotificationModelCreator;
import app.core.WireDecoder;

public class RSNotificationModel implements Parcelable {

  public static final Creator<RSNotificationModel> CREATOR = new RSNotificationModelCreator();

  /**
   * One action button: a label, an icon name and its PendingIntent, parcelled as these three
   * fields in that order.
   */
  public static class Action implements Parcelable {
    public static final Creator<Action> CREATOR = new RSNotificationActionCreator();
    public String                       label;
    public String                       iconName;
    public PendingIntent                intent;

    public Action(String label, String iconName, PendingIntent intent) {
      this.label = label;
      this.iconName = iconName;
      this.intent = intent;
    }

    public Action(Parcel in) {
      this.label = in.readString();
      this.iconName = in.readString();
      // The PendingIntent is read with its own class's loader; a null intent written by
      // writeParcelable comes back as null.
      this.intent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(label);
      dest.writeString(iconName);
      dest.writeParcelable(intent, flags);

    }
  }

  public NotificationViewType     viewType;
  public ArrayList<Action>        actions;
  public String                   text;
  public int                      kind;
  public String                   title;
  public String                   subText;
  public String                   ticker;
  public String                   body;
  public int                      priority;
  public PendingIntent            contentIntent;
  public PendingIntent            fullScreenIntent;
  public String                   channelId;
  public int                      iconRes;
  public ArrayList<Pair<String, String>> extras;
  public String                   group;
  public boolean                  autoCancel;
  public CountDownText            countDown;
  public double                   progress;

  /**
   * Private, so models are created only through the builder or a Parcel. The lists are taken by
   * reference, not copied, so an addAction or addExtra on the same builder after build also
   * changes this model.
   */
  private RSNotificationModel(RSNotificationModelBuilder builder) {
    priority = builder.priority;
    title = builder.title;
    subText = builder.subText;
    ticker = builder.ticker;
    body = builder.body;
    viewType = builder.viewType;
    actions = builder.actions;
    text = builder.text;
    kind = builder.kind;
    contentIntent = builder.contentIntent;
    fullScreenIntent = builder.fullScreenIntent;
    channelId = builder.channelId;
    iconRes = builder.iconRes;
    extras = builder.extras;
    group = builder.group;
    autoCancel = builder.autoCancel;
    countDown = builder.countDown;
    progress = builder.progress;
  }

  public RSNotificationModel(Parcel in) {
    this.priority = in.readInt();
    this.title = in.readString();
    this.subText = in.readString();
    this.ticker = in.readString();
    this.body = in.readString();
    this.kind = in.readInt();
    // The view type arrives as its position in NotificationViewType.values(), so reordering or
    // inserting enum constants between writer and reader changes which type is restored. An
    // out-of-range number throws ArrayIndexOutOfBoundsException.
    this.viewType = NotificationViewType.values()[in.readInt()];
    this.actions = in.createTypedArrayList(Action.CREATOR);
    this.text = in.readString();
    this.contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    this.fullScreenIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    this.channelId = in.readString();
    this.iconRes = in.readInt();

    // Extras were written as a count followed by key and value strings in turn; for example, a
    // count of 2 makes the loop read four strings, rebuilding two pairs.
    int listSize = in.readInt();
    this.extras = new ArrayList<>(listSize);
    for (int i = 0; i < listSize; i++) {
      this.extras.add(Pair.create(in.readString(), in.readString()));
    }

    this.group = in.readString();
    this.autoCancel = in.readByte() == 0 ? false : true;

    // A null array means no countdown was set, leaving countDown null. A decode failure is printed
    // and also leaves it null, and reading continues because the bytes were already consumed.
    byte[] countDownBytes = in.createByteArray();
    if (countDownBytes != null) {
      try {
        this.countDown = new WireDecoder().decode(countDownBytes, CountDownText.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    this.progress = in.readDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(priority);
    dest.writeString(title);
    dest.writeString(subText);
    dest.writeString(ticker);
    dest.writeString(body);
    dest.writeInt(kind);
    // Writes the enum's ordinal, the counterpart of the values() lookup in the Parcel constructor.
    dest.writeInt(viewType.ordinal());
    dest.writeTypedList(actions);
    dest.writeString(text);
    dest.writeParcelable(contentIntent, flags);
    dest.writeParcelable(fullScreenIntent, flags);
    dest.writeString(channelId);
    dest.writeInt(iconRes);
    dest.writeInt(extras.size());
    for (Pair<String, String> extra : extras) {
      dest.writeString(extra.first);
      dest.writeString(extra.second);
    }
    dest.writeString(group);
    dest.writeByte((byte) (autoCancel ? 1 : 0));
    // Encodes the countdown as Wire message bytes, or as a null array when absent, which the
    // reader maps back to null.
    dest.writeByteArray(countDown == null ? null : countDown.toByteArray());
    dest.writeDouble(progress);
  }

  public static class RSNotificationModelBuilder {
    private String                      subText;
    private int                         kind;
    private int                         priority;
    private String                      title;
    private String                      text;
    private String                      ticker;
    private String                      body;
    private NotificationViewType        viewType;
    /**
     * Starts empty so build always hands the model a non-null list, even with no addAction call.
     */
    private ArrayList<Action>           actions          = new ArrayList<Action>();;
    private PendingIntent               contentIntent;
    private PendingIntent               fullScreenIntent;
    private String                      channelId;
    private int                         iconRes;
    private ArrayList<Pair<String, String>> extras = new ArrayList<>();
    private String                      group;
    /**
     * Auto-cancel defaults to true and stays true unless setAutoCancel(false) is called after the
     * last setText with non-empty text.
     */
    private boolean                     autoCancel = true;
    private CountDownText               countDown;
    private double                      progress;

    public RSNotificationModelBuilder(String subText, int kind) {
      this.subText = subText;
      this.kind = kind;
    }

    public RSNotificationModelBuilder setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    public RSNotificationModelBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public RSNotificationModelBuilder setText(String text) {
      this.text = text;
      // Non-empty text forces autoCancel back to true, so setAutoCancel(false) must come after
      // setText to take effect; null or empty text leaves the flag unchanged.
      if (!TextUtils.isEmpty(text)) {
        setAutoCancel(true);
      }
      return this;
    }

    public RSNotificationModelBuilder setContentIntent(PendingIntent contentIntent) {
      this.contentIntent = contentIntent;
      return this;
    }

    public RSNotificationModelBuilder setTicker(String ticker) {
      this.ticker = ticker;
      return this;
    }

    public RSNotificationModelBuilder setBody(String body) {
      this.body = body;
      return this;
    }

    public RSNotificationModelBuilder setViewType(NotificationViewType viewType) {
      this.viewType = viewType;
      return this;
    }

    public RSNotificationModelBuilder addAction(String actionLabel, String iconName,
        PendingIntent intent) {
      actions.add(new Action(actionLabel, iconName, intent));
      return this;
    }

    public RSNotificationModel build() {
      return new RSNotificationModel(this);
    }

    public RSNotificationModelBuilder setFullScreenIntent(PendingIntent fullScreenIntent) {
      this.fullScreenIntent = fullScreenIntent;
      return this;
    }

    public RSNotificationModelBuilder setChannelId(String channelId) {
      this.channelId = channelId;
      return this;
    }

    public RSNotificationModelBuilder setIconRes(int iconRes) {
      this.iconRes = iconRes;
      return this;
    }

    /**
     * Duplicate keys are kept as separate pairs in insertion order; nothing replaces an earlier
     * value.
     */
    public RSNotificationModelBuilder addExtra(String key, String value) {
      this.extras.add(new Pair<>(key, value));
      return this;
    }

    public RSNotificationModelBuilder setGroup(String group) {
      this.group = group;
      return this;
    }

    public RSNotificationModelBuilder setAutoCancel(boolean autoCancel) {
      this.autoCancel = autoCancel;
      return this;
    }

    public RSNotificationModelBuilder setCountDown(CountDownText countDown) {
      this.countDown = countDown;
      return this;
    }

    public RSNotificationModelBuilder setProgress(double progress) {
      this.progress = progress;
      return this;
    }
  }
}
