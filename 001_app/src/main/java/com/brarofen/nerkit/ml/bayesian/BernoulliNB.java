/*
 * Trains and applies a Bernoulli naive Bayes model whose whole state is a per-class, per-feature
 * probability table. learn estimates the table from labeled rows and wraps it in ProbState, and
 * predict scores one sample against every class.
 */
package com.brarofen.nerkit.ml.bayesian;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Resource;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Bernoulli naive Bayes classifier.
 */
public class BernoulliNB {

  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(BernoulliNB.class);
  final ProbState state;

  public BernoulliNB(ProbState state) {
    this.state = state;
  }

  /**
   *
   * @param x L-dimension feature vector of a single sample
   * @return C-length array, unnormalized likelihood for each of the C classes
   */
  public double[] predict(double[] x) {
    double[] predications = new double[state.prob.length];
    for (int t = 0; t < state.prob.length; ++t) {
      predications[t] = 1;
      for (int f = 0; f < x.length; ++f) {
        // For binary x this multiplies by p when the feature is 1 and by 1 - p when it is 0: with
        // p of 0.8 and 0.3 and x = [1, 0], a class scores 0.8 * 0.7 = 0.56, while a p of 0 with x
        // of 1 zeroes the class.
        predications[t] *= (
            Math.pow(state.prob[t][f], x[f]) *
            Math.pow((1 - state.prob[t][f]), (1 - x[f]))
            );
      }
    }
    LOG.info("Predicated probabilities: " + Arrays.toString(predications));
    return predications;
  }

  public static BernoulliNB learn(double[][] x, int[] y, int classNum) {
    // x must be non-empty and every y value must lie in 0 to classNum - 1; the table starts
    // zero-filled.
    double[][] cnt = (double[][]) Array.newInstance(double.class, classNum, x[0].length);
    int[] classCnt = new int[classNum];
    for (int i = 0; i < x.length; ++i) {
      double[] row = x[i];
      for (int j = 0; j < x[0].length; ++j) {
        cnt[y[i]][j] += row[j];
      }
      classCnt[y[i]]++;
    }
    double[][] prob = (double[][]) Array.newInstance(double.class, classNum, x[0].length);
    for (int i = 0; i < classNum; ++i) {
      for (int j = 0; j < x[0].length; ++j) {
        // Each probability is the class mean of that feature, so 3 ones in 4 samples gives 0.75; a
        // class absent from y divides 0 by 0 and gets NaN.
        prob[i][j] = cnt[i][j] / classCnt[i];
      }
    }
    return new BernoulliNB(new ProbState(prob));
  }

  public static class ProbState implements Resource {
    final double[][] prob;
    public ProbState(double[][] prob) {
      this.prob = prob;
    }

    @Override
    public int hash() {
      int res = 0;
      for (int i = 0; i < prob.length; ++i) {
        for (int j = 0; j < prob[i].length; ++j) {
          // The compound assignment truncates the running sum to int after each addition, so two
          // entries of 0.0015 give 1 and then 2.
          res += (prob[i][j] * 1000);
        }
      }
      return res;
    }
  }
}
