/*
 * Spinner adapter whose drop-down lists scenes with their icon and description below an empty
 * first row, while the closed spinner always shows the same fixed item layout.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.ArrayList;
import java.util.List;

public class SceneSpinnerAdapter extends HeaderAdapter {
  private List<Model> models = new ArrayList<Model>();

  public SceneSpinnerAdapter(View header) {
    super(header);
  }

  public void setModels(List<Model> models) {
    this.models.clear();
    // The null at index 0 reserves the first position, so getCount is the model count plus one and
    // position n shows model n - 1.
    this.models.add(null);
    this.models.addAll(models);
  }

  @Override
  public Object getItem(int i) {
    return models.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public int getCount() {
    return models.size();
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    if (position == 0) {
      // Position 0 holds null, so it gets a blank view instead of a bound row.
      return new View(parent.getContext());
    } else {
      // Inflates a new row on every call rather than reusing convertView.
      View result = ViewUtils.inflate(parent, R.layout.scene_action_layout);
      result.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      result.getLayoutParams().height = result.getResources().getDimensionPixelSize(R.dimen.glance_popup_action_item_height);
      result.setBackgroundColor(result.getResources().getColor(R.color.wild_sand));

      Model model = (Model) getItem(position);
      SimpleDraweeView icon = (SimpleDraweeView) result.findViewById(R.id.icon);
      RoshanApplication.getProcessConfig().getImageLoader().loadImage(icon, model.getIconUrl());
      TextView title = (TextView) result.findViewById(R.id.description);
      title.setText(model.getDescription());
      return result;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Not bound to any model; the same layout appears whatever the position.
    return convertView == null ? ViewUtils.inflate(parent, R.layout.scene_action_spinner_item) : convertView;
  }


}
