/*
 * Binds one clock style to a list row. A null item hides the row; otherwise the row shows the
 * style's thumbnail, marks it when it matches the stored style, and opens the position screen on
 * tap.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.TimeLayoutActivity;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;

public class ClockStyleBinder extends ViewBinder
{
    final TimeLayoutActivity.ClockStyleAdapter listener;
    public ClockStyleBinder(TimeLayoutActivity.ClockStyleAdapter listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onBind(Object data)
    {
        // INVISIBLE rather than GONE keeps the empty cell's space in the layout.
        if (data == null)
            getViewHelper().setVisibility(View.INVISIBLE);
        else
        {
            final ClockStyle item = (ClockStyle)data;
            // With no stored clock_style the default style's name is used, so when nothing is
            // stored only STYLE_DEFAULT gets the check mark.
            String currentStyle = RoshanApplication.getProcessConfig().getLocalConfigStore().getString("clock_style", ClockStyle.STYLE_DEFAULT.name());
            if (TextUtils.equals(item.name(), currentStyle))
                getViewHelper().find(R.id.check_mark).setVisibility(View.VISIBLE);
            else
                getViewHelper().find(R.id.check_mark).setVisibility(View.INVISIBLE);
            getViewHelper().setVisibility(View.VISIBLE);
            getViewHelper().find(R.id.clock_thumbnail).asImageView().setImageResource(item.getThumbnailId());
            getViewHelper().setOnClickListener(new ClockStyleClickHandler(this, item));
        }
    }
}
