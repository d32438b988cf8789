package com.brarofen.nerkit.nlp.mira;

/**
 * <h3>FScorer</h3>
 * <p>
 * Implements a naive F-Score evaluation. It is only valid for the evaluation of
 * the non-generative, single label problem, where A and B have the same number
 * of labels.
 * </p>
 */
public class FScorer {
  public double numRef = 0.0;
  public double numHyp = 0.0;
  public double numOk = 0.0;

  /**
   * Both totals grow by the reference length, so precision always equals recall and the F-score is
   * plain per-position accuracy.
   */
  public void assess(MiraState state, Instance ref, Instance hyp) {
    for (int i = 0; i < ref.labels.length; i++) {
      if (ref.labels[i] == hyp.labels[i]) {
        numOk++;
      }
    }
    numRef += ref.labels.length;
    numHyp += ref.labels.length;
  }

  public double recall() {
    return numRef == 0.0 ? 0.0 : numOk / numRef;
  }

  public double precision() {
    return numHyp == 0.0 ? 0.0 : numOk / numHyp;
  }

  public double fscore() {
    double r = recall();
    double p = precision();
    // Returns 0 when nothing matched instead of dividing by zero; for example r = 0.8 and p = 0.8
    // give 0.8.
    return r == 0.0 && p == 0.0 ? 0.0 : 2.0 * r * p / (r + p);
  }
}
