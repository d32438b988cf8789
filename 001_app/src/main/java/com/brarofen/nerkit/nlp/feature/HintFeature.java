/*
 * Marks tokens that fall inside a hint string found in the message text. apply concatenates the
 * token texts, getHintOffsets collects the character offsets covered by each hint's first match,
 * and each token index is then looked up in that offset set.
 */
package com.brarofen.nerkit.nlp.feature;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.structure.Token;
import com.brarofen.nerkit.util.ResourceHashSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Marks positions covered by the first occurrence of any hint in the joined token text.
 */
@Since(version = "0.0.1")
public class HintFeature implements TokenFeature {

  final ResourceHashSet<String> hints;

  final String positiveOutput;
  final String negativeOutput;

  public HintFeature(Set<String> hints, String positiveOutput, String negativeOutput) {
    this.hints = new ResourceHashSet<String>(hints);
    this.positiveOutput = positiveOutput;
    this.negativeOutput = negativeOutput;
  }

  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(HintFeature.class);

  Set<Integer> getHintOffsets(String text) {
    Set<Integer> outputIndexes = new HashSet<Integer>(text.length());
    for (String hint : hints) {
      int index = -1;
      // Only the first match of each hint counts; a missing hint gives -1, and an empty hint
      // covers no offsets.
      if ((index = text.indexOf(hint)) >= 0) {
        int end = index + hint.length();
        for (int i = index; i < end; i++) {
          outputIndexes.add(i);
        }
      }
    }
    return outputIndexes;
  }

  @Override
  public List<String> apply(List<Token> tokens) {
    StringBuilder sb = new StringBuilder(tokens.size());
    for (Token token : tokens) {
      sb.append(token.getText());
    }
    // This local set of character offsets shadows the hints field. Token index i equals offset i
    // only when every token text is one character: tokens a, b, c with the hint bc give negative,
    // positive, positive.
    Set<Integer> hints = getHintOffsets(sb.toString());
    List<String> result = new ArrayList<String>(tokens.size());
    for (int i = 0; i < tokens.size(); ++i) {
      boolean hit = hints.contains(i);
      result.add(hit ? positiveOutput : negativeOutput);
    }
    return result;
  }
}
