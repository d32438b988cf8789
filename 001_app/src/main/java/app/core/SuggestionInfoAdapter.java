/*
 * Builds and fills the key/value rows of a scene notification's info list for bindInfoItems, one
 * row per entry in the model's extras.
 */
package app.core;

import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ipc.RSNotificationModel;

class SuggestionInfoAdapter implements SceneNotificationViewHolder.InfoItemBinder {
  final SceneNotificationViewHolder viewHolder;

  SuggestionInfoAdapter(SceneNotificationViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public View createView(ViewGroup viewGroup) {
    View view = ViewUtils.inflate(viewGroup, R.layout.notification_suggestion_info_item);
    // Only bottom padding is set, which replaces any padding the layout gave on the other three
    // sides with 0.
    view.setPadding(0, 0, 0, viewGroup.getResources().getDimensionPixelSize(R.dimen.glance_scene_info_padding_bottom));
    return view;
  }

  @Override
  public void bindView(ViewHelper viewHolder, RSNotificationModel notificationModel, int position) {
    // position stays below extras.size() because bindInfoItems receives that size as its count.
    // Both Pair parts must be CharSequence, or the casts throw.
    Pair pair = notificationModel.extras.get(position);
    viewHolder.find(R.id.key).setText((CharSequence) pair.first);
    viewHolder.find(R.id.value).setText((CharSequence) pair.second);
  }
}
