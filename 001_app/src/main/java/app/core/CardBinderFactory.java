package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;

/**
 * Builds the presenters of the side-page cards; each gets the ActivityHost as its tag.
 */
public final class CardBinderFactory {

  private CardBinderFactory() {
  }

  /**
   * Scene notification card: title and sub title; a tap sends its content intent.
   */
  public static Presenter createSubTitleCard(ViewGroup root, ActivityHost host) {
    return new Presenter(root, host).add(new SubTitleBinder());
  }

  /**
   * Weather card: current weather with its hourly gallery; a tap opens the weather app or page.
   */
  public static Presenter createGalleryCard(ViewGroup root, ActivityHost host) {
    return new Presenter(root, host).add(new CurrentWeatherView()).add(new WeatherCardView());
  }

  /**
   * Calendar card: cover, title and time of one event.
   */
  public static Presenter createDetailCard(ViewGroup root, ActivityHost host) {
    return new Presenter(root, host).add(new CalendarItemBinder()).add(new CalendarTextHolder())
        .add(new CalendarTimeHolder());
  }

  static final class SubTitleBinder extends ViewBinder {

    @Override
    protected void onBind(Object data) {
      if (data == null) {
        return;
      }
      final NotificationControlItem item = (NotificationControlItem) data;
      View title = getView().findViewById(R.id.title);
      if (title instanceof TextView) {
        ((TextView) title).setText(item.notification.subText);
      }
      View subTitle = getView().findViewById(R.id.sub_title);
      if (subTitle instanceof TextView) {
        ((TextView) subTitle).setText(item.notification.ticker);
      }
      getView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((ActivityHost) getData()).getLockCallbacks()
              .postRunnable(new PendingIntentRunnable(item.notification.contentIntent));
        }
      });
    }
  }
}
