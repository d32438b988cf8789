/*
 * Contract for turning one Sms into a map of named extracted fields.
 */
package com.brarofen.nerkit.extractor;

import com.brarofen.nerkit.structure.Sms;

import java.util.Map;

public interface Extractor {

  Map<String, Object> extract(Sms sms);
}
