package com.brarofen.roshan.snaplock.settings.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a Zendesk "create ticket" request (api/v2/tickets.json), serialised with Gson:
 * {"ticket": {"subject", "comment": {"body"}, "requester": {"name", "email"}, "tags"}}.
 */
public final class ZendeskModels {

  private ZendeskModels() {
  }

  public static final class TicketRequest {
    public final Ticket ticket;

    public TicketRequest(Ticket ticket) {
      this.ticket = ticket;
    }
  }

  public static final class Ticket {
    public final String subject;
    public final Comment comment;
    public final Requester requester;
    public final List<String> tags;

    public Ticket(String subject, Comment comment, Requester requester, List<String> tags) {
      this.subject = subject;
      this.comment = comment;
      this.requester = requester;
      this.tags = tags;
    }
  }

  public static final class Comment {
    public final String body;

    public Comment(String body) {
      this.body = body;
    }
  }

  public static final class Requester {
    public final String name;
    public final String email;

    public Requester(String name, String email) {
      this.name = name;
      this.email = email;
    }
  }

  public static final class TicketFactory {

    private TicketFactory() {
    }

    /**
     * One ticket from the feedback screen: the chosen type (may be null) becomes the subject's
     * prefix and a tag, the contact is the requester, and the text is followed by the app
     * version, channel and device so the report can be traced.
     */
    public static TicketRequest create(Context context, String type, String contact,
        String description) {
      String appName = context.getString(R.string.app_name);
      String subject = TextUtils.isEmpty(type) ? appName : type + " - " + appName;
      String body = (description == null ? "" : description)
          + "\n\n" + appName + " " + RoshanApplication.getProcessInfo().getUserAgent()
          + " (" + RoshanApplication.getProcessInfo().getSdkLevel() + ")"
          + ", channel " + RoshanApplication.getProcessInfo().getManufacturer()
          + ", " + Build.MANUFACTURER + " " + Build.MODEL
          + ", Android " + Build.VERSION.RELEASE;
      List<String> tags = new ArrayList<String>();
      tags.add("snaplock");
      if (!TextUtils.isEmpty(type)) {
        tags.add(type);
      }
      return new TicketRequest(new Ticket(subject, new Comment(body),
          new Requester(contact, contact), tags));
    }
  }
}
