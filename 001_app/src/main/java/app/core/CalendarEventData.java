package app.core;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;

/**
 * Today's calendar events as card models, held in memory.
 */
public class CalendarEventData extends CachedModelList {

  public CalendarEventData(ModelListener<Model> modelListener) {
    super("calendar_events", new ArrayList<Model>(), modelListener);
  }

  /**
   * Takes out the event with this id; an unknown id changes nothing.
   */
  public void remove(long eventId) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getLongId() == eventId) {
        items.remove(i);
        notifyChange(DataLoadListener.Op.REMOVE, new DataLoadListener.OpData<Model>(i, 1));
        return;
      }
    }
  }
}
