/*
 * Serializable holder for one fetched notification: title, content, icon URL, intent URI and
 * timestamp. Its toString prints every field.
 */
package com.brarofen.roshan.keyguard.notification.online;

import java.io.Serializable;

public class OnlineNotificationResult implements Serializable {

  private static final long serialVersionUID = -8947912375753415745L;
  public String title;
  public String content;
  public String iconUrl;
  public String intentUri;
  public long timestamp;

  @Override
  public String toString() {
    return this.getClass().getSimpleName() + "{" +
        "title=" + title + ", content=" + content +
        ", icon=" + iconUrl + ", intent=" + intentUri +
        " timestamp=" + timestamp + "}";
  }
}
