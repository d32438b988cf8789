/*
 * Lets the user place a chosen clock style on a cell grid by dragging it, then confirm or cancel.
 * onCreate wires one DragController to the drag layer and to the cell layout, which acts as both
 * drop target and drag listener. It also sets the confirm and cancel handlers and makes the system
 * bars translucent. The clock cell is added on the first window-focus gain rather than in
 * onCreate, using the style name from the launching intent. Handlers built with this activity
 * reach its controller, cell layout and style name through the static getters.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.cellview.CellLayout;
import com.brarofen.roshan.ui.widget.cellview.DragLayer;
import com.brarofen.roshan.ui.widget.cellview.WidgetLayout;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;

import app.core.ApplyClockClickHandler;
import app.core.CancelClickHandler;
import app.core.CanvasDecorator;
import app.core.ClockLongClickListener;
import app.core.ColorBackgroundDecorator;
import app.core.DragController;
import app.core.DragLayerProvider;
import app.core.ScreenUtil;
import app.core.ServiceLocator;
import app.core.WidgetHost;

public class TimePositionConfigActivity extends BaseSettingActivity implements DragLayerProvider {
  private DragLayer dragLayer;
  private CellLayout cellLayout;
  private View bottomLayout;
  private View confirmButton;
  private View cancelButton;
  private View toastView;

  /**
   * Guards initStyle so the clock cell is added only once, even though window focus can be gained
   * many times.
   */
  private boolean layoutDone = false;

  private DragController controller;
  private String styleName;

  /**
   * Built during field initialization with this activity. Every ClockStyleCell uses it as the
   * long-click listener on its widget layout.
   */
  private View.OnLongClickListener longClickListener = new ClockLongClickListener(this);

  public static DragController getController(TimePositionConfigActivity activity) {
    return activity.controller;
  }

  public static CellLayout getCellLayout(TimePositionConfigActivity activity) {
    return activity.cellLayout;
  }

  public static String getStyleName(TimePositionConfigActivity activity) {
    return activity.styleName;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_time_position);
    initViews();
    // The translucent status and navigation flags are set only from KitKat (API 19) onward. On
    // older versions the window keeps its default bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/clock_settings/location_select").attachContext(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Focus changes after the first gain are ignored once layoutDone is set.
    if (hasFocus && !layoutDone) {
      initStyle();
      layoutDone = true;
    }
  }

  private void initViews() {
    // The controller must exist before dragLayer.setup and cellLayout.setup, because both receive
    // it.
    controller = new DragController(this, this);

    dragLayer = (DragLayer) findViewById(R.id.draglayer);
    dragLayer.setup(controller);

    cellLayout = (CellLayout) findViewById(R.id.celllayout);
    cellLayout.setup(this, controller);

    toastView = findViewById(R.id.toast);
    controller.addDropTarget(cellLayout);
    controller.addDragListener(cellLayout);

    // The bottom bar and the toast are raised by the navigation bar height, since the translucent
    // navigation flag lets content draw behind that bar. initViews runs once per activity, so the
    // margins are increased only once.
    bottomLayout = findViewById(R.id.bottom_layout);
    ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).bottomMargin += ScreenUtil.getNavigationBarHeight();
    ((RelativeLayout.LayoutParams) toastView.getLayoutParams()).bottomMargin += ScreenUtil.getNavigationBarHeight();

    confirmButton = findViewById(R.id.confirm);
    cancelButton = findViewById(R.id.cancel);
    cancelButton.setOnClickListener(new CancelClickHandler(this));
    confirmButton.setOnClickListener(new ApplyClockClickHandler(this));
  }

  private void initStyle() {
    // The extra must be the exact name of a ClockStyle constant. valueOf throws
    // IllegalArgumentException for an unknown name and NullPointerException when the extra is
    // absent.
    styleName = getIntent().getStringExtra("clock_style_name");
    ClockStyle style = ClockStyle.valueOf(styleName);
    cellLayout.addViewWithGravity(new ClockStyleCell(style));
  }


  @Override
  public DragLayer getDragLayer() {
    return dragLayer;
  }

  @Override
  protected CanvasDecorator createBackgroundFactory() {
    return new ColorBackgroundDecorator(getResources().getColor(R.color.transparent_mask_black));
  }

  /**
   * Wraps one clock style as a grid widget: a WidgetLayout holding the style's thumbnail image.
   * Its span size and default position are taken from the style.
   */
  class ClockStyleCell implements WidgetHost {
    private final ClockStyle style;
    private WidgetLayout widgetLayout;

    private ClockStyleCell(ClockStyle style) {
      this.style = style;
      widgetLayout = new WidgetLayout(TimePositionConfigActivity.this);
      ImageView imageView = new ImageView(TimePositionConfigActivity.this);
      imageView.setImageResource(style.getThumbnailId());
      widgetLayout.addView(imageView);
      widgetLayout.setOnLongClickListener(longClickListener);
    }

    @Override
    public View getView() {
      return widgetLayout;
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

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
  }
}
