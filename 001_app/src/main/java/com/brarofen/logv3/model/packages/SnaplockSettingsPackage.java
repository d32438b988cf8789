package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The lock screen settings as reported once a day.
 */
public final class SnaplockSettingsPackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.BOOL)
  public final Boolean lockscreen_password_switcher;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean use_24_hour_format_switch;

  @ProtoField(tag = 3, type = Message.Datatype.BOOL)
  public final Boolean display_fahrenheit;

  @ProtoField(tag = 4, type = Message.Datatype.BOOL)
  public final Boolean screen_lock_sound_switch;

  @ProtoField(tag = 5, type = Message.Datatype.BOOL)
  public final Boolean display_shortcuts_on_front_page_switch;

  @ProtoField(tag = 6, type = Message.Datatype.BOOL)
  public final Boolean notifications_brighten_screen_switch;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String language;

  @ProtoField(tag = 8, type = Message.Datatype.BOOL)
  public final Boolean daily_wallpaper_state;

  @ProtoField(tag = 9, type = Message.Datatype.BOOL)
  public final Boolean shake_when_password_unlock;

  @ProtoField(tag = 10, type = Message.Datatype.BOOL)
  public final Boolean need_password_when_camera_quick_unlock;

  @ProtoField(tag = 11, type = Message.Datatype.STRING)
  public final String lockscreen_password_type;

  private SnaplockSettingsPackage(Builder builder) {
    super(builder);
    this.lockscreen_password_switcher = builder.lockscreen_password_switcher;
    this.use_24_hour_format_switch = builder.use_24_hour_format_switch;
    this.display_fahrenheit = builder.display_fahrenheit;
    this.screen_lock_sound_switch = builder.screen_lock_sound_switch;
    this.display_shortcuts_on_front_page_switch = builder.display_shortcuts_on_front_page_switch;
    this.notifications_brighten_screen_switch = builder.notifications_brighten_screen_switch;
    this.language = builder.language;
    this.daily_wallpaper_state = builder.daily_wallpaper_state;
    this.shake_when_password_unlock = builder.shake_when_password_unlock;
    this.need_password_when_camera_quick_unlock = builder.need_password_when_camera_quick_unlock;
    this.lockscreen_password_type = builder.lockscreen_password_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SnaplockSettingsPackage)) return false;
    SnaplockSettingsPackage o = (SnaplockSettingsPackage) other;
    return equals(lockscreen_password_switcher, o.lockscreen_password_switcher)
        && equals(use_24_hour_format_switch, o.use_24_hour_format_switch)
        && equals(display_fahrenheit, o.display_fahrenheit)
        && equals(screen_lock_sound_switch, o.screen_lock_sound_switch)
        && equals(display_shortcuts_on_front_page_switch, o.display_shortcuts_on_front_page_switch)
        && equals(notifications_brighten_screen_switch, o.notifications_brighten_screen_switch)
        && equals(language, o.language)
        && equals(daily_wallpaper_state, o.daily_wallpaper_state)
        && equals(shake_when_password_unlock, o.shake_when_password_unlock)
        && equals(need_password_when_camera_quick_unlock, o.need_password_when_camera_quick_unlock)
        && equals(lockscreen_password_type, o.lockscreen_password_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = lockscreen_password_switcher != null ? lockscreen_password_switcher.hashCode() : 0;
      result = result * 37 + (use_24_hour_format_switch != null ? use_24_hour_format_switch.hashCode() : 0);
      result = result * 37 + (display_fahrenheit != null ? display_fahrenheit.hashCode() : 0);
      result = result * 37 + (screen_lock_sound_switch != null ? screen_lock_sound_switch.hashCode() : 0);
      result = result * 37 + (display_shortcuts_on_front_page_switch != null ? display_shortcuts_on_front_page_switch.hashCode() : 0);
      result = result * 37 + (notifications_brighten_screen_switch != null ? notifications_brighten_screen_switch.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (daily_wallpaper_state != null ? daily_wallpaper_state.hashCode() : 0);
      result = result * 37 + (shake_when_password_unlock != null ? shake_when_password_unlock.hashCode() : 0);
      result = result * 37 + (need_password_when_camera_quick_unlock != null ? need_password_when_camera_quick_unlock.hashCode() : 0);
      result = result * 37 + (lockscreen_password_type != null ? lockscreen_password_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SnaplockSettingsPackage> {
    public Boolean lockscreen_password_switcher;
    public Boolean use_24_hour_format_switch;
    public Boolean display_fahrenheit;
    public Boolean screen_lock_sound_switch;
    public Boolean display_shortcuts_on_front_page_switch;
    public Boolean notifications_brighten_screen_switch;
    public String language;
    public Boolean daily_wallpaper_state;
    public Boolean shake_when_password_unlock;
    public Boolean need_password_when_camera_quick_unlock;
    public String lockscreen_password_type;

    public Builder() {
    }

    public Builder(SnaplockSettingsPackage message) {
      super(message);
      if (message == null) return;
      this.lockscreen_password_switcher = message.lockscreen_password_switcher;
      this.use_24_hour_format_switch = message.use_24_hour_format_switch;
      this.display_fahrenheit = message.display_fahrenheit;
      this.screen_lock_sound_switch = message.screen_lock_sound_switch;
      this.display_shortcuts_on_front_page_switch = message.display_shortcuts_on_front_page_switch;
      this.notifications_brighten_screen_switch = message.notifications_brighten_screen_switch;
      this.language = message.language;
      this.daily_wallpaper_state = message.daily_wallpaper_state;
      this.shake_when_password_unlock = message.shake_when_password_unlock;
      this.need_password_when_camera_quick_unlock = message.need_password_when_camera_quick_unlock;
      this.lockscreen_password_type = message.lockscreen_password_type;
    }

    public Builder lockscreen_password_switcher(Boolean lockscreen_password_switcher) {
      this.lockscreen_password_switcher = lockscreen_password_switcher;
      return this;
    }

    public Builder use_24_hour_format_switch(Boolean use_24_hour_format_switch) {
      this.use_24_hour_format_switch = use_24_hour_format_switch;
      return this;
    }

    public Builder display_fahrenheit(Boolean display_fahrenheit) {
      this.display_fahrenheit = display_fahrenheit;
      return this;
    }

    public Builder screen_lock_sound_switch(Boolean screen_lock_sound_switch) {
      this.screen_lock_sound_switch = screen_lock_sound_switch;
      return this;
    }

    public Builder display_shortcuts_on_front_page_switch(Boolean display_shortcuts_on_front_page_switch) {
      this.display_shortcuts_on_front_page_switch = display_shortcuts_on_front_page_switch;
      return this;
    }

    public Builder notifications_brighten_screen_switch(Boolean notifications_brighten_screen_switch) {
      this.notifications_brighten_screen_switch = notifications_brighten_screen_switch;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder daily_wallpaper_state(Boolean daily_wallpaper_state) {
      this.daily_wallpaper_state = daily_wallpaper_state;
      return this;
    }

    public Builder shake_when_password_unlock(Boolean shake_when_password_unlock) {
      this.shake_when_password_unlock = shake_when_password_unlock;
      return this;
    }

    public Builder need_password_when_camera_quick_unlock(Boolean need_password_when_camera_quick_unlock) {
      this.need_password_when_camera_quick_unlock = need_password_when_camera_quick_unlock;
      return this;
    }

    public Builder lockscreen_password_type(String lockscreen_password_type) {
      this.lockscreen_password_type = lockscreen_password_type;
      return this;
    }

    @Override
    public SnaplockSettingsPackage build() {
      return new SnaplockSettingsPackage(this);
    }
  }
}
