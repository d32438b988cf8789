/*
 * Names each group of online configuration items and gives the Gson TypeToken used to parse its
 * JSON list. Each nested enum fixes one item type, and each constant stores its configuration name
 * and builds its token once in its constructor, passing itself in. OnlineConfig uses the name as
 * the key for local storage, for the default config file and for server queries, and uses the
 * token's type to turn stored JSON into a typed list.
 */
package com.brarofen.roshan.context.config;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.context.config.item.AdsAppItem;
import com.brarofen.roshan.context.config.item.AppConfigItem;
import com.brarofen.roshan.context.config.item.AppItem;
import com.brarofen.roshan.context.config.item.DataRuleItem;
import com.brarofen.roshan.context.config.item.MusicParserItem;
import com.brarofen.roshan.context.config.item.NotificationFilterItem;
import com.brarofen.roshan.context.config.item.OnlineConfigItem;
import com.brarofen.roshan.context.config.item.SceneCategory;
import com.brarofen.roshan.context.config.item.SwitcherItem;
import com.brarofen.roshan.context.config.item.UserDataConfigItem;
import com.brarofen.roshan.context.config.item.WallpaperCategory;

import java.util.List;

import app.core.ActivityListToken;
import app.core.AdsAppListToken;
import app.core.AppListToken;
import app.core.AppConfigListToken;
import app.core.DataRuleListToken;
import app.core.MusicParserListToken;
import app.core.NotificationFilterListToken;
import app.core.SceneCategoryListToken;
import app.core.SwitcherListToken;
import app.core.UserDataConfigListToken;
import app.core.WallpaperCategoryListToken;

public interface Entry<T extends OnlineConfigItem>
{

  /**
   * Key for this group: OnlineConfig uses it as the preferences name, as the default config file
   * name and as the input sent to the server.
   */
  String getConfigName();

  /**
   * Token whose type Gson uses to parse a JSON array into a list of this entry's item type.
   */
  TypeToken<List<T>> getTypeToken();

  /************************************* Entries ************************************************************************************/

  public enum App implements Entry<AppItem>
  {
    /**
     * Each constant has its own name, so the three app lists are stored, versioned and fetched
     * separately even though all of them hold AppItem.
     */
    BLACK_APPS("black_app_list"),
    WHITE_APPS("white_app_list"),
    MUSIC_REMOTE_CONTROL_APPS("music_remote_control_list");

    private final String configName;
    private final TypeToken<List<AppItem>> typeToken;

    /**
     * The token is built once per constant with the constant passed in, so getTypeToken returns
     * the same instance on every call.
     */
    private App(String configName)
    {
      this.configName = configName;
      this.typeToken = new AppListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<AppItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum AppConfig implements Entry<AppConfigItem>
  {
    /**
     * Not part of fetchAllConfigs; OnlineConfig fills this store per package through
     * fetchAppConfigs and saveAppConfigResults, and the store merges by package name.
     */
    APP_CONFIGS("app_config");

    private final String configName;
    private final TypeToken<List<AppConfigItem>> typeToken;

    private AppConfig(String configName)
    {
      this.configName = configName;
      this.typeToken = new AppConfigListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<AppConfigItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum Wallpaper implements Entry<WallpaperCategory>
  {
    /**
     * Both galleries hold WallpaperCategory items, but fetchAllConfigs requests only WALLPAPERS,
     * so the easter-egg list is updated only when it is posted on its own.
     */
    WALLPAPERS("snaplock_wallpaper_gallery"), WALLPAPERS_EASTER_EGGS("snaplock_wallpaper_easter_eggs");

    private final String configName;
    private final TypeToken<List<WallpaperCategory>> typeToken;

    private Wallpaper(String configName)
    {
      this.configName = configName;
      this.typeToken = new WallpaperCategoryListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<WallpaperCategory>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum MusicParser implements Entry<MusicParserItem>
  {
    /**
     * Name that keys the stored list of music player adapters; fetchAllConfigs requests it.
     */
    MUSIC_PLAYER_PARSERS("music_player_adapters");

    private final String configName;
    private final TypeToken<List<MusicParserItem>> typeToken;

    private MusicParser(String configName)
    {
      this.configName = configName;
      this.typeToken = new MusicParserListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<MusicParserItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum NotificationFilter implements Entry<NotificationFilterItem>
  {
    /**
     * Its stored JSON is parsed into NotificationFilterItem lists; fetchAllConfigs requests it.
     */
    NOTIFICATION_FILTERS("notification_filter_rule_list");

    private final String configName;
    private final TypeToken<List<NotificationFilterItem>> typeToken;

    private NotificationFilter(String configName)
    {
      this.configName = configName;
      this.typeToken = new NotificationFilterListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<NotificationFilterItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum AdsApp implements Entry<AdsAppItem>
  {
    /**
     * Neither constant is in fetchAllConfigs. fetchCharts picks one of them by channel to read the
     * stored version it sends, and saveRecommendResult writes under the chartsName the server
     * returns.
     */
    OVERSEA_ADS_APPS("foreign_charts"), DOMESTIC_ADS_APPS("domestic_charts");

    private final String configName;
    private final TypeToken<List<AdsAppItem>> typeToken;

    private AdsApp(String configName)
    {
      this.configName = configName;
      this.typeToken = new AdsAppListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<AdsAppItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum Activity implements Entry<ActivityItem>
  {
    /**
     * Single list of activities, keyed by this name; fetchAllConfigs requests it alongside the app
     * lists.
     */
    ALARM_CLOCK_ACTIVITIES("clock_white_list");

    private final String configName;
    private final TypeToken<List<ActivityItem>> typeToken;

    private Activity(String configName)
    {
      this.configName = configName;
      this.typeToken = new ActivityListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<ActivityItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum Switcher implements Entry<SwitcherItem>
  {
    /**
     * One switcher list keyed by this name; fetchAllConfigs requests it.
     */
    SNAP_SWITCHER("snaplock_switch");

    private final String configName;
    private final TypeToken<List<SwitcherItem>> typeToken;

    private Switcher(String configName)
    {
      this.configName = configName;
      this.typeToken = new SwitcherListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<SwitcherItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum DataRule implements Entry<DataRuleItem>
  {
    /**
     * Both rule lists share DataRuleItem, yet each keeps its own stored items and version because
     * the names differ.
     */
    CALENDAR_RULE("snaplock_calendar_data_filter"),
    NOTIFICATION_RULES("snaplock_notification_data_filter");

    private final String configName;
    private final TypeToken<List<DataRuleItem>> typeToken;

    private DataRule(String configName)
    {
      this.configName = configName;
      this.typeToken = new DataRuleListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<DataRuleItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  public enum UserDataConfig implements Entry<UserDataConfigItem>
  {
    /**
     * Single user-data configuration list keyed by this name; fetchAllConfigs requests it.
     */
    USER_DATA_CONFIG("snaplock_user_data_config");

    private final String configName;
    private final TypeToken<List<UserDataConfigItem>> typeToken;

    private UserDataConfig(String configName)
    {
      this.configName = configName;
      this.typeToken = new UserDataConfigListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<UserDataConfigItem>> getTypeToken()
    {
      return this.typeToken;
    }
  }

  /**
   * The scene categories listed by SceneSettingActivity, each with its scene types.
   */
  public enum Scene implements Entry<SceneCategory>
  {
    /**
     * The last entry in the request that fetchAllConfigs posts.
     */
    SCENE_CATEGORIES("snaplock_scene_categories");

    private final String configName;
    private final TypeToken<List<SceneCategory>> typeToken;

    private Scene(String configName)
    {
      this.configName = configName;
      this.typeToken = new SceneCategoryListToken(this);
    }

    @Override
    public String getConfigName()
    {
      return this.configName;
    }

    @Override
    public TypeToken<List<SceneCategory>> getTypeToken()
    {
      return this.typeToken;
    }
  }

}
