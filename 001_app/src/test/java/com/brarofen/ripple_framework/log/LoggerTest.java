package com.brarofen.ripple_framework.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brarofen.logv3.model.packages.ClickEvent;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ViewEventLogger;
import app.core.ViewInspector;

/**
 * A settings screen's logging as the screens do it: the page is named on the window
 * (withActivityPage + attachContext logs its show, query split off), and a click on a control
 * inside reports that page, the module and the previous click.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

  static final class Recorder extends ViewEventLogger {
    final List<ViewLogPackage> pages = new ArrayList<ViewLogPackage>();
    final List<ClickEvent> clicks = new ArrayList<ClickEvent>();
    final List<ExtraPackage> clickExtras = new ArrayList<ExtraPackage>();
    final List<TaskEvent> tasks = new ArrayList<TaskEvent>();
    final List<ViewLogPackage> cards = new ArrayList<ViewLogPackage>();

    @Override public void onPageShow(ViewLogPackage page) { pages.add(page); }
    @Override public void onClick(ClickEvent click, ExtraPackage extra) {
      clicks.add(click);
      clickExtras.add(extra);
    }
    @Override public void onTask(TaskEvent task, ExtraPackage extra) { tasks.add(task); }
    @Override public void onCardShow(ViewLogPackage card, ExtraPackage extra) { cards.add(card); }
  }

  @Test
  public void pageShowAndClicksCarryThePageAndModule() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout content = new FrameLayout(activity);
    Button button = new Button(activity);
    content.addView(button);
    activity.setContentView(content);
    Recorder recorder = new Recorder();
    Logger logger = new Logger(activity, recorder);

    logger.withActivityPage(activity, "snaplock://setting/preferences?from=home")
        .attachContext(activity);
    logger.logElement(button, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON,
        ViewLogPackage.Action.OPEN, "sound", null);
    logger.logElement(button, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON,
        ViewLogPackage.Action.CLOSE, "sound", null);
    logger.logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.SETTING_PASSWORD),
        new ExtraPackage.Builder());

    assertEquals(1, recorder.pages.size());
    assertEquals("snaplock://setting/preferences", recorder.pages.get(0).url_package.url);
    ClickEvent first = recorder.clicks.get(0);
    assertEquals("snaplock://setting/preferences", first.click.url_package.url);
    assertEquals("settings", first.click.module);
    assertEquals("sound", first.click.name);
    assertNull(first.refer_click);
    assertEquals(first.click, recorder.clicks.get(1).refer_click);
    assertEquals(TaskEvent.Action.SETTING_PASSWORD, recorder.tasks.get(0).action);
  }

  @Test
  public void aLoggedCardBecomesTrackableAndItsShowCarriesPageAndPosition() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout list = new FrameLayout(activity);
    FrameLayout card = new FrameLayout(activity);
    list.addView(card);
    activity.setContentView(list);
    Recorder recorder = new Recorder();
    Logger logger = new Logger(activity, recorder);
    logger.withActivityPage(activity, "snaplock://lockscreen");

    assertFalse(ViewInspector.isTrackable(card));
    logger.withPosition(card, 2).logElement(card, Logger.Module.LOCKSCREEN,
        ViewLogPackage.Element.CARD, ViewLogPackage.Action.OPEN, "weather", null);
    assertTrue(ViewInspector.isTrackable(card));

    ViewInspector.getInstance().recordShow(card);
    ViewLogPackage shown = recorder.cards.get(0);
    assertEquals("snaplock://lockscreen", shown.url_package.url);
    assertEquals("lockscreen", shown.module);
    assertEquals(Integer.valueOf(2), shown.index.index);

    // A click on a control inside the card carries the card's content.
    ContentPackage content = new ContentPackage.Builder().identity("weather").build();
    ViewInspector.getInstance().bindContentPackage(card, content);
    Button refresh = new Button(activity);
    card.addView(refresh);
    logger.logElement(refresh, Logger.Module.LOCKSCREEN, ViewLogPackage.Element.BUTTON,
        ViewLogPackage.Action.OPEN, "refresh", null);
    assertEquals(content, recorder.clickExtras.get(1).content_package);
  }
}
