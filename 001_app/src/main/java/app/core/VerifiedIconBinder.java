/*
 * Shows a verified badge on the bound ImageView for verified models and removes it from the layout
 * otherwise.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;

public class VerifiedIconBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    ImageView verifiedIcon = (ImageView)getView();
    boolean hasVerified = BadgeUtil.isVerified(model);

    if (hasVerified) {
      verifiedIcon.setVisibility(View.VISIBLE);
      // The plain badge is used when there is no cover or the first cover's URL is empty; when a
      // cover image exists the white variant is drawn instead.
      if(ListUtils.isEmpty(model.getCovers()) || TextUtils.isEmpty(model.getCovers().get(0).url))
        verifiedIcon.setImageResource(R.drawable.verified_grand);
      else
        verifiedIcon.setImageResource(R.drawable.verified_grand_white);
    } else {
      verifiedIcon.setVisibility(View.GONE);
    }
  }

}
