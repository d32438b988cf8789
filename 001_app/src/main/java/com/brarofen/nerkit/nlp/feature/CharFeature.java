package com.brarofen.nerkit.nlp.feature;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Return a result sequence with the same length as the input sequence.
 *
 * Just map individual character in to String.
 */
@Since(version = "0.0.1")
public class CharFeature implements TokenFeature {

  /**
   * Output i is token i's text, used unchanged as the feature value.
   */
  @Override
  public List<String> apply(List<Token> tokens) {
    List<String> result = new ArrayList<String>(tokens.size());
    for (Token token : tokens) {
      result.add(token.getText());
    }
    return result;
  }

}
