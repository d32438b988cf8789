/*
 * Event payload for shortcut updates; in ShortcutManager each publisher sets exactly one of the
 * three fields and passes null for the others.
 */
package app.core;

import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.List;

public class ShortcutResult {

  public final List<Shortcut> appShortcuts;
  public final Shortcut cameraShortcut;
  public final Shortcut settingsShortcut;

  public ShortcutResult(Shortcut setting, Shortcut camera, List<Shortcut> apps) {
    settingsShortcut = setting;
    cameraShortcut = camera;
    appShortcuts = apps;
  }
}
