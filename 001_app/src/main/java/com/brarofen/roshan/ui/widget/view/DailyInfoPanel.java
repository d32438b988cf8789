/*
 * Builds a full-screen panel that shows a weather background, hourly weather, a summary of the
 * day's weather and a calendar event list, and slides it between a shown and a hidden state. init
 * stacks four children from back to front: a bottom colour strip, a top colour layer, a
 * bottom-aligned background image and the inflated content. register pulls the current alarm,
 * events and weather from app modules and subscribes to the event sink, event bus and config
 * store; unregister drops those subscriptions. show and hide flip isShown, then either animate at
 * once or, before the first layout, park a task that onLayout posts.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.business.calendar.CalendarEventMessage;
import com.brarofen.roshan.business.weather.data.WeatherData;
import com.brarofen.roshan.ui.widget.weather.HourWeatherGallery;

import java.util.ArrayList;
import java.util.List;

import app.core.CalendarEvent;
import app.core.CalendarEventAdapter;
import app.core.CalendarEventData;
import app.core.CardRecyclerAdapter;
import app.core.DailyInfoPanelSettingsListener;
import app.core.DeviceModule;
import app.core.IntObjectPair;
import app.core.IntObjectTuple;
import app.core.LocalConfigStore;
import app.core.ModuleHost;
import app.core.PanelActionTask;
import app.core.PanelHideListener;
import app.core.PanelStartListener;
import app.core.PanelVisibilityTask;
import app.core.ListUtils;
import app.core.ScreenUtil;
import app.core.WeatherManager;
import app.core.WeatherUtils;

public class DailyInfoPanel extends FrameLayout {

  /**
   * Passed unchanged by hide into the listener attached to the top layer's hide animation.
   */
  public interface Callback {
    void onHidden();
  }

  private ModuleHost appComponent;
  /**
   * Starts true, so a show before any hide returns at once; repeated calls in the same direction
   * also do nothing.
   */
  private boolean isShown = true;

  private int contentHeight;
  private int imageHeight;
  /**
   * imageHeight minus contentHeight, set once in init; both background layers move by this amount
   * when hidden. It is negative when the image is shorter than the screen, so the layers slide up:
   * for example, a 600 px image on a 1920 px screen gives -1320.
   */
  private int translationRange;

  private View topBackground;
  private View bottomBackground;
  private SimpleDraweeView backgroundImage;
  private View contentView;
  private HourWeatherGallery hourGallery;
  private RecyclerView eventList;
  private View eventHint;
  private CardRecyclerAdapter eventAdapter;
  private CalendarEventData eventData;
  private DailyWeatherPanel weatherPanel;

  /**
   * Added to the local config store in register and removed in unregister; it is built with this
   * panel so it can call back into it.
   */
  private LocalConfigStore.KeyChangeListener modelListener = new DailyInfoPanelSettingsListener(this);

  /**
   * True until the first onLayout; while it is set, show and hide store a task instead of
   * animating, so no animation starts before the panel has been laid out.
   */
  private boolean layoutPending = true;
  /**
   * Only the latest deferred show or hide is kept, so a hide followed by a show before layout ends
   * in the show.
   */
  private Runnable pendingLayoutAction;

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Posting rather than calling runs the task after this layout pass finishes; the flag is
    // cleared afterwards, so later layouts never post it again.
    if (layoutPending && pendingLayoutAction != null) {
      post(pendingLayoutAction);
    }
    layoutPending = false;
  }

  public void show(boolean animate) {
    if (isShown) {
      return;
    }
    isShown = true;
    if (!layoutPending) {
      animateIn(animate);
    } else {
      pendingLayoutAction = new PanelVisibilityTask(this, animate);
    }
  }

  public void hide(boolean animate, Callback callback) {
    if (!isShown) {
      return;
    }
    isShown = false;
    if (!layoutPending) {
      animateOut(animate, callback);
    } else {
      pendingLayoutAction = new PanelActionTask(this, animate, callback);
    }
  }

  // Entry points for the deferred animation tasks.
  public static void runAnimateIn(DailyInfoPanel panel, boolean animate) {
    panel.animateIn(animate);
  }

  public static void runAnimateOut(DailyInfoPanel panel, boolean animate, Callback callback) {
    panel.animateOut(animate, callback);
  }

  private void animateIn(boolean animate) {
    long duration = 0;

    if (animate) {
      // Duration scales with the distance still to travel: a translation of -660 against a range
      // of -1320 gives a ratio of 0.5 and 80 ms, and a layer already at 0 gets 0 ms.
      float translationDistance = topBackground.getTranslationY();
      float ratio = translationDistance / translationRange;
      duration = (long) (ratio * 160);
    }

    // Clears the listener left by an earlier animateOut before attaching a new one to this run.
    topBackground.animate().setListener(null).translationY(0).setDuration(duration).setStartDelay(0).setListener(new PanelHideListener(this));
    backgroundImage.animate().translationY(0).setDuration(duration).setStartDelay(0);

    long fadeDuration = 0;
    if (animate) {
      // Fades take up to 110 ms, shortened by how opaque the gallery already is, and the start
      // delay holds them until the slide ends; the gallery's alpha sets the timing for all three
      // faded views.
      fadeDuration = (long) (110 * (1 - hourGallery.getAlpha()));
    }

    hourGallery.animate().alpha(1).setDuration(fadeDuration).setStartDelay(duration);
    eventList.animate().alpha(1).setDuration(fadeDuration).setStartDelay(duration);
    eventHint.animate().alpha(1).setDuration(fadeDuration).setStartDelay(duration);

    weatherPanel.expandFromTargets(fadeDuration, duration);
  }

  private void animateOut(boolean animate, Callback callback) {
    long duration = 0;

    if (animate) {
      // The reverse order of animateIn: the fades and the weather collapse run first, for 110 ms
      // times the current alpha, and the slide waits for them through its start delay.
      duration = (long) (110 * hourGallery.getAlpha());
    }

    hourGallery.animate().alpha(0).setDuration(duration).setStartDelay(0);
    eventList.animate().alpha(0).setDuration(duration).setStartDelay(0);
    eventHint.animate().alpha(0).setDuration(duration).setStartDelay(0);

    weatherPanel.collapseToTargets(duration, 0);

    long moveDuration = 0;
    if (animate) {
      // Distance left to the hidden position: with a range of -1320 and a translation of -660 this
      // is -660, a ratio of 0.5 and 80 ms; a layer that is already fully hidden gets 0 ms.
      float translationDistance = translationRange - topBackground.getTranslationY();
      float ratio = translationDistance / translationRange;
      moveDuration = (long) (ratio * 160);
    }

    // Made visible before the slide so the area the top layer uncovers is painted.
    bottomBackground.setVisibility(View.VISIBLE);

    // The hide callback goes on the top layer's listener, which replaces any listener set by an
    // earlier animateIn.
    topBackground.animate().setListener(null).translationY(translationRange).setDuration(moveDuration).setStartDelay(duration).setListener(new PanelStartListener(this, callback));
    backgroundImage.animate().translationY(translationRange).setDuration(moveDuration).setStartDelay(duration);
  }

  public DailyWeatherPanel getWeatherPanel() {
    return weatherPanel;
  }

  /**
   * Alpha and scale apply only to the weather panel's target view, not to this panel.
   */
  public void setDailyInfoAlpha(final float alpha) {
    weatherPanel.getTargetView().setAlpha(alpha);
  }

  public void setDailyInfoScale(final float scale) {
    weatherPanel.getTargetView().setScaleX(scale);
    weatherPanel.getTargetView().setScaleY(scale);
  }

  public HourWeatherGallery getHourGallery() {
    return hourGallery;
  }

  public CardRecyclerAdapter getEventAdapter() {
    return eventAdapter;
  }

  public SimpleDraweeView getBackgroundImage() {
    return backgroundImage;
  }

  public View getBottomBackground() {
    return bottomBackground;
  }

  public DailyInfoPanel(Context context) {
    super(context);
    init();
  }

  public DailyInfoPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DailyInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // contentHeight is the screen height, minus the status bar below KitKat; translationRange is
    // computed from the value it holds at this point.
    contentHeight = RoshanApplication.getProcessInfo().getScreenHeight();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      contentHeight -= ScreenUtil.getStatusBarHeight();
    }
    imageHeight = getResources().getDimensionPixelSize(R.dimen.daily_info_panel_image_height);
    translationRange = imageHeight - contentHeight;

    appComponent = RoshanApplication.getProcessConfig();
    topBackground = new View(getContext());
    bottomBackground = new View(getContext());
    backgroundImage = new SimpleDraweeView(getContext());
    contentView = View.inflate(getContext(), R.layout.daily_info_content, null);

    // Gallery of the hour weather
    hourGallery = (HourWeatherGallery) contentView.findViewById(R.id.weather_24hour_gallery);

    // Weather panel of the day
    weatherPanel = (DailyWeatherPanel) contentView.findViewById(R.id.daily_weather_panel);

    // Calendar events
    eventList = (RecyclerView) contentView.findViewById(R.id.calendar_event_list);
    // The event list gets its own view pool and keeps two off-screen item views cached.
    eventList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
    eventList.setItemViewCacheSize(2);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    eventList.setLayoutManager(layoutManager);
    eventList.setItemAnimator(new DefaultItemAnimator());

    eventAdapter = new CalendarEventAdapter();
    // Starts with no items; register connects the adapter as its listener and fills it.
    eventData = new CalendarEventData(null);
    eventAdapter.setDataSource(eventData);
    eventList.setAdapter(eventAdapter);
    eventHint = contentView.findViewById(R.id.calendar_event_hint);

    bottomBackground.setVisibility(GONE);
    // Children are added back to front, so the content is drawn over the image and both colour
    // layers; the bottom strip starts hidden, with a top margin of imageHeight.
    FrameLayout.LayoutParams FLL = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    FLL.topMargin = imageHeight;
    addView(bottomBackground, FLL);

    FLL = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(topBackground, FLL);

    FLL = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
    FLL.gravity = Gravity.BOTTOM;
    addView(backgroundImage, FLL);

    FLL = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // From KitKat on, the content is padded by the status bar height so it starts below the bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + ScreenUtil.getStatusBarHeight(), contentView.getPaddingRight(), contentView.getPaddingBottom());
    } else {
      contentHeight -= ScreenUtil.getStatusBarHeight();
    }
    addView(contentView, FLL);
  }

  /**
   * Must be paired with unregister; it also pushes the current alarm, events and weather, so the
   * panel is filled without waiting for the next bus message.
   */
  public void register() {
    eventData.registerListener(eventAdapter);
    appComponent.getEventSink().onAdded(this);
    appComponent.getLocalConfigStore().addListener(modelListener);
    appComponent.getEventBus().onAdded(this);

    showAlarm(appComponent.getModule(DeviceModule.class).getAlarmEvents());
    setEvents(appComponent.getModule(DeviceModule.class).getEvents());

    applyWeather(appComponent.getModule(WeatherManager.class).getWeatherData());
  }

  /**
   * Detaches only the listeners; the events, alarm text and weather already shown stay in place.
   */
  public void unregister() {
    eventData.unregisterListener(eventAdapter);
    appComponent.getEventSink().onRemoved(this);
    appComponent.getLocalConfigStore().removeListener(modelListener);
    appComponent.getEventBus().onRemoved(this);
  }

  /**
   * Replaces the whole list with the given events, which must not be null, then rechecks the hint.
   */
  private void setEvents(List<CalendarEvent> events) {
    List<Model> list = new ArrayList<Model>();
    for (CalendarEvent event : events) {
      list.add(event.toModel());
    }
    eventData.setItems(list);
    updateHintVisibility();
  }

  /**
   * Removes each given event by its id, then rechecks whether the hint must show.
   */
  private void removeEvents(List<CalendarEvent> events) {
    for (CalendarEvent event : events) {
      eventData.remove(event.eventId);
    }
    updateHintVisibility();
  }

  /**
   * The hint shows only when no events remain.
   */
  private void updateHintVisibility() {
    if (!eventData.isEmpty()) {
      eventHint.setVisibility(GONE);
    } else {
      eventHint.setVisibility(VISIBLE);
    }
  }

  private void applyWeather(WeatherData weatherData) {
    applyWeatherBackground(weatherData);
    weatherPanel.setData(weatherData);
    hourGallery.setData(weatherData);
  }

  /**
   * Picks the day or night background with WeatherUtils.isDaytime. Null data, or a missing
   * background for that time of day, falls back to the default colours and the bundled image.
   * While the image loads, its placeholder is the top colour.
   */
  private void applyWeatherBackground(WeatherData weatherData) {
    boolean isBackgroundSet = false;
    if (weatherData != null) {
      if (WeatherUtils.isDaytime(weatherData)) {
        if (weatherData.dayBackground != null) {
          isBackgroundSet = true;
          topBackground.setBackgroundColor(WeatherUtils.parseColorHex(weatherData.dayBackground.topColor));
          bottomBackground.setBackgroundColor(WeatherUtils.parseColorHex(weatherData.dayBackground.bottomColor));
          appComponent.getImageLoader().loadImage(backgroundImage, weatherData.dayBackground.url, new ColorDrawable(WeatherUtils.parseColorHex(weatherData.dayBackground.topColor)));
        }
      } else {
        if (weatherData.nightBackground != null) {
          isBackgroundSet = true;
          topBackground.setBackgroundColor(WeatherUtils.parseColorHex(weatherData.nightBackground.topColor));
          bottomBackground.setBackgroundColor(WeatherUtils.parseColorHex(weatherData.nightBackground.bottomColor));
          appComponent.getImageLoader().loadImage(backgroundImage, weatherData.nightBackground.url, new ColorDrawable(WeatherUtils.parseColorHex(weatherData.nightBackground.topColor)));
        }
      }
    }

    if (!isBackgroundSet) {
      int topColor = getResources().getColor(R.color.weather_background_top_color_default);
      int bottomColor = getResources().getColor(R.color.weather_background_bottom_color_default);
      topBackground.setBackgroundColor(topColor);
      bottomBackground.setBackgroundColor(bottomColor);

      appComponent.getImageLoader().loadResource(backgroundImage, R.drawable.bg_glance_sunny_day);
    }
  }

  /**
   * Only the first event is shown, and all-day events use a fixed label instead of a time. An
   * empty list clears the text, which hides the alarm line and its divider.
   */
  private void showAlarm(List<CalendarEvent> calendarEvents) {
    if (ListUtils.isEmpty(calendarEvents)) {
      weatherPanel.setAlarmText(null);
      return;
    }
    CalendarEvent calendarEvent = calendarEvents.get(0);
    String timeStr;
    if (calendarEvent.allDay) {
      timeStr = getContext().getString(R.string.all_day_event_time);
    } else {
      timeStr = DateUtil.getTimeText(calendarEvent.beginTime, false);
    }
    String text = String.format(getContext().getString(R.string.calendar_alarm_format), timeStr, calendarEvent.title);
    weatherPanel.setAlarmText(text);
  }

  /**
   * Going by the casts, key 4 carries WeatherData and key 5 a CalendarEventMessage; other keys are
   * ignored.
   */
  public void onEventMainThread(IntObjectPair event) {
    switch (event.key) {
      case 4:
        applyWeather((WeatherData) event.value);
        break;

      case 5:
        CalendarEventMessage calendarEventMessage = (CalendarEventMessage) event.value;
        switch (calendarEventMessage.type) {
          case LOADED:
            setEvents(calendarEventMessage.events);
            break;

          case EXPIRED:
            removeEvents(calendarEventMessage.events);
            break;

          case ALARM:
            showAlarm(calendarEventMessage.events);
            // Returns instead of breaking; the effect is the same because nothing follows the
            // switch.
            return;

          default:
            break;
        }
        break;

      default:
        break;
    }
  }

  /**
   * Key 20 only redraws the existing event items; it does not reload them.
   */
  public void onEventMainThread(IntObjectTuple tuple) {
    switch (tuple.key) {
      case 20:
        eventAdapter.notifyDataSetChanged();
        break;

      default:
        break;
    }
  }

}
