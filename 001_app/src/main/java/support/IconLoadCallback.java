package support;

import android.view.View;

import com.brarofen.accessibility.hibernation.view.AppHibernatingView;
import com.brarofen.accessibility.hibernation.view.AppIconsView;
import com.brarofen.base.utils.TextUtil;

/**
 * One app's icon in the hibernating window. When it slides in, the app becomes the current one
 * (its name, a tip); when it has slid in, the app is counted, and after the last one the finish
 * panel shows the space freed.
 */
public class IconLoadCallback implements AppIconsView.IconAnimationCallback {

  private final AppHibernatingView view;
  private final String packageName;

  public IconLoadCallback(AppHibernatingView view, String packageName) {
    this.view = view;
    this.packageName = packageName;
  }

  @Override
  public void onAnimationStart() {
    AppHibernatingView.setCurrentPackage(view, packageName);
    AppHibernatingView.getTitleText(view)
        .setText(AppHibernatingView.appLabelOf(view, packageName));
    String[] tips = AppHibernatingView.getTips(view);
    if (tips.length > 0) {
      AppHibernatingView.getTipsText(view)
          .setText(tips[AppHibernatingView.getHibernatedCount(view) % tips.length]);
    }
  }

  @Override
  public void onAnimationEnd() {
    AppHibernatingView.incrementHibernatedCount(view);
    int count = AppHibernatingView.getHibernatedCount(view);
    int total = AppHibernatingView.getAppCount(view);
    AppHibernatingView.getProgressBar(view).setProgress(count);
    AppHibernatingView.getCountText(view).setText(String.format("%d/%d", count, total));
    if (count == total) {
      AppHibernatingView.getHibernatingContainer(view).setVisibility(View.GONE);
      AppHibernatingView.getFinishContainer(view).setVisibility(View.VISIBLE);
      AppHibernatingView.getFinishTitle(view)
          .setText(TextUtil.formatSize(AppHibernatingView.getFreedBytes(view)));
    }
  }

  @Override
  public void onAnimationCancel() {
  }
}
