/*
 * Fills a publisher row for a model: publish time, provider icon and provider title, each shown
 * when present and made invisible otherwise so the row keeps its layout. The provider container
 * gets its click listener only when an icon URL exists; a click opens the provider's app by
 * package name.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;

public class PublishInfoBinder extends BasePresenter2 {
  private ClickListener providerClickListener = new ClickListener() {

    @Override
    public boolean shouldHandleClick(View view) {
      // getModel() is read at click time, so the click uses whichever model is bound then; the
      // package name is null when the provider has no app detail.
      String packageName = getModel().getProvider().getAppDetail() != null ?
          getModel().getProvider().getAppDetail().package_name : null;
      ((ActionHandler) ServiceLocator.getInstance().getService("navigation")).openIntent(view.getContext(), packageName);
      return false;
    }
  };

  @Override
  protected void bind2(Model model) {
    // A publish date that is null, 0 or negative hides the time.
    if (model.getDatePublished() != null && model.getDatePublished() > 0) {
      getViewHelper().find(R.id.publish_time).visible()
          .setText(TimeFormatter.format(model.getDatePublished()));
    } else {
      getViewHelper().find(R.id.publish_time).invisible();
    }

    ImageView icon = getViewHelper().find(R.id.provider_icon).asImageView();
    // getProvider() is used without a null check, so the model must carry a provider.
    if (!TextUtils.isEmpty(model.getProvider().getIconUrl())) {
      icon.setVisibility(View.VISIBLE);
      RoshanApplication.getProcessConfig().getImageLoader().loadIcon(icon, model.getProvider().getIconUrl(), R.color.bg_image_loading);
      getViewHelper().find(R.id.provider_container).asView().setOnClickListener(providerClickListener);
    } else {
      icon.setVisibility(View.INVISIBLE);
    }

    if (!TextUtils.isEmpty(model.getProvider().getTitle())) {
      getViewHelper().find(R.id.provider_title).visible();
      getViewHelper().find(R.id.provider_title).setText(model.getProvider().getTitle());
    } else {
      getViewHelper().find(R.id.provider_title).invisible();
    }
  }
}
