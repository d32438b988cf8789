package com.brarofen.nerkit.nlp.mira;

/**
 * Represents one training sequence instance.
 */
public class Instance {
  int[][] unigrams; // unigram feature ids [pos][i]
  int[][] bigrams;  // bigram feature ids [pos][i]
  int[] labels;     // for each position [pos]
  /**
   * Model score under the current weights, set by the decoders and compared in Learner.update.
   */
  double score;
}
