package com.brarofen.nerkit.nlp.mira;

import com.brarofen.nerkit.config.Resource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A trained MIRA model: the templates, the label and feature ids, and the weight vector (layout in
 * MiraBase). Learner fills it; Predictor decodes with it.
 */
public class MiraState implements Resource {
  private static final long serialVersionUID = 1L;

  List<Template> templates;
  Map<String, Integer> knownLabels; // label -> id 0..numLabels-1
  Map<String, Integer> unigramIds; // feature -> start of its weight block
  Map<String, Integer> bigramIds;
  int numLabels;
  int numUnigramFeatures;
  int numBigramFeatures;
  int numSharedLabels;
  int[][] sharedLabelMapping; // label id -> the label ids whose weights it shares
  String[] labels; // id -> label
  float[] weights;

  @Override
  public int hash() {
    return 31 * Arrays.hashCode(labels) + Arrays.hashCode(weights);
  }
}
