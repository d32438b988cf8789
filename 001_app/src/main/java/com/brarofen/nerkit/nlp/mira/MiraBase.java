/*
 * Shared machinery for encoding, scoring and decoding label sequences against the MiraState in
 * state. encodeFeatures turns token lines into an Instance of label ids and feature offsets. The
 * getId methods add label indices to those offsets to find weight slots, computeScore sums the
 * weights, and decodeViterbi or decodeUnigram produce the best labelling while also scoring the
 * gold labels. squaredFeatureDifference2 gives the norm that a learner's update divides by. The
 * templates, label and feature maps and weights in state must be filled before decoding.
 */
package com.brarofen.nerkit.nlp.mira;

import com.brarofen.nerkit.util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class MiraBase {

  /**
   * Holds the dictionaries, layout sizes and weights read by every method here; Learner assigns a
   * fresh one per training run.
   */
  MiraState state;

  /**
   * Encodes the lines of one sequence into label and feature ids. In training
   * mode, unknown labels and features are registered; otherwise unknown
   * features are dropped.
   */
  Instance encodeFeatures(List<List<String>> lines, boolean train, boolean lowercase) {

    Instance inst = new Instance();
    inst.labels = new int[lines.size()];
    inst.unigrams = new int[lines.size()][];
    inst.bigrams = new int[lines.size()][];

    List<String> uniFeatures = new ArrayList<String>();
    List<String> biFeatures = new ArrayList<String>();

    for (int i = 0; i < lines.size(); i++) {
      List<String> cols = lines.get(i);
      // The last column is the label; in training, an unseen label is registered with the current
      // map size as its id, so O then B-PER would get 0 and 1.
      if (train) {
        inst.labels[i] = MapUtils.putOrAdjust(state.knownLabels, cols.get(cols.size() - 1),
            0, state.knownLabels.size());
      } else {
        // Outside training, the label must already be known to knownLabels.
        inst.labels[i] = state.knownLabels.get(cols.get(cols.size() - 1));
      }

      uniFeatures.clear();
      biFeatures.clear();

      for (int j = 0; j < state.templates.size(); j++) {
        // Each template gives at most one feature string for position i; null means the template
        // does not apply there.
        String f = state.templates.get(j).apply(lines, i, 0, lowercase);
        if (f != null) {
          // The first character decides the feature type; strings with another prefix are ignored.
          if (f.startsWith("U")) {
            uniFeatures.add(f);
          } else if (f.startsWith("B")) {
            biFeatures.add(f);
          }
        }
      }

      // optimize array length
      inst.unigrams[i] = new int[uniFeatures.size()];
      int cnt = 0;
      for (int j = 0; j < uniFeatures.size(); j++) {
        // In training every feature is registered, so the array is filled; these are registration
        // ids that init later remaps to offsets.
        if (train) {
          inst.unigrams[i][j] = MapUtils.putOrAdjust(state.unigramIds, uniFeatures.get(j), 0,
              state.unigramIds.size());
        } else if (state.unigramIds.containsKey(uniFeatures.get(j))) {
          // Unknown features are skipped, so cnt counts only the known ones, packed at the front.
          inst.unigrams[i][cnt] = state.unigramIds
              .get(uniFeatures.get(j));
          cnt++;
        }
      }
      // Trims the unused tail left by skipped features, so scoring loops never read the zero
      // padding.
      if (!train && cnt < inst.unigrams[i].length) {
        int[] old = inst.unigrams[i];
        inst.unigrams[i] = new int[cnt];
        System.arraycopy(old, 0, inst.unigrams[i], 0, cnt);
      }

      inst.bigrams[i] = new int[biFeatures.size()];
      cnt = 0;
      for (int j = 0; j < biFeatures.size(); j++) {
        if (train) {
          inst.bigrams[i][j] = MapUtils.putOrAdjust(state.bigramIds, biFeatures.get(j), 0,
              state.bigramIds.size());
        } else if (state.bigramIds.containsKey(biFeatures.get(j))) {
          inst.bigrams[i][cnt] = state.bigramIds.get(biFeatures
              .get(j));
          cnt++;
        }
      }
      if (!train && cnt < inst.bigrams[i].length) {
        int[] old = inst.bigrams[i];
        inst.bigrams[i] = new int[cnt];
        System.arraycopy(old, 0, inst.bigrams[i], 0, cnt);
      }
    }
    return inst;
  }

  /**
   * Weight slot of a unigram feature under a label: the feature value is already its base offset,
   * so base 6 and label 2 give 8.
   */
  final int getId(int j, int k) {
    return j + k;
  }

  /**
   * Weight slot of a bigram feature: base plus numLabels * previous label plus current label, so
   * base 21, 3 labels, previous 1 and current 2 give 26.
   */
  final int getId(int j, int k, int l) {
    return state.numLabels * k + j + l;
  }

  /**
   * computes the score for a unigram feature/label combination
   */
  final double computeScore(Instance inst, int i, int curLabel) {
    double score = 0.0;
    int id;
    // Adds one weight per active feature; a position with no known feature scores 0 for every
    // label.
    for (int k = 0; k < inst.unigrams[i].length; k++) {
      id = getId(inst.unigrams[i][k], curLabel); // unigrams[i] == id * state.numLabels
      score += state.weights[id];
    }
    return score;
  }

  /**
   * computes the score for a bigram feature/label combination
   */
  final double computeScore(Instance inst, int i, int curLabel, int prevLabel) {
    double score = 0.0;
    int id;
    for (int k = 0; k < inst.bigrams[i].length; k++) {
      id = getId(inst.bigrams[i][k], prevLabel, curLabel); // bigrams[i] == id * numLabels * numLabels + numUnigramFeatures * numLabels
      score += state.weights[id];
    }
    return score;
  }

  /**
   * Viterbi decoder over unigram and bigram scores
   */
  Instance decodeViterbi(Instance inst) {
    int len;
    // An empty sequence returns an empty labelling with score 0 and leaves inst.score untouched.
    if ((len = inst.labels.length) == 0) {
      Instance hyp = new Instance();
      hyp.labels = new int[0];
      return hyp;
    }

    double[][] vscores = new double[len][state.numLabels];
    // Indexed [position][current][previous]; position 0 has no previous label, so its row stays at
    // 0.
    double[][][] tscores = new double[len][state.numLabels][state.numLabels];
    double[][] scores = new double[len][state.numLabels];
    int[][] back = new int[len][state.numLabels];
    double bestScore;

    // compute the unigram scores
    for (int i = 0; i < len; i++) {
      for (int label = 0; label < state.numLabels; label++) {
        vscores[i][label] = computeScore(inst, i, label);
      }
    }
    // compute the bigram scores
    for (int i = 1; i < len; i++) {
      for (int label = 0; label < state.numLabels; label++) {
        for (int plabel = 0; plabel < state.numLabels; plabel++) {
          tscores[i][label][plabel] = computeScore(inst, i, label, plabel);
        }
      }
    }

    Instance hyp = new Instance();
    hyp.labels = new int[len];
    int bestScoreLabel = 0;
    double bestScoreVal;

    // The first position is scored by unigrams alone; its back pointer of -1 is never followed,
    // because the trace stops after position 0.
    for (int label = 0; label < state.numLabels; label++) {
      scores[0][label] = vscores[0][label];
      back[0][label] = -1;
    }

    for (int i = 1; i < len; i++) {
      for (int label = 0; label < state.numLabels; label++) {
        bestScoreLabel = -1;
        bestScore = 0.0;
        for (int plabel = 0; plabel < state.numLabels; plabel++) {
          double score = vscores[i][label] + tscores[i][label][plabel]
              + scores[i - 1][plabel];
          // The bestScoreLabel check makes the first previous label win even if its score is below
          // the starting 0; ties keep the lower label index.
          if (score > bestScore || bestScoreLabel == -1) {
            bestScore = score;
            bestScoreLabel = plabel;
          }
        }
        scores[i][label] = bestScore;
        back[i][label] = bestScoreLabel;
      }
    }

    bestScoreLabel = -1;
    bestScoreVal = 0.0;
    for (int label = 0; label < state.numLabels; label++) {
      // Same first-candidate rule for the final label, so negative totals still pick a label.
      if (bestScoreLabel == -1 || scores[len - 1][label] > bestScoreVal) {
        bestScoreVal = scores[len - 1][label];
        bestScoreLabel = label;
      }
    }
    hyp.score = bestScoreVal;

    // Walks the back pointers from the best last label down to position 0.
    for (int i = len - 1; i >= 0; i--) {
      hyp.labels[i] = bestScoreLabel;
      bestScoreLabel = back[i][bestScoreLabel];
    }

    // score the instance with the gold label
    // that is why it is important here to update the scores of the instance
    //     rather than the prediction
    inst.score = 0.0;
    // The gold path is scored with the same unigram plus bigram sums as the Viterbi path, so
    // update compares like with like.
    for (int i = 0; i < len; i++) {
      inst.score += computeScore(inst, i, inst.labels[i]);
      if (i > 0) {
        inst.score += computeScore(inst, i, inst.labels[i], inst.labels[i - 1]);
      }
    }
    return hyp;
  }

  /**
   * performs prediction ONLY based on unigram states
   */
  Instance decodeUnigram(Instance inst) {
    // The gold score uses unigram weights only, matching how this decoder scores its prediction.
    inst.score = 0.0;
    for (int i = 0; i < inst.labels.length; i++) {
      inst.score += computeScore(inst, i, inst.labels[i]);
    }

    Instance hyp = new Instance();
    hyp.labels = new int[inst.labels.length];
    hyp.score = 0.0;
    for (int i = 0; i < inst.labels.length; i++) {
      int bestIndex = -1;
      double bestScore = 0.0;
      for (int curLabel = 0; curLabel < state.numLabels; curLabel++) {
        // Adding the running total leaves each position's choice unchanged but makes hyp.score the
        // sum of the best scores: bests of 1.5 and then 0.7 give 2.2.
        double score = computeScore(inst, i, curLabel) + hyp.score;
        if (bestIndex == -1 || score > bestScore) {
          bestIndex = curLabel;
          bestScore = score;
        }
      }
      hyp.labels[i] = bestIndex;
      hyp.score = bestScore;
    }

    return hyp;
  }

  final double logSumExp(double x, double y) {
    double max = x > y ? x : y;
    double min = x > y ? y : x;
    // Returns log(e^x + e^y) as max + log(1 + e^(min - max)); a gap above 50 makes the second term
    // negligible, and subtracting max keeps exp from overflowing.
    return max > 50.0 + min ? max : Math.log(Math.exp(min - max) + 1.0) + max;
  }

  /**
   * Squared norm of the difference between the feature vectors of inst1's and inst2's labels, both
   * built from inst1's features.
   */
  double squaredFeatureDifference2(Instance inst1, Instance inst2) {
    double d = 0.0;
    int id;

    // Maps each weight slot to its net count: +1 per use under inst1's labels and -1 per use under
    // inst2's labels.
    Map<Integer, Integer> map = new HashMap<Integer, Integer>();

    int k;
    for (int i = 0; i < inst1.labels.length; i++) {
      for (int j = 0; j < inst1.unigrams[i].length; j++) {
        if (state.numSharedLabels == 0) {
          id = getId(inst1.unigrams[i][j], inst1.labels[i]);
          k = getId(inst1.unigrams[i][j], inst2.labels[i]);
          // Where the two labels agree, id and k are the same slot, so its +1 and -1 add up to 0.
          if (id >= 0) {
            MapUtils.putOrAdjust(map, id, 1, 1);
          }
          if (k >= 0) {
            MapUtils.putOrAdjust(map, k, -1, -1);
          }
        } else {
          for (int l = 0; l < state.sharedLabelMapping[inst1.labels[i]].length; l++) {
            id = getId(inst1.unigrams[i][j],
                state.sharedLabelMapping[inst1.labels[i]][l]);
            MapUtils.putOrAdjust(map, id, 1, 1);
          }
          for (int l = 0; l < state.sharedLabelMapping[inst2.labels[i]].length; l++) {
            id = getId(inst1.unigrams[i][j],
                state.sharedLabelMapping[inst2.labels[i]][l]);
            MapUtils.putOrAdjust(map, id, -1, -1);
          }
        }
      }
      if (i > 0) {
        for (int j = 0; j < inst1.bigrams[i].length; j++) {
          if (state.numSharedLabels == 0) {
            id = getId(inst1.bigrams[i][j], inst1.labels[i - 1],
                inst1.labels[i]);
            k = getId(inst1.bigrams[i][j], inst2.labels[i - 1],
                inst2.labels[i]);
            if (id >= 0) {
              MapUtils.putOrAdjust(map, id, 1, 1);
            }
            if (k >= 0) {
              MapUtils.putOrAdjust(map, k, -1, -1);
            }
          } else {
            for (int l = 0; l < state.sharedLabelMapping[inst1.labels[i]].length; l++) {
              for (int m = 0; m < state.sharedLabelMapping[inst1.labels[i - 1]].length; m++) {
                id = getId(inst1.bigrams[i][j],
                    state.sharedLabelMapping[inst1.labels[i - 1]][m],
                    state.sharedLabelMapping[inst1.labels[i]][l]);
                MapUtils.putOrAdjust(map, id, 1, 1);
              }
            }
            for (int l = 0; l < state.sharedLabelMapping[inst2.labels[i]].length; l++) {
              for (int m = 0; m < state.sharedLabelMapping[inst2.labels[i - 1]].length; m++) {
                id = getId(inst1.bigrams[i][j],
                    state.sharedLabelMapping[inst2.labels[i - 1]][m],
                    state.sharedLabelMapping[inst2.labels[i]][l]);
                MapUtils.putOrAdjust(map, id, -1, -1);
              }
            }
          }
        }
      }
    }

    // Example: one of three positions differs and has 3 unigram features, and there are no
    // bigrams; 3 slots at +1 and 3 at -1 give 6.
    for (Integer i : map.values()) {
      double v = i;
      d += v * v;
    }
    return d;
  }
}
