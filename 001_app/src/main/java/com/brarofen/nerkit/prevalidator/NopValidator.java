/*
 * Pre-validator that accepts every message without inspecting it, so extraction always proceeds.
 */
package com.brarofen.nerkit.prevalidator;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.structure.Sms;

@Since(version = "0.0.1")
public class NopValidator implements PreValidator {

  @Override
  public boolean validate(Sms sms) {
    return true;
  }
}
