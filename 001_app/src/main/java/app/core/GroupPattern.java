package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A regular expression with named groups, written (?<name>...) or (?P<name>...). Names may hold
 * letters, digits and underscores. Each named group is compiled as a plain capturing group, and
 * its position among the capturing groups is remembered, so GroupMatcher can read it by name.
 */
public final class GroupPattern {

  private final Pattern pattern;
  /**
   * Group names in the order of their capturing groups; null for unnamed groups. Index 0 is
   * group 1.
   */
  private final List<String> groupNames;

  private GroupPattern(Pattern pattern, List<String> groupNames) {
    this.pattern = pattern;
    this.groupNames = groupNames;
  }

  /**
   * Throws PatternSyntaxException when the rewritten expression is not valid.
   */
  public static GroupPattern compile(String regex) {
    StringBuilder plain = new StringBuilder(regex.length());
    List<String> names = new ArrayList<String>();
    boolean inClass = false;
    int i = 0;
    while (i < regex.length()) {
      char c = regex.charAt(i);
      if (c == '\\' && i + 1 < regex.length()) {
        plain.append(c).append(regex.charAt(i + 1));
        i += 2;
        continue;
      }
      if (inClass) {
        if (c == ']') {
          inClass = false;
        }
        plain.append(c);
        i++;
        continue;
      }
      if (c == '[') {
        inClass = true;
        plain.append(c);
        i++;
        continue;
      }
      if (c == '(') {
        String name = null;
        int nameStart = -1;
        if (regex.startsWith("(?P<", i)) {
          nameStart = i + 4;
        } else if (regex.startsWith("(?<", i) && i + 3 < regex.length()
            && regex.charAt(i + 3) != '=' && regex.charAt(i + 3) != '!') {
          nameStart = i + 3;
        }
        if (nameStart >= 0) {
          int nameEnd = regex.indexOf('>', nameStart);
          if (nameEnd > nameStart) {
            name = regex.substring(nameStart, nameEnd);
            names.add(name);
            plain.append('(');
            i = nameEnd + 1;
            continue;
          }
        }
        if (!regex.startsWith("(?", i)) {
          names.add(null);
        }
      }
      plain.append(c);
      i++;
    }
    return new GroupPattern(Pattern.compile(plain.toString()), Collections.unmodifiableList(names));
  }

  public GroupMatcher matcher(CharSequence input) {
    return new GroupMatcher(pattern.matcher(input), groupNames);
  }

  public List<String> groupNames() {
    return groupNames;
  }
}
