package com.brarofen.nerkit.nlp.mira;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags a sequence with a trained MiraState, decoding as Learner does in training.
 */
public class Predictor extends MiraBase {

  public Predictor(MiraState state) {
    this.state = state;
  }

  /**
   * @param matrix one row of feature columns per token
   * @return one label per row
   */
  public List<String> predict(List<List<String>> matrix) {
    // encodeFeatures reads a label from the last column, so each row gets a known one; decoding
    // does not look at it.
    List<List<String>> lines = new ArrayList<List<String>>(matrix.size());
    for (List<String> row : matrix) {
      List<String> line = new ArrayList<String>(row);
      line.add(state.labels[0]);
      lines.add(line);
    }
    Instance inst = encodeFeatures(lines, false, true);
    Instance best = state.bigramIds.size() > 0 ? decodeViterbi(inst) : decodeUnigram(inst);
    List<String> tags = new ArrayList<String>(best.labels.length);
    for (int label : best.labels) {
      tags.add(state.labels[label]);
    }
    return tags;
  }
}
