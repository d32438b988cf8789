/*
 * Recolours a toolbar menu for a theme. Across a fixed set of view ids, it sets the drawable level
 * of image views and the text colour of text views.
 */
package com.brarofen.ripple_framework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.ripple_framework.R;

import core.ServiceLocator;

public class ToolbarMenuThemeBinder {

  public enum Theme {
    WHITE(0, R.color.white_no_transparency), DARK(1, R.color.text_color_black), BLACK(2, R.color.text_color_black);

    int drawableLevel;
    int textColor;

    Theme(int drawableLevel, int textColor) {
      this.drawableLevel = drawableLevel;
      // Colours are resolved once, at enum initialisation, so ServiceLocator must already hold a
      // context. DARK and BLACK differ only in drawable level.
      this.textColor = ServiceLocator.getInstance().getContext().getResources().getColor(textColor);
    }
  }

  private static final int[] themeViewIds =
      new int[] {R.id.open_app, R.id.share_operation, R.id.close, R.id.unfavorited,
          R.id.fav_number, R.id.share_number};

  public static void applyTheme(View menuRoot, Theme theme) {
    for (int i = 0; i < themeViewIds.length; i++) {
      View view = menuRoot.findViewById(themeViewIds[i]);
      // The unfavorited view must exist, because getParent is called on it; other missing ids are
      // skipped. Under the Night skin its FavorView parent still gets the level, but the view
      // itself is left unchanged.
      if (themeViewIds[i] == R.id.unfavorited) {
        if (view.getParent() instanceof FavorView)
          ((FavorView) view.getParent()).setLevel(theme.drawableLevel);
        if ("Night".equals(ServiceLocator.getInstance().getCurrentSkin()))
          continue;
      }
      if (view instanceof ImageView)
        ((ImageView) view).getDrawable().setLevel(theme.drawableLevel);
      if (view instanceof TextView)
        ((TextView) view).setTextColor(theme.textColor);
    }

  }
}
