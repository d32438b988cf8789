/*
 * Click handler for the weather card. It opens a fixed weather app if a launch intent for it
 * exists, or else the weather data's url in a view intent, and logs the click either way. Launches
 * go through the lock callbacks of the ActivityHost taken from the owner's data.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.appmanager.AppManager;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.business.weather.data.WeatherData;

class WeatherCardClickListener extends ClickListener {
    final WeatherCardView owner;
    final WeatherData data;

    WeatherCardClickListener(WeatherCardView weatherCardView, WeatherData weatherData) {
        owner = weatherCardView;
        data = weatherData;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        // Queried on each click, not at bind time.
        Intent intent = ((AppManager) ServiceLocator.getInstance().getService("app")).getLaunchIntent("com.moji.mjweather");
        // With no app and a null or empty url, nothing is launched, but the click is still logged
        // and counted as handled.
        if (intent != null) {
            ((ActivityHost) owner.getData()).getLockCallbacks().postRunnable(new IntentRunnable(intent));
        } else if (!TextUtils.isEmpty(data.url)) {
            ((ActivityHost) owner.getData()).getLockCallbacks().postRunnable(new IntentRunnable(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(data.url))));
        }
        logClickEvent(view, Logger.Module.LOCKSCREEN,
                         ViewLogPackage.Element.CARD,
                         ViewLogPackage.Action.OPEN,
                         "weather",
                         Long.valueOf(0));
        return true;
    }
}
