/*
 * Chooses which app shortcuts to recommend for the device's current situation, held as a State
 * that changes on Bluetooth and commute events. Each State owns a RecommendStrategy: DEFAULT ranks
 * recent apps and then a configured white list, and the other states draw from online config
 * entries grouped by priority. A strategy first loads its data through a LoadTask and then builds
 * its shortcuts through a BuildTask, both on the holder's task executor; a refresh asked for
 * before loading finishes is only flagged as pending. Package broadcasts and update events mark
 * strategies stale, event type 6 recreates them all, and results for the current state are
 * dispatched on the message bus. start() must run before the current strategy is looked up,
 * because it fills the strategy map.
 */
package com.brarofen.roshan.business.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppItem;
import com.brarofen.roshan.context.config.item.RecommendedApps;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.ApplicationContextHolder;
import common.BaseManager;
import common.BluetoothEvent;
import common.BuildTask;
import common.CommuteEvent;
import common.ConfigChangeListener;
import common.EventMessage;
import common.LoadTask;
import common.ManagerMessage;
import common.MessageBus;
import common.RecentApps;
import common.RecommendResult;
import common.StrategyTracker;

public final class RecommendedTimeManager extends BaseManager {

  /**
   * TAG is also passed as the tag of every LoadTask and BuildTask submitted to the executor.
   */
  private static final String TAG = RecommendedTimeManager.class.getSimpleName();

  // ----------------------------------------- Misc --------------------------------------------------------------------

  public enum State {

    /**
     * From DEFAULT, type 22 events (BluetoothEvent payload) and type 24 events (CommuteEvent
     * payload) can lead to every other state; any other event or sub-type keeps DEFAULT.
     */
    DEFAULT(0, R.string.recommended_title_default, false) {
      @Override
      State nextState(EventMessage event) {
        // The cast relies on type 22 always carrying a BluetoothEvent payload; any other payload
        // would throw ClassCastException.
        if (event.type == 22) {
          switch (((BluetoothEvent) event.payload).type) {
          case 0:
            return HEADSET;
          case 2:
            return BLUETOOTH_MEDIA;
          case 4:
            return BLUETOOTH_HANDSFREE;
          default:
            return DEFAULT;
          }
        } else if (event.type == 24) {
          switch (((CommuteEvent) event.payload).type) {
          case 0:
            return DEFAULT;
          case 1:
            return COMMUTE_LEAVE_HOME;
          case 2:
            return COMMUTE_LEAVE_OFFICE;
          default:
            return DEFAULT;
          }
        } else {
          return DEFAULT;
        }
      }

    },

    /**
     * HEADSET ignores commute events and leaves only on Bluetooth sub-type 1, back to DEFAULT; for
     * example, a sub-type 2 event keeps HEADSET instead of moving to BLUETOOTH_MEDIA.
     */
    HEADSET(R.drawable.headset, R.string.recommended_title_headset, true) {
      @Override
      State nextState(EventMessage event) {
        if (event.type == 22) {
          switch (((BluetoothEvent) event.payload).type) {
          case 1:
            return DEFAULT;
          default:
            return HEADSET;
          }
        } else {
          return HEADSET;
        }
      }
    },

    /**
     * BLUETOOTH_MEDIA yields to sub-type 0 (HEADSET) or 4 (BLUETOOTH_HANDSFREE) and returns to
     * DEFAULT on sub-type 3; commute events never move it.
     */
    BLUETOOTH_MEDIA(R.drawable.bluetooth, R.string.recommended_title_media_bluetooth, true) {
      @Override
      State nextState(EventMessage event) {
        if (event.type == 22) {
          switch (((BluetoothEvent) event.payload).type) {
          case 0:
            return HEADSET;
          case 3:
            return DEFAULT;
          case 4:
            return BLUETOOTH_HANDSFREE;
          default:
            return BLUETOOTH_MEDIA;
          }
        } else {
          return BLUETOOTH_MEDIA;
        }
      }
    },

    /**
     * BLUETOOTH_HANDSFREE yields only to sub-type 0 and returns to DEFAULT on sub-type 5, so a
     * later sub-type 2 does not demote it to BLUETOOTH_MEDIA.
     */
    BLUETOOTH_HANDSFREE(R.drawable.bluetooth, R.string.recommended_title_car_bluetooth, true) {
      @Override
      State nextState(EventMessage event) {
        if (event.type == 22) {
          switch (((BluetoothEvent) event.payload).type) {
          case 0:
            return HEADSET;
          case 5:
            return DEFAULT;
          default:
            return BLUETOOTH_HANDSFREE;
          }
        } else {
          return BLUETOOTH_HANDSFREE;
        }
      }
    },

    /**
     * Both commute states handle Bluetooth sub-types 0, 2 and 4 exactly as DEFAULT does, and
     * commute sub-type 0 returns them to DEFAULT, so a commute state lasts until a device connects
     * or that event clears it.
     */
    COMMUTE_LEAVE_HOME(0, R.string.recommended_title_commute_leave_home, false) {
      @Override
      State nextState(EventMessage event) {
        if (event.type == 22) {
          switch (((BluetoothEvent) event.payload).type) {
          case 0:
            return HEADSET;
          case 2:
            return BLUETOOTH_MEDIA;
          case 4:
            return BLUETOOTH_HANDSFREE;
          default:
            return COMMUTE_LEAVE_HOME;
          }
        } else if (event.type == 24) {
          switch (((CommuteEvent) event.payload).type) {
          case 0:
            return DEFAULT;
          case 1:
            return COMMUTE_LEAVE_HOME;
          case 2:
            return COMMUTE_LEAVE_OFFICE;
          default:
            return COMMUTE_LEAVE_HOME;
          }
        } else {
          return COMMUTE_LEAVE_HOME;
        }
      }
    },

    COMMUTE_LEAVE_OFFICE(0, R.string.recommended_title_commute_leave_office, false) {
      @Override
      State nextState(EventMessage event) {
        if (event.type == 22) {
          switch (((BluetoothEvent) event.payload).type) {
          case 0:
            return HEADSET;
          case 2:
            return BLUETOOTH_MEDIA;
          case 4:
            return BLUETOOTH_HANDSFREE;
          default:
            return COMMUTE_LEAVE_OFFICE;
          }
        } else if (event.type == 24) {
          switch (((CommuteEvent) event.payload).type) {
          case 0:
            return DEFAULT;
          case 1:
            return COMMUTE_LEAVE_HOME;
          case 2:
            return COMMUTE_LEAVE_OFFICE;
          default:
            return COMMUTE_LEAVE_OFFICE;
          }
        } else {
          return COMMUTE_LEAVE_OFFICE;
        }
      }
    };

    public final int icon;  // resource id

    public final int title; // resource id

    /**
     * True only for HEADSET, BLUETOOTH_MEDIA and BLUETOOTH_HANDSFREE.
     */
    public final boolean alert;

    State(int icon, int title, boolean alert) {
      this.icon = icon;
      this.title = title;
      this.alert = alert;
    }

    /**
     * @return the state to switch to for the given event
     */
    abstract State nextState(EventMessage event);

  }

  // ----------------------------------------- Strategies --------------------------------------------------------------------

  public abstract class RecommendStrategy {

    /**
     * Read by onPackageRemoved and currentResult; getShortcuts hands out this same list object
     * rather than a copy.
     */
    private final List<Shortcut> shortcuts = new ArrayList<Shortcut>();

    /**
     * While true, refresh starts no further BuildTask. It becomes true when a build is submitted
     * and false again when a package event affects this strategy, so the next refresh rebuilds.
     */
    private boolean repealing;

    /**
     * Changed only through setLoaded; while it is false, executeLoad submits a LoadTask and
     * refresh only records pendingRefresh.
     */
    private boolean loaded;

    /**
     * Records that a refresh was asked for before loading finished; it is read and changed only
     * through the static accessors.
     */
    private boolean pendingRefresh;

    /**
     * Private constructor: only the classes nested in this manager can extend RecommendStrategy.
     */
    private RecommendStrategy() {}

    public static boolean isPendingRefresh(RecommendStrategy strategy) {
      return strategy.pendingRefresh;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoaded(RecommendStrategy strategy, boolean loaded) {
      strategy.loaded = loaded;
      return loaded;
    }

    public static List getShortcuts(RecommendStrategy strategy) {
      return strategy.shortcuts;
    }

    public static boolean setPendingRefresh(RecommendStrategy strategy, boolean pendingRefresh) {
      strategy.pendingRefresh = pendingRefresh;
      return pendingRefresh;
    }

    /**
     * @return the {@link State} corresponding to this strategy
     */
    abstract State getState();

    /**
     * @return whether to repeal the {@link #shortcuts} according to given {@code packageName}
     */
    abstract boolean affectsOnAdd(String packageName);

    /**
     * @return whether to repeal the {@link #shortcuts} according to given {@code packageName}
     */
    abstract boolean affectsOnRemove(String packageName);

    /**
     * Load the data needed to build a {@link Shortcut}
     */
    public abstract void load();

    /**
     * Build the {@link #shortcuts}
     */
    public abstract List<Shortcut> buildShortcuts();

    /**
     * Returns at once when already loaded, so a loaded strategy never queues a second LoadTask.
     */
    final void executeLoad() {
      if (loaded) {
        return;
      }
      holder.getTaskExecutor().execute(new LoadTask(RecommendStrategy.this), TAG, new Void[0]);
    }

    /**
     * Only packages for which affectsOnAdd holds clear repealing; the shortcuts are rebuilt on the
     * next refresh, not here.
     */
    final void onPackageAdded(String packageName) {
      if (affectsOnAdd(packageName)) {
        repealing = false;
      }
    }

    /**
     * Unlike add and update, a removal is judged against the built shortcuts: the strategy is
     * marked stale only when one of its current shortcuts belongs to the removed package.
     */
    final void onPackageRemoved(String packageName) {
      boolean affects = false;
      for (Shortcut shortcut : shortcuts) {
        if (TextUtils.equals(packageName, shortcut.packageName)) {
          affects = true;
          break;
        }
      }

      if (affects) {
        repealing = false;
      }
    }

    /**
     * Package updates use affectsOnRemove as their test.
     */
    final void onPackageUpdated(String packageName) {
      if (affectsOnRemove(packageName)) {
        repealing = false;
      }
    }

    /**
     * Rebuilds the {@link #shortcuts} if needed; otherwise posts the manager's current result
     * when {@code retrieve} is set.
     *
     * @param retrieve whether to post the current result if nothing has to be rebuilt
     */
    public final void refresh(boolean retrieve) {
      // Before loading completes, nothing is built or posted, even when retrieve is set.
      if (!loaded) {
        pendingRefresh = true;
        return;
      }

      // Example: after a build has been submitted with no package event since, refresh(true) on a
      // state switch posts the current result, while refresh(false) does nothing.
      if (repealing) {
        if (retrieve) {
          // Posts the manager's result for its current state, which comes from this strategy only
          // when this strategy belongs to that state.
          postResult(RecommendedTimeManager.this.currentResult());
        }
      } else {
        repealing = true;
        holder.getTaskExecutor().execute(new BuildTask(RecommendStrategy.this), TAG, new Void[0]);
      }
    }

    /**
     * Wraps the state and the live shortcuts list in a new RecommendResult on each call.
     */
    final RecommendResult currentResult() {
      return new RecommendResult(getState(), shortcuts);
    }

  }

  /**
   * Config-driven strategy used for every non-default state; both commute states use the COMMUTE
   * config but get separate instances.
   */
  class ConfigStrategy extends RecommendStrategy {

    private final Entry.RecommendedTimeConfig config;

    private final State state;

    /**
     * Keyed by entry priority; SparseArray keeps its keys in ascending order, so buildShortcuts
     * visits lower priority numbers first.
     */
    private final SparseArray<List<RecommendedApps>> recommendedAppsByPriority = new SparseArray<List<RecommendedApps>>();

    /**
     * Union of the packages named by every "List" entry; add and update events test membership
     * here.
     */
    private Set<String> whitePackages = new HashSet<String>();

    // Only type == List will be added
    private Map<RecommendedApps, Set<String>> packageSetsByEntry = new HashMap<RecommendedApps, Set<String>>();

    ConfigStrategy(State state, Entry.RecommendedTimeConfig config) {
      this.config = config;
      this.state = state;
    }

    @Override
    State getState() {
      return state;
    }

    @Override
    boolean affectsOnAdd(String packageName) {
      return whitePackages.contains(packageName);
    }

    @Override
    boolean affectsOnRemove(String packageName) {
      return whitePackages.contains(packageName);
    }

    @Override
    public void load() {
      List<RecommendedApps> recommendedAppsList = holder.getOnlineConfig().getRecommendedApps(config);
      // Only the priority groups and the entries' package sets are reset here; whitePackages keeps
      // what earlier loads put in it. A null config leaves the groups empty, so buildShortcuts then
      // returns an empty list.
      recommendedAppsByPriority.clear();
      packageSetsByEntry.clear();

      if (recommendedAppsList == null) {
        return;
      }

      // Icons of "Action" entries are collected into a set so each distinct URL is preloaded once,
      // after the loop.
      Set<String> preloadSet = new HashSet<String>();
      for (int i = 0; i < recommendedAppsList.size(); i++) {
        RecommendedApps recommendedApps = recommendedAppsList.get(i);
        // Group entries by priority.
        int priority = recommendedApps.priority;
        List<RecommendedApps> list = recommendedAppsByPriority.get(priority);
        if (list == null) {
          list = new ArrayList<RecommendedApps>();
          recommendedAppsByPriority.put(priority, list);
        }
        list.add(recommendedApps);

        // Entries of any other type are still grouped by priority but get no package set;
        // buildShortcuts retires them on their first visit.
        switch (recommendedApps.type) {
        case "List": {
          Set<String> packageSet = new HashSet<String>();
          packageSetsByEntry.put(recommendedApps, packageSet);

          // A package named by two entries lands in both entries' sets.
          for (AppItem appItem : recommendedApps.list) {
            packageSet.add(appItem.packageName);
            whitePackages.add(appItem.packageName);
          }
          break;
        }
        case "Action":
          preloadSet.add(recommendedApps.icon);
          break;
        }
      }

      for (String iconUrl : preloadSet) {
        holder.getIconCache().preload(iconUrl);
      }
    }

    @Override
    public List<Shortcut> buildShortcuts() {
      Context context = holder.getContext();
      // A null recent list becomes an empty one, so List entries then draw only from their own
      // configured lists.
      List<String> recentApps = RecentApps.getRecentPackages();
      if (recentApps == null) {
        recentApps = new ArrayList<String>();
      }

      // This list is shared by all priority groups, so maxSize caps the running total: if priority
      // 0 yields 3 shortcuts, a priority-1 group can add only 1 more to reach 4, and once 4 or
      // more are present such a group adds nothing.
      List<Shortcut> shortcuts = new ArrayList<Shortcut>();
      for (int index = 0; index < recommendedAppsByPriority.size(); index++) {
        // Priority 0 fills the list up to 8 shortcuts, other priorities up to 4.
        int priority = recommendedAppsByPriority.keyAt(index);
        List<RecommendedApps> recommendedAppsList = recommendedAppsByPriority.valueAt(index);

        // Key: index in recommendedAppsList
        // Value: next position to read (in recentApps / in the entry's own list)
        SparseArray<Integer> packageIndices = new SparseArray<Integer>();
        SparseArray<Integer> movieIndices = new SparseArray<Integer>();
        // Key: index in recommendedAppsList
        // Boolean: whether all items have been used
        SparseArray<Boolean> recommendedAppsEnd = new SparseArray<Boolean>();

        // Duplicate checking is per priority group; this set starts empty for each group.
        Set<String> addedPackageList = new HashSet<String>();

        int maxSize = priority == 0 ? 8 : 4;
        boolean seeAll = false;
        // Starting at -1 makes the first increment land on entry 0.
        int tempIndex = -1;
        while (shortcuts.size() < maxSize) {
          // Round-robin over the entries, skipping exhausted ones
          tempIndex++;
          tempIndex = tempIndex % recommendedAppsList.size();
          // Reaching an exhausted entry triggers a scan of all entries; the loop ends only when
          // every entry is exhausted, otherwise it moves on to the next index.
          if (recommendedAppsEnd.get(tempIndex, false)) {
            seeAll = true;
            for (int j = 0; j < recommendedAppsList.size(); j++) {
              if (!recommendedAppsEnd.get(j, false)) {
                seeAll = false;
                break;
              }
            }
            if (seeAll) {
              break;
            }
            continue;
          }

          Shortcut shortcut = null;
          RecommendedApps recommendedApps = recommendedAppsList.get(tempIndex);
          switch (recommendedApps.type) {
          case "Action":
            try {
              // Marked exhausted before it is tried, so an Action entry yields at most one
              // shortcut, and a parse or build failure also retires it.
              recommendedAppsEnd.put(tempIndex, true);
              Shortcut.Builder builder = new Shortcut.Builder(context);
              // A malformed URI throws URISyntaxException, caught below, which leaves shortcut
              // null.
              Intent intent = Intent.parseUri(recommendedApps.intent, 0);
              builder.setIntent(intent);
              builder.setIcon(recommendedApps.icon);
              // The title language follows the is_english_version boolean resource.
              builder.setTitle(context.getResources().getBoolean(R.bool.is_english_version) ?
                               recommendedApps.titleEN : recommendedApps.titleZH);
              shortcut = builder.build();

              if (shortcut != null) {
                // An action whose shortcut resolves to a package already added in this group is
                // dropped.
                if (addedPackageList.contains(shortcut.packageName)) {
                  shortcut = null;
                }
              }
            } catch (URISyntaxException e) {
              e.printStackTrace();
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case "List": {
            // Non-null for List entries, because load stored a set for each of them.
            Set<String> packages = packageSetsByEntry.get(recommendedApps);

            // First walks recentApps from where this entry stopped last time, taking the first
            // package in the entry's set not yet added. Example: recent [a, x, b] and entry list
            // [b, c]: turn one takes b and saves position 3; turn two finds no more recent apps,
            // skips b in the entry list as added and takes c; turn three finds nothing and retires
            // the entry.
            int packageIndex = packageIndices.get(tempIndex, 0);
            while (packageIndex < recentApps.size()) {
              String packageName = recentApps.get(packageIndex++);
              // The position is saved before the checks, so a package that fails them is not
              // looked at again on later turns.
              packageIndices.put(tempIndex, packageIndex);
              if (packages.contains(packageName) && !addedPackageList.contains(packageName)) {
                Shortcut.Builder builder = new Shortcut.Builder(context);
                builder.setPackageName(packageName);
                shortcut = builder.build();
                if (shortcut != null) {
                  break;
                }
              }
            }

            // The entry's configured order is used only when recent apps gave nothing on this
            // turn.
            if (shortcut == null) {
              int listIndex = movieIndices.get(tempIndex, 0);
              while (listIndex < recommendedApps.list.size()) {
                String packageName = recommendedApps.list.get(listIndex++).packageName;
                movieIndices.put(tempIndex, listIndex);
                if (!addedPackageList.contains(packageName)) {
                  Shortcut.Builder builder = new Shortcut.Builder(context);
                  builder.setPackageName(packageName);
                  shortcut = builder.build();
                  if (shortcut != null) {
                    break;
                  }
                }
              }
            }

            // An entry is exhausted only after both sources gave nothing on the same turn.
            if (shortcut == null) {
              recommendedAppsEnd.put(tempIndex, true);
            }
            break;
          }
          default:
            // Unknown types are retired on their first visit so the round-robin cannot keep
            // landing on them.
            recommendedAppsEnd.put(tempIndex, true);
            break;
          }

          if (shortcut != null) {
            shortcuts.add(shortcut);
            addedPackageList.add(shortcut.packageName);
          }
        }
      }

      return shortcuts;
    }

  }

  /**
   * Strategy for DEFAULT: installs never mark it stale (affectsOnAdd is false), while every
   * package update does (affectsOnRemove is true).
   */
  class DefaultStrategy extends RecommendStrategy {

    /**
     * Null until load runs; buildShortcuts treats a null list as empty.
     */
    List<AppItem> whiteApps;

    List<AppItem> blackApps;

    private DefaultStrategy() {
      super();
    }

    @Override
    State getState() {
      return State.DEFAULT;
    }

    @Override
    boolean affectsOnAdd(String packageName) {
      return false;
    }

    @Override
    boolean affectsOnRemove(String packageName) {
      return true;
    }

    @Override
    public void load() {
      whiteApps = holder.getOnlineConfig().getAppList(Entry.App.WHITE_APPS);
      blackApps = holder.getOnlineConfig().getAppList(Entry.App.BLACK_APPS);
    }

    @Override
    public List<Shortcut> buildShortcuts() {
      Context context = holder.getContext();

      List<Shortcut> shortcuts = new ArrayList<Shortcut>();
      Set<String> shortcutPackageSet = new HashSet<String>();

      List<String> whitePackages = new ArrayList<String>();
      Set<String> blackSet = new HashSet<String>();

      if (whiteApps != null) {
        for (AppItem appItem : whiteApps) {
          whitePackages.add(appItem.packageName);
        }
      }

      if (blackApps != null) {
        for (AppItem appItem : blackApps) {
          blackSet.add(appItem.packageName);
        }
      }

      // Recent apps come first, in order, skipping this app's own package and black-listed
      // packages, up to 8 shortcuts.
      List<String> recentApps = RecentApps.getRecentPackages();
      if (recentApps != null && !recentApps.isEmpty()) {
        int index = 0;
        while (index < recentApps.size() && shortcuts.size() < 8) {
          String pkg = recentApps.get(index++);
          if (!pkg.equals(context.getPackageName()) && !blackSet.contains(pkg)) {
            Shortcut.Builder builder = new Shortcut.Builder(context);
            builder.setPackageName(pkg);
            Shortcut shortcut = builder.build();
            // The index has already advanced, so a package whose build returns null is simply
            // skipped.
            if (shortcut == null) {
              continue;
            }

            // Duplicates are judged by the built shortcut's packageName, the same key stored in
            // the set.
            if (!shortcutPackageSet.contains(shortcut.packageName)) {
              shortcuts.add(shortcut);
              shortcutPackageSet.add(shortcut.packageName);
            }
          }
        }
      }

      if (shortcuts.size() >= 8) {
        return shortcuts;
      }

      // The white list fills the remaining slots in its own order, and the black list is not
      // applied to it. Example: 5 usable recent apps leave room for up to 3 white-listed ones,
      // skipping any already present.
      if (!whitePackages.isEmpty()) {
        int index = 0;
        while (index < whitePackages.size() && shortcuts.size() < 8) {
          String pkg = whitePackages.get(index++);
          Shortcut.Builder builder = new Shortcut.Builder(context);
          builder.setPackageName(pkg);
          Shortcut shortcut = builder.build();
          if (shortcut == null) {
            continue;
          }

          if (!shortcutPackageSet.contains(shortcut.packageName)) {
            shortcuts.add(shortcut);
            shortcutPackageSet.add(shortcut.packageName);
          }
        }
      }

      return shortcuts;
    }

  }

  // ------------------------------------------ Impl --------------------------------------------------------------------

  private EnumMap<State, RecommendStrategy> strategies = new EnumMap<State, RecommendStrategy>(State.class);

  /**
   * Static entry points that forward to the private initStrategy and postResult.
   */
  public static void initStrategy(RecommendedTimeManager manager, State state) {
    manager.initStrategy(state);
  }

  public static void postResult(RecommendedTimeManager manager, RecommendResult result) {
    manager.postResult(result);
  }

  public RecommendedTimeManager(ApplicationContextHolder holder, MessageBus<ManagerMessage> messageBus) {
    super(holder, messageBus);
  }

  /**
   * Replaces the strategy for one state with a fresh, unloaded instance and queues its load.
   * Because the new instance is not loaded yet, the refresh(true) below only sets pendingRefresh,
   * and nothing is posted at this point.
   */
  private void initStrategy(State state) {
    RecommendStrategy strategy = null;
    switch (state) {
    case DEFAULT:
      strategy = new DefaultStrategy();
      break;
    case HEADSET:
      strategy = new ConfigStrategy(State.HEADSET, Entry.RecommendedTimeConfig.HEADSET);
      break;
    case BLUETOOTH_MEDIA:
      strategy = new ConfigStrategy(State.BLUETOOTH_MEDIA, Entry.RecommendedTimeConfig.BLUETOOTH_MEDIA);
      break;
    case BLUETOOTH_HANDSFREE:
      strategy = new ConfigStrategy(State.BLUETOOTH_HANDSFREE, Entry.RecommendedTimeConfig.BLUETOOTH_CAR);
      break;
    case COMMUTE_LEAVE_HOME:
      strategy = new ConfigStrategy(State.COMMUTE_LEAVE_HOME, Entry.RecommendedTimeConfig.COMMUTE);
      break;
    case COMMUTE_LEAVE_OFFICE:
      strategy = new ConfigStrategy(State.COMMUTE_LEAVE_OFFICE, Entry.RecommendedTimeConfig.COMMUTE);
      break;
    }
    // The load is queued before the map is updated; until put runs, any earlier strategy for this
    // state stays in the map.
    strategy.executeLoad();
    strategies.put(state, strategy);

    if (state == this.state) {
      strategies.get(this.state).refresh(true);
    }
  }

  /**
   * Switching to the same state does nothing, so repeated events neither track nor refresh again.
   */
  private void switchState(State newState) {
    if (state != newState) {
      // The tracker gets END for the old state, then START and a plain entry for the new one,
      // before state changes.
      StrategyTracker.track(state, TaskEvent.Status.END);
      StrategyTracker.track(newState, TaskEvent.Status.START);
      StrategyTracker.track(newState);

      state = newState;
      // Requires a strategy for newState, so start or a type 6 event must already have filled the
      // map.
      strategies.get(state).refresh(true);
    }
  }

  /**
   * Starts at DEFAULT and changes only through switchState.
   */
  private State state = State.DEFAULT;

  /**
   * Needs start() to have run; until then get returns null for the state.
   */
  public RecommendResult currentResult() {
    return strategies.get(state).currentResult();
  }

  private void postResult(RecommendResult result) {
    // Results go out as a ManagerMessage of type 14 through dispatch.
    dispatch(new ManagerMessage(14, result));
  }

  // --------------------------------------- Broadcast & Listener -------------------------------------------------------

  private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts flagged as part of a replace are skipped, so a reinstall is not treated as a
      // removal followed by an add.
      if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
        return;
      }

      if (intent.getData() == null) {
        return;
      }
      // The data URI has the form package:name, so its scheme-specific part is the bare package
      // name.
      String packageName = intent.getData().getSchemeSpecificPart();

      if (TextUtils.isEmpty(packageName)) {
        return;
      }

      String action = intent.getAction();
      switch (action) {
      case Intent.ACTION_PACKAGE_ADDED:
        for (RecommendStrategy strategy : strategies.values()) {
          strategy.onPackageAdded(packageName);
        }
        break;
      case Intent.ACTION_PACKAGE_REMOVED:
        for (RecommendStrategy strategy : strategies.values()) {
          strategy.onPackageRemoved(packageName);
        }
        break;
      }

      // Only the current strategy is refreshed, without retrieve: it rebuilds if the event cleared
      // its repealing flag and posts nothing otherwise; other strategies rebuild when they next
      // become current.
      strategies.get(state).refresh(false);
    }

  };

  /**
   * One listener object per manager, so start adds and stop removes the same instance.
   */
  private final OnlineConfig.ChangeListener onlineConfigListener = new ConfigChangeListener(this);

  /**
   * {@link BaseManager} implement
   */
  @Override
  public void start() {
    // Strategies are created and their loads queued before the bus, the config listener and the
    // receiver are registered, so the first event already finds a strategy for every state.
    for (State state : State.values()) {
      initStrategy(state);
    }

    holder.getEventBus().register(this);
    holder.getOnlineConfig().addListener(onlineConfigListener);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addDataScheme("package");
    holder.getContext().registerReceiver(packageReceiver, intentFilter);
  }

  /**
   * {@link BaseManager} implement
   */
  @Override
  public void stop() {
    // Undoes the three registrations from start; the strategies stay in the map.
    holder.getEventBus().unregister(this);
    holder.getOnlineConfig().removeListener(onlineConfigListener);
    holder.getContext().unregisterReceiver(packageReceiver);
  }

  public void onEventMainThread(EventMessage event) {
    // Type 6 recreates and reloads every strategy; types 22 and 24 drive the state machine; type
    // 23 carries a package name that is handled as an update.
    switch (event.type) {
    case 6:
      for (State state : State.values()) {
        initStrategy(state);
      }
      break;
    case 22:
    case 24:
      // The next state comes from the current one, so the same event can lead to different states.
      switchState(state.nextState(event));
      break;
    case 23:
      String packageName = (String) event.payload;
      for (RecommendStrategy strategy : strategies.values()) {
        strategy.onPackageUpdated(packageName);
      }
      strategies.get(state).refresh(false);
      break;
    }
  }

}
