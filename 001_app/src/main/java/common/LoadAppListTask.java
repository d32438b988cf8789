package common;

import android.os.AsyncTask;

import com.brarofen.accessibility.hibernation.HibernationManager;
import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the booster home's lists off the main thread: the apps offered for hibernation (the
 * selection, largest first) and the ones already hibernated or kept out (largest first), then
 * fills the screen.
 */
public class LoadAppListTask extends AsyncTask<Void, Void, Void> {

  private final BoosterHomeFragment fragment;

  public LoadAppListTask(BoosterHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected Void doInBackground(Void... params) {
    HibernationManager manager = HibernationManager.getInstance();
    List<String> recommended = manager.findHibernatablePackages();
    List<String> hibernated = new ArrayList<String>(manager.getHibernatedPackages());
    BoosterHomeFragment.setRecommendedList(fragment, recommended);
    BoosterHomeFragment.setBlackList(fragment,
        BoosterHomeFragment.sortBySize(fragment, new ArrayList<String>(recommended)));
    BoosterHomeFragment.setWhiteList(fragment, BoosterHomeFragment.sortBySize(fragment, hibernated));
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    if (fragment.getActivity() == null) {
      return;
    }
    BoosterHomeFragment.fillWhiteList(fragment);
    BoosterHomeFragment.fillBlackList(fragment);
    BoosterHomeFragment.showResult(fragment);
    BoosterHomeFragment.refreshSizeSummary(fragment);
  }
}
