/*
 * Trains a Bernoulli naive Bayes classifier from text samples grouped by tag and wraps it in a
 * BernoulliNBValidator. Samples become feature vectors through the same regex feature list the
 * validator later uses, so training and prediction vectors line up.
 */
package com.brarofen.nerkit.train;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.ml.bayesian.BernoulliNB;
import com.brarofen.nerkit.prevalidator.BernoulliNBValidator;
import com.brarofen.nerkit.prevalidator.PreValidator;
import com.brarofen.nerkit.util.FeatureUtils;
import com.brarofen.nerkit.util.ListUtils;
import com.brarofen.nerkit.util.ResourceArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@Since(version = "0.0.4")
public class BernoulliNBLearner implements Learner<PreValidator> {
  private static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(BernoulliNBLearner.class);
  /**
   * Number of tag classes handed to BernoulliNB.learn.
   */
  final int tagCardinal;
  final Map<Integer, ResourceArrayList<String>> samplesByTag;
  final List<Pattern> features;
  final int defaultTag;
  final int tagMask;

  public BernoulliNBLearner(
      int tagCardinal,
      Map<Integer, ResourceArrayList<String>> samplesByTag,
      List<Pattern> features, int defaultTag,
      int tagMask) {
    this.tagCardinal = tagCardinal;
    this.samplesByTag = samplesByTag;
    this.features = features;
    this.defaultTag = defaultTag;
    this.tagMask = tagMask;
  }

  @SuppressWarnings("unused")
  @Override
  public PreValidator train() {
    List<double[]> instances = new ArrayList<double[]>();
    List<Integer> tags = new ArrayList<Integer>();
    // Flattens the grouped samples into two parallel lists, so index i of instances and index i of
    // tags always describe the same sample, whatever the map's iteration order.
    for (Map.Entry<Integer, ResourceArrayList<String>> entry : samplesByTag.entrySet()) {
      int tag = entry.getKey();
      for (String sample : entry.getValue()) {
        instances.add(FeatureUtils.makeInstance(sample, features));
        tags.add(tag);
      }
    }
    double[][] instArray = instances.toArray(new double[0][]);
    BernoulliNB nb = BernoulliNB.learn(instArray, ListUtils.toIntArray(tags), tagCardinal);
    // defaultTag and tagMask play no part in training. They only set how the validator turns
    // scores into accept or reject.
    return new BernoulliNBValidator(nb, features, defaultTag, tagMask);
  }

}
