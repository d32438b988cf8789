/*
 * Decides, after extraction, whether the extracted field map should be kept.
 */
package com.brarofen.nerkit.postvalidator;

import com.brarofen.nerkit.structure.Sms;

import java.util.Map;

public interface PostValidator {

  public boolean validate(Sms sms, Map<String, Object> extracted);

}
