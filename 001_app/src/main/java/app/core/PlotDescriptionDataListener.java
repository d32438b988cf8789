/*
 * Rewrites the CountDownPresenter's TextView with a recomputed plot text on every time-data
 * update. It does so only once the presenter has a model and a context and the model's scene
 * detail carries a plot description.
 */
package app.core;

import android.widget.TextView;

import com.brarofen.userdata.data.TimeData;

class PlotDescriptionDataListener extends UserDataAdapter {
    final CountDownPresenter outer;

    PlotDescriptionDataListener(CountDownPresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public void onTimeData(TimeData data) {
        super.onTimeData(data);
        // Skipping when plot_description is null leaves the plain description set at bind
        // untouched.
        if (outer.getModel() != null && outer.getContext() != null
                && outer.getModel().getSceneDetail().plot_description != null) {
            DebugLog.debug(CountDownPresenter.TAG, "updatePlotDescription");
            ((TextView) outer.getView()).setText(CountDownPresenter.getPlotText(outer.getContext(), outer.getModel()));
        }
    }
}
