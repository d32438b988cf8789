package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.HibernationManager;
import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start button: hibernates the selected apps, in the order shown, with their sizes.
 */
public class StartHibernationClickListener implements View.OnClickListener {

  private final BoosterHomeFragment fragment;

  public StartHibernationClickListener(BoosterHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Map<String, Long> sizes = new LinkedHashMap<String, Long>();
    for (String packageName : BoosterHomeFragment.getBlackList(fragment)) {
      sizes.put(packageName, PackageSizeUtil.getPackageSize(fragment.getActivity(), packageName));
    }
    HibernationManager.getInstance().start(sizes, fragment.getActivity());
  }
}
