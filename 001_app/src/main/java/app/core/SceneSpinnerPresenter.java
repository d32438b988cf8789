/*
 * Sets up a card's overflow spinner according to its content type. A SCENE gets a fixed menu from
 * the scene_card_operation string array, handled by SpinnerItemListener. A SCENE_SUGGESTION gets
 * the model's children from index 2 onward as entries, handled by SuggestionSpinnerListener. On
 * API 21 and above the drop-down is shifted by a dimension that depends on the type. onUnbind
 * clears the listener, so selections stop reaching this presenter's listeners.
 */
package app.core;

import android.os.Build;
import android.widget.Spinner;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

import java.util.Arrays;
import java.util.List;

public class SceneSpinnerPresenter extends ModelPresenter {

  @Override
  protected void bind2(Model model) {
    switch (model.getContentType()) {
    case SCENE:
      @SuppressWarnings("deprecation") final Spinner spinner = (Spinner) getView();
      if (Build.VERSION.SDK_INT >= 21) {
        int dropDownVerticalOffset =
            getContext().getResources().getDimensionPixelSize(
                R.dimen.glance_scene_top_spinner_vertical_offset);
        spinner.setDropDownVerticalOffset(dropDownVerticalOffset);
      }
      OperationSpinnerAdapter topSpinnerAdatepr = new OperationSpinnerAdapter(spinner);
      topSpinnerAdatepr.setItems(Arrays.asList(getContext().getResources()
          .getStringArray(R.array.scene_card_operation)));
      spinner.setAdapter(topSpinnerAdatepr);
      // SpinnerItemListener ignores position 0 and treats positions 1 and 2 as delete and
      // feedback, so the string array must keep that order.
      spinner.setOnItemSelectedListener(new SpinnerItemListener(this));
      break;
    case SCENE_SUGGESTION:
      // Skips the first two children; for example, five children give spinner entries from
      // children 2, 3 and 4. The listener indexes this same sublist. Exactly two children give an
      // empty list, and fewer than two make subList throw.
      List<Model> children = model.getChildren().subList(2, model.getChildren().size());
      @SuppressWarnings("deprecation") final Spinner suggestionspinner = (Spinner) getView();
      if (Build.VERSION.SDK_INT >= 21) {
        int dropDownVerticalOffset =
            getContext().getResources().getDimensionPixelSize(
                R.dimen.glance_scene_bottom_spinner_vertical_offset);
        suggestionspinner.setDropDownVerticalOffset(dropDownVerticalOffset);
      }
      SceneSpinnerAdapter suggestionSpinnerAdapter = new SceneSpinnerAdapter(suggestionspinner);
      suggestionSpinnerAdapter.setModels(children);
      suggestionspinner.setAdapter(suggestionSpinnerAdapter);
      suggestionspinner.setOnItemSelectedListener(new SuggestionSpinnerListener(this, children));
      break;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onUnbind() {
    super.onUnbind();
    Spinner spinner = (Spinner) getView();
    spinner.setOnItemSelectedListener(null);
  }

}
