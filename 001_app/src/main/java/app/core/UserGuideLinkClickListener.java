/*
 * Click listener that opens its URL inside the app's BrowserActivity, passing the parsed URL as
 * the intent data and starting the activity from the card's context.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.BrowserActivity;
import com.brarofen.roshan.ui.widget.view.UserGuideCard;

public class UserGuideLinkClickListener implements View.OnClickListener {

  final UserGuideCard card;
  final String url;

  public UserGuideLinkClickListener(UserGuideCard card, String url) {
    this.card = card;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(card.getContext(), BrowserActivity.class);
    intent.setData(Uri.parse(url));
    card.getContext().startActivity(intent);
  }
}
