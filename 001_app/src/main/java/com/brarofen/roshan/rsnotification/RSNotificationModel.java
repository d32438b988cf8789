/*
 * Serializable description of a notification, built through the nested Builder: the Builder
 * constructor takes the required title and default icon, chained setters fill optional fields, and
 * build copies every builder field into a new model. The intents in the model and in each Action
 * are transient, so a model restored from serialized form keeps its text, icons, style and actions
 * but has null intents. The actions list is handed over rather than copied, so the model and its
 * builder share one list.
 */
package com.brarofen.roshan.rsnotification;

import android.app.PendingIntent;

import java.io.Serializable;
import java.util.ArrayList;

public class RSNotificationModel implements Serializable {

  private static final long serialVersionUID = -3672986984734010515L;

  public int id;
  public String tag;
  public String title;
  public String content;
  public String smallIcon;
  public String ticker;
  public int     defaultSmallIcon;
  /**
   * Transient fields are not serialized, so after deserialization both intents are null.
   */
  public transient PendingIntent contentIntent;
  public transient PendingIntent deleteIntent;
  public NotificationViewType viewType;
  public ArrayList<Action> actions;
  public int color;
  public String sortKey;
  public boolean autoCancel;

  private RSNotificationModel(Builder builder) {
    this.id = builder.id;
    this.tag = builder.tag;
    this.title = builder.title;
    this.content = builder.content;
    this.smallIcon = builder.smallIcon;
    this.viewType = builder.viewType;
    // Same list object as the builder's, so actions added through that builder after build also
    // appear in this model.
    this.actions = builder.actions;
    this.ticker = builder.ticker;
    this.defaultSmallIcon = builder.defaultSmallIcon;
    this.contentIntent = builder.contentIntent;
    this.deleteIntent = builder.deleteIntent;
    this.color = builder.color;
    this.sortKey = builder.sortKey;
    this.autoCancel = builder.autoCancel;
  }

  public static class Action implements Serializable {

    private static final long serialVersionUID = 8847528285024296820L;

    public String iconUri;
    public CharSequence title;
    /**
     * Transient, so a deserialized Action keeps its icon URI and title but has a null intent.
     */
    public transient PendingIntent actionIntent;

    public Action(String iconUri, CharSequence title, PendingIntent actionIntent) {
      this.iconUri = iconUri;
      this.title = title;
      this.actionIntent = actionIntent;
    }

  }

  public static class Builder {
    /**
     * Fields left unset keep Java defaults: 0 for id and color, null for strings, intents and
     * viewType, and false for autoCancel.
     */
    private int id;
    private String tag;
    private String title;
    private int defaultSmallIcon;
    private String ticker;
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;
    private String content;
    private String smallIcon;
    private NotificationViewType viewType;
    private ArrayList<Action> actions;
    private int color;
    private String sortKey;
    private boolean autoCancel;

    public Builder(String title, int defaultSmallIcon) {
      // Starting with an empty list lets addAction append without a null check, and a model with
      // no actions gets an empty list rather than null.
      this.actions = new ArrayList<Action>();
      this.title = title;
      this.defaultSmallIcon = defaultSmallIcon;
    }

    public Builder setId(int id) {
      this.id = id;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder setTicker(String ticker) {
      this.ticker = ticker;
      return this;
    }

    public Builder setContentIntent(PendingIntent contentIntent) {
      this.contentIntent = contentIntent;
      return this;
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public Builder setSmallIcon(String smallIcon) {
      this.smallIcon = smallIcon;
      return this;
    }

    public Builder setViewType(NotificationViewType viewType) {
      this.viewType = viewType;
      return this;
    }

    /**
     * Actions are kept in call order, one per call.
     */
    public Builder addAction(String iconUri, CharSequence title, PendingIntent actionIntent) {
      actions.add(new Action(iconUri, title, actionIntent));
      return this;
    }

    public RSNotificationModel build() {
      return new RSNotificationModel(this);
    }

    public Builder setDeleteIntent(PendingIntent deleteIntent) {
      this.deleteIntent = deleteIntent;
      return this;
    }

    /** A color resource. */
    public Builder setColor(int color) {
      this.color = color;
      return this;
    }

    public Builder setSortKey(String sortKey) {
      this.sortKey = sortKey;
      return this;
    }

    public Builder setAutoCancel(boolean autoCancel) {
      this.autoCancel = autoCancel;
      return this;
    }
  }

}
