/*
 * Decides from the message alone whether a model should attempt extraction.
 */
package com.brarofen.nerkit.prevalidator;

import com.brarofen.nerkit.structure.Sms;

public interface PreValidator {
  public boolean validate(Sms sms);
}
