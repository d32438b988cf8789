package com.brarofen.nerkit.extractor;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.structure.Sms;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.GroupMatcher;
import app.core.GroupPattern;

@Since(version = "0.0.2")
public class NamedFieldRegexExtractor implements Extractor {

  private final List<String> fieldNames;
  private final List<GroupPattern> patterns;

  public NamedFieldRegexExtractor(List<String> fieldNames, List<GroupPattern> patterns) {
    this.fieldNames = fieldNames;
    this.patterns = patterns;
  }

  @Override
  public Map<String, Object> extract(Sms sms) {
    String input = sms.getMessage();
    // Patterns are tried in list order, and only the first pattern that matches is used. An empty
    // list yields the empty map.
    for (GroupPattern np : patterns) {
      GroupMatcher match = np.matcher(input);
      if (match.find()) {
        Map<String, Object> fields = new HashMap<>();
        Map<String, String> groups = match.namedGroups();
        // Only the listed field names are copied. Names with no group in the match are left out
        // rather than mapped to null.
        for (String fieldName: fieldNames) {
          String group = groups.get(fieldName);
          if (group != null) {
            fields.put(fieldName, group);
          }
        }
        return fields;
      }
    }
    return Collections.emptyMap();
  }
}
