/*
 * Catalogue of the remotely delivered configuration lists, grouped by the item type each list
 * decodes to. Every constant pairs a config name with a Gson TypeToken. The name is used to store
 * and request its list, and the token turns that JSON into a list of the matching item type. Each
 * constant also offers an optional hook that adjusts the bundled default list. Each group is an
 * enum, so its constants serve as typed keys, and the item type parameter ties a constant to the
 * list type returned when it is read.
 */
package com.brarofen.roshan.storage.config.online;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.storage.config.online.item.ActivityItem;
import com.brarofen.roshan.storage.config.online.item.AdsAppItem;
import com.brarofen.roshan.storage.config.online.item.AppConfigItem;
import com.brarofen.roshan.storage.config.online.item.AppItem;
import com.brarofen.roshan.storage.config.online.item.MusicParserItem;
import com.brarofen.roshan.storage.config.online.item.NotificationFilterItem;
import com.brarofen.roshan.storage.config.online.item.OnlineConfigItem;
import com.brarofen.roshan.storage.config.online.item.SwitcherItem;
import com.brarofen.roshan.storage.config.online.item.WallpaperItem;

import java.util.List;

import common.AppConfigInterceptor;
import common.AppConfigTypeToken;
import common.MusicParserTypeToken;
import common.NotificationFilterTypeToken;
import common.SwitcherTypeToken;
import common.WallpaperTypeToken;
import common.ActivityTypeToken;
import common.AdsAppTypeToken;
import common.AppTypeToken;

/**
 * Contract a config key must meet: T fixes the element type, so a loader given an Entry<T> can
 * return List<T> without casts.
 */
public interface Entry<T extends OnlineConfigItem> {

  /**
   * Three app lists share one item type, but each constant has its own config name, so each list
   * is stored and fetched separately.
   */
  public static enum App implements Entry<AppItem> {
    BLACK_APPS("black_app_list"),
    WHITE_APPS("white_app_list"),
    MUSIC_REMOTE_CONTROL_APPS("music_remote_control_list");

    private final String configName;

    private final TypeToken<List<AppItem>> typeToken;

    private App(String configName) {
      this.configName = configName;
      // The token is built per constant with the constant itself passed in, so each constant holds
      // its own token instance for its lifetime.
      typeToken = new AppTypeToken(this);
    }

    @Override
    public TypeToken<List<AppItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<AppItem> getDefaultConfigInterceptor() {
      // App lists have no hook for their bundled defaults, so callers must accept null here.
      return null;
    }
  }

  /**
   * The only group here that supplies an interceptor, so its bundled default list is passed
   * through an AppConfigInterceptor before the loader returns it.
   */
  public static enum AppConfig implements Entry<AppConfigItem> {
    /**
     * The interceptor is created once, when the enum class initialises this constant.
     */
    APP_CONFIGS("app_config", new AppConfigInterceptor());

    private final String configName;

    private final TypeToken<List<AppConfigItem>> typeToken;

    private final OnlineConfig.DefaultConfigInterceptor<AppConfigItem> interceptor;

    private AppConfig(String configName,
        OnlineConfig.DefaultConfigInterceptor<AppConfigItem> interceptor) {
      this.configName = configName;
      typeToken = new AppConfigTypeToken(this);
      this.interceptor = interceptor;
    }

    @Override
    public TypeToken<List<AppConfigItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<AppConfigItem> getDefaultConfigInterceptor() {
      return interceptor;
    }
  }

  /**
   * Single-constant group for wallpaper entries; like every group except AppConfig, it returns
   * null from getDefaultConfigInterceptor.
   */
  public static enum Wallpaper implements Entry<WallpaperItem> {
    WALLPAPERS("snaplock_wallpaper");

    private final String configName;

    private final TypeToken<List<WallpaperItem>> typeToken;

    private Wallpaper(String configName) {
      this.configName = configName;
      typeToken = new WallpaperTypeToken(this);
    }

    @Override
    public TypeToken<List<WallpaperItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<WallpaperItem> getDefaultConfigInterceptor() {
      return null;
    }
  }

  public static enum MusicParser implements Entry<MusicParserItem> {
    MUSIC_PLAYER_PARSERS("music_player_adapters");

    private final String configName;

    private final TypeToken<List<MusicParserItem>> typeToken;

    private MusicParser(String configName) {
      this.configName = configName;
      typeToken = new MusicParserTypeToken(this);
    }

    @Override
    public TypeToken<List<MusicParserItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<MusicParserItem> getDefaultConfigInterceptor() {
      return null;
    }
  }

  public static enum NotificationFilter implements Entry<NotificationFilterItem> {
    NOTIFICATION_FILTERS("notification_filter_rule_list");

    private final String configName;

    private final TypeToken<List<NotificationFilterItem>> typeToken;

    private NotificationFilter(String configName) {
      this.configName = configName;
      typeToken = new NotificationFilterTypeToken(this);
    }

    @Override
    public TypeToken<List<NotificationFilterItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<NotificationFilterItem> getDefaultConfigInterceptor() {
      return null;
    }
  }

  /**
   * Two chart lists decode to the same ads app item type but are kept under separate config names.
   */
  public static enum AdsApp implements Entry<AdsAppItem> {
    OVERSEA_ADS_APPS("foreign_charts"),
    DOMESTIC_ADS_APPS("domestic_charts");

    private final String configName;

    private final TypeToken<List<AdsAppItem>> typeToken;

    private AdsApp(String configName) {
      this.configName = configName;
      typeToken = new AdsAppTypeToken(this);
    }

    @Override
    public TypeToken<List<AdsAppItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<AdsAppItem> getDefaultConfigInterceptor() {
      return null;
    }
  }

  /**
   * Alarm clock activities get their own group so they decode as ActivityItem lists.
   */
  public static enum Activity implements Entry<ActivityItem> {
    ALARM_CLOCK_ACTIVITIES("clock_white_list");

    private final String configName;

    private final TypeToken<List<ActivityItem>> typeToken;

    private Activity(String configName) {
      this.configName = configName;
      typeToken = new ActivityTypeToken(this);
    }

    @Override
    public TypeToken<List<ActivityItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<ActivityItem> getDefaultConfigInterceptor() {
      return null;
    }
  }

  /**
   * Switch settings are also delivered as a list and decoded the same way as every other entry.
   */
  public static enum Switcher implements Entry<SwitcherItem> {
    SNAP_SWITCHER("snaplock_switch");

    private final String configName;

    private final TypeToken<List<SwitcherItem>> typeToken;

    private Switcher(String configName) {
      this.configName = configName;
      typeToken = new SwitcherTypeToken(this);
    }

    @Override
    public TypeToken<List<SwitcherItem>> getTypeToken() {
      return typeToken;
    }

    @Override
    public String getConfigName() {
      return configName;
    }

    @Override
    public OnlineConfig.DefaultConfigInterceptor<SwitcherItem> getDefaultConfigInterceptor() {
      return null;
    }
  }

  /**
   * Must give the full generic list type, since Gson cannot recover the element type of an erased
   * List<T> on its own.
   */
  TypeToken<List<T>> getTypeToken();

  /**
   * Key for the stored preferences, the bundled defaults and the online query; it must be unique
   * across all constants, or their data would share one store.
   */
  String getConfigName();

  /**
   * May return null, meaning defaults are used exactly as parsed.
   */
  OnlineConfig.DefaultConfigInterceptor<T> getDefaultConfigInterceptor();
}
