/*
 * Runs every wrapped extractor on the same Sms in list order and merges their field maps into one
 * HashMap. The list order decides which value wins when two extractors produce the same key, and
 * the since version is worked out from the wrapped extractors.
 */
package com.brarofen.nerkit.extractor;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.config.VersionPropagate;
import com.brarofen.nerkit.structure.Sms;
import com.brarofen.nerkit.util.VersionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Since(version = "0.0.1")
public class CombinedExtractor implements Extractor, VersionPropagate {

  final List<Extractor> extractors;

  public CombinedExtractor(List<Extractor> extractors) {
    this.extractors = extractors;
  }

  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(CombinedExtractor.class);

  @Override
  public Map<String, Object> extract(Sms sms) {
    Map<String, Object> result = new HashMap<String, Object>();
    LOG.info("Trying to extract" + sms);
    for (Extractor ext : extractors) {
      Map<String, Object> values = ext.extract(sms);
      // putAll overwrites earlier keys, so with extractors [A, B] both returning the key amount,
      // B's value is kept.
      result.putAll(values);
      LOG.info("Extracted " + values.size() + " fields with " + ext.toString());
    }
    return result;
  }

  @Override
  public String getSince() {
    return VersionUtils.getMaxSince(extractors);
  }
}
