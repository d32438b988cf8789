/*
 * Serializable holder for a notification fetched online: title, content, intent URI, icon URL and
 * timestamp, with a one-line toString.
 */
package com.brarofen.roshan.notification.online;

import java.io.Serializable;

public class OnlineNotificationResult implements Serializable {

  private static final long serialVersionUID = -8947912375753415745L;

  public String title;
  public String content;
  public String intentUri;
  public String iconUrl;
  public long timestamp;


  @Override
  public String toString() {
    // Prints iconUrl under the label icon and intentUri under intent, with no comma before
    // timestamp.
    return this.getClass().getSimpleName() + "{title=" + title + ", content=" + content + ", icon=" + iconUrl + ", intent=" + intentUri
        + " timestamp=" + timestamp + "}";
  }
}
