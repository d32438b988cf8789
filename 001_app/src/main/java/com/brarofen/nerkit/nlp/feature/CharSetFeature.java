package com.brarofen.nerkit.nlp.feature;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Marks tokens whose first character is in the set.
 */
@Since(version = "0.0.1")
public class CharSetFeature implements TokenFeature {

  final Set<Character> charSet;
  final String positiveOutput;
  final String negativeOutput;

  /**
   *
   * @param charSet Set for filter
   * @param positiveOutput Symbol output when in the set.
   * @param negativeOutput Symbol output when not in the set.
   */
  public CharSetFeature(Set<Character> charSet, String positiveOutput, String negativeOutput) {
    super();
    this.charSet = charSet;
    this.positiveOutput = positiveOutput;
    this.negativeOutput = negativeOutput;
  }

  @Override
  public List<String> apply(List<Token> tokens) {
    List<String> result = new ArrayList<String>(tokens.size());
    for (Token token : tokens) {
      // Only the first character is checked, so every token's text must be non-empty. It is boxed
      // to Character for the lookup.
      char c = token.getText().charAt(0);
      boolean out = charSet.contains(c);
      result.add(out ? positiveOutput : negativeOutput);
    }
    return result;
  }

}
