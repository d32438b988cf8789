/*
 * Applies each named regex to the message and records, under that name, every capture of group 1
 * joined by tabs in match order.
 */
package com.brarofen.nerkit.extractor;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.structure.Sms;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Since(version = "0.0.1")
public class RegexExtractor implements Extractor {

  final Map<String, Pattern> patterns;

  public RegexExtractor(Map<String, Pattern> patterns) {
    this.patterns = patterns;
  }

  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(RegexExtractor.class);

  @Override
  public Map<String, Object> extract(Sms sms) {
    String message = sms.getMessage();
    Map<String, Object> result = new HashMap<String, Object>();
    // Each pattern needs at least one capture group, since group(1) is read for every match.
    for (Map.Entry<String, Pattern> p : patterns.entrySet()) {
      LOG.info("Trying pattern " + p.getValue().pattern());
      Matcher m = p.getValue().matcher(message);
      StringBuffer res = new StringBuffer();
      while (m.find()) {
        LOG.info("Has match " + m.group(1) + " near " + m.group(0));
        if (res.length() > 0) {
          res.append('\t');
        }
        res.append(m.group(1));
      }
      // A key is stored even with no match, with an empty string as its value; the pattern (\d+)
      // on "a 12 b 345" gives 12, a tab, then 345.
      result.put(p.getKey(), res.toString());
    }
    return result;
  }

}
