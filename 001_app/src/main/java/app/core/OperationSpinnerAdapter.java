package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter of the operations of a scene card. Position 0 is the resting entry: it drops
 * down as an empty row, and the closed spinner always shows the action spinner item.
 */
public class OperationSpinnerAdapter extends HeaderAdapter {

  private final List<String> items = new ArrayList<String>();

  public OperationSpinnerAdapter(View header) {
    super(header);
  }

  public void setItems(List<String> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    if (position == 0) {
      return new View(parent.getContext());
    }
    TextView text = ViewInflater.inflate(parent, android.R.layout.simple_spinner_dropdown_item);
    text.setText(items.get(position));
    return text;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return convertView == null ? ViewInflater.inflate(parent, R.layout.scene_action_spinner_item) : convertView;
  }
}
