/*
 * Builds a clock view from a ClockStyle and fills in the hour, minute, date and an optional
 * bulletin. The style supplies the layout, typeface, spans and positions. Three listeners keep the
 * view current: preference changes refresh the bulletin, while time data and local config changes
 * redraw the time. register() draws everything once and then subscribes all three listeners.
 * unregister() removes the same three instances, so the two calls are meant to be paired. The
 * bulletin is stored as a JSON string under the environment key "clock_bulletin".
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.data.Bulletin;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;

public class ClockWidget implements WidgetHost {
    
    /**
     * Supplies the layout id, typeface name, spans, default and collapsed positions, scale factor,
     * and whether the hour keeps a leading zero.
     */
    private final ClockStyle style;
    private final ModuleHost app;
    private final View view;
    private final TextView hourView;
    private final TextView minuteView;
    private final TextView dateView;
    private final TextView bulletinTextView;
    private final ImageView bulletinIconView;
    private final Gson gson = new Gson();
    /**
     * Each listener is kept in a field so that unregister removes the same instance that register
     * added.
     */
    private final PrefsStore.PrefsKeyListener prefListener = new ClockBulletinKeyListener(this);
    private final LocalConfigStore.KeyChangeListener settingsListener = new ClockTimeFormatKeyListener(this);
    private final UserDataAdapter timeDataListener = new ClockTimeDataListener(this);
    
    public ClockWidget(ClockStyle clockStyle) {
        style = clockStyle;
        app = RoshanApplication.getProcessConfig();
        // The view is inflated without a parent; callers attach it through getView.
        view = View.inflate(app.getContext(), style.getLayoutId(), null);
        hourView = (TextView) view.findViewById(R.id.hour);
        // The hour and minute use the same style typeface, each fetched through TypefaceCache.
        hourView.setTypeface(TypefaceCache.loadTypeface(app.getContext(), style.getTypefaceName()));
        minuteView = (TextView) view.findViewById(R.id.minute);
        minuteView.setTypeface(TypefaceCache.loadTypeface(app.getContext(), style.getTypefaceName()));
        dateView = (TextView) view.findViewById(R.id.date);
        bulletinTextView = (TextView) view.findViewById(R.id.bulletin_text);
        bulletinIconView = (ImageView) view.findViewById(R.id.bulletin_icon);
        applyShadows();
    }
    
    @Override
    public View getView() {
        return view;
    }
    
    @Override
    public int getSpanX() {
        return style.getSpanX();
    }

    @Override
    public int getSpanY() {
        return style.getSpanY();
    }
    
    @Override
    public int getDefaultPosition() {
        return style.getDefaultPos();
    }
    
    public int getCollapsedPosition() {
        return style.getCollapsedPosition();
    }
    
    public float getScaleFactor() {
        return style.getScaleFactor();
    }
    
    @Override
    public void register() {
        // The time and bulletin are drawn before subscribing, so the view is filled even if no
        // change event ever arrives.
        updateTime();
        updateBulletin();
        RoshanApplication.getEnvironment().addListener(prefListener);
        app.getUserDataManager().addListener(timeDataListener);
        app.getLocalConfigStore().addListener(settingsListener);
    }
    
    @Override
    public void unregister() {
        RoshanApplication.getEnvironment().removeListener(prefListener);
        app.getUserDataManager().removeListener(timeDataListener);
        app.getLocalConfigStore().removeListener(settingsListener);
    }
    
    final void updateBulletin() {
        // When the key is unset, the empty default makes Gson return null, which hides both
        // bulletin views.
        Bulletin bulletin = gson.fromJson(RoshanApplication.getEnvironment().getString("clock_bulletin", ""), Bulletin.class);
        if (bulletin != null) {
            bulletinTextView.setVisibility(View.VISIBLE);
            bulletinIconView.setVisibility(View.VISIBLE);
            bulletinTextView.setText(bulletin.text);
            // The icon is fetched through the process image loader into the bulletin image view.
            RoshanApplication.getProcessConfig().getImageLoader().loadImage(bulletinIconView, bulletin.icon);
        } else {
            bulletinTextView.setVisibility(View.GONE);
            bulletinIconView.setVisibility(View.GONE);
        }
    }

    final void updateTime() {
        long now = System.currentTimeMillis();
        // The 12/24-hour choice is read again from RomSettings on each call.
        boolean is24HourFormat = RomSettings.is24HourFormat();
        String hour = DateUtil.getHourText(now, is24HourFormat);
        // When the style does not zero-fill, one leading zero is dropped: "09" becomes "9" and
        // "00" becomes "0". A lone "0" is kept because the length must be over 1.
        if (!style.zeroFill() && hour != null) {
            if (hour.length() > 1 && hour.startsWith(String.valueOf(0))) {
                hour = hour.substring(1, hour.length());
            }
        }
        hourView.setText(hour);
        minuteView.setText(DateUtil.getMinuteText(now));
        
        // The date text is fetched from DateUtil on its own, not derived from now.
        dateView.setText(DateUtil.getCurrentDateText());
    }
    
    private void applyShadows() {
        // One shadow colour, radius and vertical offset from resources go to all four text views,
        // with a horizontal offset of 0.
        int color = app.getContext().getResources().getColor(R.color.clock_view_shadow_color);
        float dy = app.getContext().getResources().getDimension(R.dimen.clock_view_text_shadow_dy);
        float radius = app.getContext().getResources().getDimension(R.dimen.clock_view_text_shadow_radius);
        hourView.setShadowLayer(radius, 0, dy, color);
        minuteView.setShadowLayer(radius, 0, dy, color);
        dateView.setShadowLayer(radius, 0, dy, color);
        bulletinTextView.setShadowLayer(radius, 0, dy, color);
    }
}
