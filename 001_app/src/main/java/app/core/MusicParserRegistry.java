package app.core;

import android.app.Notification;
import android.text.TextUtils;

import com.brarofen.roshan.context.config.item.MusicParserItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches one parser per package. The config item is chosen once, by the installed version, on
 * first use, so a later app update keeps the earlier choice for as long as this registry lives.
 */
public class MusicParserRegistry {
    private List<MusicParserItem> items;
    private final Map<String, MusicNotificationParser> parsers = new HashMap<String, MusicNotificationParser>();

    public MusicParserRegistry(List<MusicParserItem> items) {
        this.items = items;
    }

    public MusicRemoteInfo parse(Notification notification, String pkg) {
        MusicNotificationParser parser = parsers.get(pkg);
        if (parser == null) {
            // When no item matches, nothing is cached, so the lookup repeats on every call.
            MusicParserItem item = selectItem(pkg);
            if (item != null) {
                parser = new MusicNotificationParser(item);
                parsers.put(pkg, parser);
            }
        }
        if (parser == null) {
            return null;
        }
        return parser.parse(notification);
    }

    private MusicParserItem selectItem(String pkg) {
        List<MusicParserItem> itemList = findItems(pkg);
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        int versionCode = PackageChecker.getVersionCode(pkg);
        // The backward scan takes the highest versionCode not above the installed one, which
        // relies on this sort being ascending. Example: with items for 100, 200 and 300, installed
        // 250 gives 200, and installed 50 falls back to 100.
        Collections.sort(itemList);

        for (int i = itemList.size() - 1; i >= 0; i--) {
            if (versionCode >= itemList.get(i).versionCode) {
                return itemList.get(i);
            }
        }
        //return the lowest version parser
        return itemList.get(0);
    }

    /**
     * Returns null only when no items were configured. Otherwise it returns a new, possibly empty
     * list, so sorting it leaves the configured order alone.
     */
    public List<MusicParserItem> findItems(String pkg) {
        if (items == null) {
            return null;
        }
        List<MusicParserItem> results = new ArrayList<MusicParserItem>();
        for (MusicParserItem item : items) {
            if (TextUtils.equals(item.packageName, pkg)) {
                results.add(item);
            }
        }
        return results;
    }
}
