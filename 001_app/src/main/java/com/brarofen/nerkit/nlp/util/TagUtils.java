package com.brarofen.nerkit.nlp.util;

import com.brarofen.nerkit.Constants;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagUtils {

  /**
   * Collects the spans of BIO-tagged tokens: B-name opens a span of field name, I-name continues a
   * span of that field (or opens one), any other tag closes it. A field found more than once keeps
   * all its values, joined with Constants.VALUE_SEPARATOR.
   */
  public static Map<String, Object> extractMap(List<Token> tokens) {
    Map<String, Object> result = new HashMap<String, Object>();
    String field = null;
    StringBuilder value = new StringBuilder();
    for (Token token : tokens) {
      String tag = token.getTag();
      boolean inside = field != null && tag.startsWith("I-") && tag.substring(2).equals(field);
      if (!inside) {
        put(result, field, value);
        field = tag.startsWith("B-") || tag.startsWith("I-") ? tag.substring(2) : null;
        value.setLength(0);
      }
      if (field != null) {
        value.append(token.getText());
      }
    }
    put(result, field, value);
    return result;
  }

  static void put(Map<String, Object> result, String field, CharSequence value) {
    if (field == null) {
      return;
    }
    Object old = result.get(field);
    result.put(field, old == null ? value.toString() : old + Constants.VALUE_SEPARATOR + value);
  }
}
