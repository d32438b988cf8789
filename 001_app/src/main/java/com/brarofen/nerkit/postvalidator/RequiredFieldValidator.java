/*
 * Accepts an extraction only when every configured field name is a key in the extracted map, so an
 * empty required set accepts everything. The message itself is ignored.
 */
package com.brarofen.nerkit.postvalidator;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.structure.Sms;

import java.util.Map;
import java.util.Set;

@Since(version = "0.0.1")
public class RequiredFieldValidator implements PostValidator {

  final Set<String> requiredFields;

  public RequiredFieldValidator(Set<String> requiredFields) {
    this.requiredFields = requiredFields;
  }

  @Override
  public boolean validate(Sms sms, Map<String, Object> extracted) {
    for (String requiredField : requiredFields) {
      if (!extracted.containsKey(requiredField)) {
        return false;
      }
    }
    return true;
  }
}
