/*
 * Turns a tokenized sentence into per-token feature rows, and a raw sentence into a 0/1 vector
 * marking which regex patterns occur in it.
 */
package com.brarofen.nerkit.util;

import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FeatureUtils {
  public static List<List<String>> buildMatrix(List<TokenFeature> features,
      List<Token> sentence) {
    List<List<String>> matrix = new ArrayList<List<String>>(features.size());
    for (TokenFeature feature : features) {
      // Each feature reads the whole sentence and yields one list, so the matrix is feature-major
      // before the transpose.
      matrix.add(feature.apply(sentence));
    }
    return ListUtils.transpose(matrix);
  }

  public static double[] makeInstance(String sentence, List<Pattern> patterns) {
    double[] instance = new double[patterns.size()];
    for (int i = 0; i < patterns.size(); i++) {
      Pattern pattern = patterns.get(i);
      // find() searches anywhere in the sentence, so a partial match counts as 1.
      instance[i] = pattern.matcher(sentence).find() ? 1 : 0;
    }
    return instance;
  }
}
