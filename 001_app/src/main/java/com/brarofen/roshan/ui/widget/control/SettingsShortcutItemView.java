/*
 * Shows one settings shortcut as an icon above a text label, inflated from a fixed layout. The
 * constructors all run initView, which inflates the layout and caches the icon and text views.
 * After that, setShortcutData fills them from a SettingsShortcut and setClickListener wires up
 * taps. The icon loads through the application's shared image loader rather than being set
 * directly.
 */
package com.brarofen.roshan.ui.widget.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.control.model.SettingsShortcut;

public class SettingsShortcutItemView extends LinearLayout {

  private View contentView;
  private SimpleDraweeView iconView;
  private TextView textView;

  public SettingsShortcutItemView(Context context) {
    super(context);
    initView(context);
  }

  public SettingsShortcutItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SettingsShortcutItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * The layout is inflated with this view as root and attached, so inflate returns this view
   * itself. As a result, contentView is this LinearLayout and not the layout's top child.
   */
  private void initView(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    contentView = LayoutInflater.from(context)
        .inflate(R.layout.keyguard_control_shortcut_item_layout, this, true);
    iconView = (SimpleDraweeView) contentView.findViewById(R.id.shortcut_icon);
    textView = (TextView) contentView.findViewById(R.id.shortcut_text);
  }

  /**
   * Because contentView is this view, the listener fires for taps anywhere on the item.
   */
  public void setClickListener(OnClickListener listener) {
    contentView.setOnClickListener(listener);
  }

  /**
   * A null shortcut is ignored, so the previously shown icon and text stay on screen.
   */
  public void setShortcutData(SettingsShortcut setShortcut) {
    if (setShortcut != null) {
      RoshanApplication.getProcessConfig().getImageLoader()
          .loadResource(iconView, setShortcut.getIconResId());
      // getTextId is passed as a string resource id, so the label is resolved from resources.
      textView.setText(setShortcut.getTextId());
    }
  }
}
