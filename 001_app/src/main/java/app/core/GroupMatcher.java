package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * A matcher of a GroupPattern: find moves to the next match, namedGroups reads the named groups
 * of the current one.
 */
public final class GroupMatcher {

  private final Matcher matcher;
  private final List<String> groupNames;

  GroupMatcher(Matcher matcher, List<String> groupNames) {
    this.matcher = matcher;
    this.groupNames = groupNames;
  }

  public boolean find() {
    return matcher.find();
  }

  /**
   * Name to captured text for every named group of the last match, in pattern order; a group that
   * took no part in the match maps to null. The map is a new mutable one on each call.
   */
  public Map<String, String> namedGroups() {
    Map<String, String> groups = new LinkedHashMap<String, String>();
    for (int i = 0; i < groupNames.size(); i++) {
      String name = groupNames.get(i);
      if (name != null) {
        groups.put(name, matcher.group(i + 1));
      }
    }
    return groups;
  }
}
