/*
 * Fills a TextView with one line of meta text for a model: a fixed label for videos, nothing for
 * types other than app, and for apps with details either promotional text or an install count that
 * may be preceded by a verified badge span.
 */
package app.core;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;
import com.brarofen.ripple_framework.util.BadgeUtil.SubBadgeType;

import java.util.Set;

public class AppMetaTextPresenter extends ModelPresenter {

  @Override protected void bind2(Model model) {
    // Video models get the string resource and return early, so the app-detail checks below never
    // run for them.
    if (ContentTypeEnum.ContentType.VIDEO.equals(model.getContentType())) {
      ((TextView) getView()).setText(R.string.video);
      return;
    } else if (model.getContentType() != ContentTypeEnum.ContentType.APP) {
      return;
    }
    if (model.getAppDetail() == null) {
      return;
    }
    TextView textView = (TextView) getView();

    Set<SubBadgeType> badgeTypes = BadgeUtil.getBadgeTypes(model);
    boolean isAdvertisement = badgeTypes.contains(SubBadgeType.SPREAD);

    String metaText;
    SpannableStringBuilder metaTextBuilder = new SpannableStringBuilder();
    // For promoted entries the install count is only a fallback: a non-empty tagline replaces it
    // first, then a non-empty subtitle.
    if (isAdvertisement) {
      metaText =
          model.getAppDetail().installed_count_str
              + getContext().getResources().getString(R.string.app_detail_meta_installed_num);

      if (!TextUtils.isEmpty(model.getAppDetail().tagline)) {
        metaText = model.getAppDetail().tagline;
      } else if (!TextUtils.isEmpty(model.getSubTitle())) {
        metaText = model.getSubTitle();
      }
    } else {
      metaText =
          model.getAppDetail().installed_count_str
              + getContext().getResources().getString(R.string.app_detail_meta_installed_num);

      // The badge is appended before the text and sized from the view's current text size, so it
      // appears in front of the install count.
      if (BadgeUtil.isVerified(model)) {
        metaTextBuilder.append(
            BadgeUtil.createBadge((int) textView.getTextSize(), SubBadgeType.VERIFIED));
      }
    }

    metaTextBuilder.append(metaText);
    textView.setText(metaTextBuilder);
  }
}
