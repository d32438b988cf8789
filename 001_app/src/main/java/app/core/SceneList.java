/*
 * Keeps the cached scene list in the positions SceneManager reports and tells listeners of each
 * add or remove with its index. insert places an item at the position from getStatus. update
 * replaces an item in place when its weight or position is unchanged, and otherwise removes and
 * reinserts it. remove drops the first item with the same id.
 */
package app.core;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SceneList extends CachedModelList {

  private static final String TAG = SceneList.class.getSimpleName();

  public SceneList(List<Model> items) {
    super("scene_list", items);
  }

  public void insert(Model item) {
    if (item == null || item.getSceneDetail() == null) {
      return;
    }
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(SceneManager.class);
    // A status of -1 is logged as a failure and nothing is inserted; items with no scene detail
    // are never inserted.
    int position = sceneManager.getStatus(item.getLongId());
    if (position == -1) {
      EventLogger.logFailure(TAG, "insert item not exist, id: " + item.getLongId());
      return;
    }
    // The neighbors are read before the add. For position 2 in a list of four, next is the old
    // item 2 and previous is item 1; at the end of the list, next is null.
    Model next = position == items.size() ? null : items.get(position);
    Model previous = position == 0 ? null : items.get(position - 1);
    items.add(position, item);
    notifyChange(DataLoadListener.Op.ADD,
        new DataLoadListener.OpData<Model>(position, next, previous, Collections.singletonList(item)));
  }

  public void update(Model item) {
    if (item == null) {
      return;
    }
    // find the position of the item with the same id
    int index = 0;
    // Ids are compared as longs. With no match, index ends equal to size and the update is
    // dropped.
    while (index < items.size() && items.get(index).getLongId() != item.getLongId()) {
      index += 1;
    }
    if (index == items.size()) {
      return;
    }
    // An equal weight, or a manager position equal to the current index, keeps the item where it
    // is. Otherwise the item is moved by removing it and reinserting it at the manager's position.
    if (Double.compare(items.get(index).getSceneDetail().weight, item.getSceneDetail().weight) == 0) {
      replaceItem(index, item);
    } else {
      SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(SceneManager.class);
      if (sceneManager.getStatus(item.getLongId()) == index) {
        replaceItem(index, item);
      } else {
        // remove matches by id, so the old instance is dropped even though item is the new one.
        remove(item);
        insert(item);
      }
    }
  }

  public void remove(Model item) {
    if (item == null) {
      return;
    }
    int index = 0;
    boolean removed = false;
    for (Iterator<Model> i = items.iterator(); i.hasNext();) {
      Model model = i.next();
      if (model.getLongId() == item.getLongId()) {
        i.remove();
        removed = true;
        break;
      }
      index++;
    }
    if (!removed) {
      return;
    }
    DataLoadListener.OpData<Model> change = new DataLoadListener.OpData<Model>(index, 1);
    notifyChange(DataLoadListener.Op.REMOVE, change);
  }

}
