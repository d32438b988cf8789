/*
 * Sets the bound TextView to the model's subtitle, prefixed with a verified badge when the model
 * is verified; the text is always replaced, so a rebound view loses its old text.
 */
package app.core;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;

public class VerifiedTitleBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    boolean hasVerified = BadgeUtil.isVerified(model);
    if (hasVerified) {
      StringBuilder sb = new StringBuilder();
      // Two spaces: the badge span covers the first and the second separates it from the subtitle,
      // so subtitle "Foo" shows as badge, space, "Foo".
      sb.append(" ").append(" ");
      Spannable spannableString = new SpannableStringBuilder(sb.toString());
      // The badge is sized to the view's text size in pixels.
      int size = (int) ((TextView)getView()).getTextSize();
      spannableString.setSpan(BadgeUtil.createBadgeSpan(size, R.drawable.verified_white), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      stringBuilder.append(spannableString);
    }
    if (model.getSubTitle() != null) {
      stringBuilder.append(model.getSubTitle());
    }
    ((TextView)getView()).setText(stringBuilder);
  }

}
