package com.brarofen.nerkit.nlp.feature;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Return a result sequence with the same length as the input sequence.
 *
 * Just map each token to its tag.
 */
@Since(version = "0.0.1")
public class TagFeature implements TokenFeature {

  /**
   * Output i is token i's current tag, so the tokens must already carry tags.
   */
  @Override
  public List<String> apply(List<Token> tokens) {
    List<String> result = new ArrayList<String>(tokens.size());
    for (Token token : tokens) {
      result.add(token.getTag());
    }
    return result;
  }

}
