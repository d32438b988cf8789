package com.brarofen.nerkit.nlp;

import com.brarofen.nerkit.nlp.structure.Token;

import java.util.List;

/**
 * Extract features from token sequence.
 */
public interface TokenFeature {

  /**
   * @param tokens Token sequence
   * @return Works just as sequence map. List size returned is the same as tokens.
   */
  List<String> apply(List<Token> tokens);
}
