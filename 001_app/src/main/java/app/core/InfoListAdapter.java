/*
 * Supplies the key/value rows of a card's info list. For a SCENE model the rows come from its
 * first child's suggestion detail, capped at three; for a SCENE_SUGGESTION model they come from
 * the model's own detail; other types get no rows. getCount and bindView each call getEntries
 * again, so both see the same list while the model is unchanged. bindView also sets a bottom
 * padding that depends on the type.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.photon.proto.KeyValueEntry;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

import java.util.List;

public class InfoListAdapter extends RecycledChildPresenter{
  
  @Override
  protected int getCount(Model model) {
    List<KeyValueEntry> entries = getEntries(model);
    return entries == null ? 0 : entries.size();
  }

  @Override
  protected View createView(ViewGroup parent) {
    return ViewInflater.inflate(parent, R.layout.suggestion_info_item_layout);
  }

  @Override
  protected void bindView(View view, int position, Model model) {
    List<KeyValueEntry> entries = getEntries(model);
    // Null only for content types other than SCENE and SCENE_SUGGESTION, for which getCount
    // already returned 0.
    if (entries == null) {return;}
    KeyValueEntry entry = entries.get(position);
    ((TextView)view.findViewById(R.id.key)).setText(entry.key);
    ((TextView)view.findViewById(R.id.value)).setText(entry.value);
    switch (model.getContentType()) {
    case SCENE:
      view.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.glance_scene_info_padding_bottom));
      break;
    case SCENE_SUGGESTION:
      view.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.glance_suggestion_info_padding_bottom));
      break;
    }
  }

  private static List<KeyValueEntry> getEntries(Model model) {
    List<KeyValueEntry> entries;
    switch (model.getContentType()) {
    case SCENE:
      // The scene must have at least one child, and that child's detail field list must not be
      // null.
      entries = model.getChildren().get(0).getSuggestionDetail().field;
      // subList returns a view of the first three entries; for example, five entries give rows 0
      // to 2, and getCount returns 3.
      if (entries.size() > 3) {
        entries = entries.subList(0, 3);
      }
      break;
    case SCENE_SUGGESTION:
      entries = model.getSuggestionDetail().field;
      break;
    default:
      entries = null;
    }
    return entries;
  }
}
