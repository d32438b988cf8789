package com.brarofen.nerkit.nlp.feature;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Return a result sequence with the same length as the input sequence.
 *
 * Return positiveOutput if the token's first character is in range, negativeOutput otherwise.
 */
@Since(version = "0.0.1")
public class CharRangeFeature implements TokenFeature {

  final int lowerBound;
  final int upperBound;
  final String positiveOutput;
  final String negativeOutput;

  /**
   *
   * @param lowerBound Lower limit, inclusive.
   * @param upperBound Upper limit, exclusive.
   * @param positiveOutput Symbol output when in the range.
   * @param negativeOutput Symbol output when not in the range.
   */
  public CharRangeFeature(int lowerBound, int upperBound, String positiveOutput, String negativeOutput) {
    super();
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
    this.positiveOutput = positiveOutput;
    this.negativeOutput = negativeOutput;
  }

  @Override
  public List<String> apply(List<Token> tokens) {
    List<String> result = new ArrayList<String>(tokens.size());
    for (Token token : tokens) {
      // Only the first UTF-16 unit of each token is tested, so every token's text must be
      // non-empty.
      char c = token.getText().charAt(0);
      // The range is half-open on the char's numeric value, e.g. with bounds 10 and 20, code 19 is
      // positive and 20 is negative.
      boolean out = (c >= lowerBound && c < upperBound);
      result.add(out ? positiveOutput : negativeOutput);
    }
    return result;
  }

}
