/*
 * Pre-validates a message in three steps. It turns the text into a feature vector over the regex
 * features, classifies that vector with a Bernoulli naive Bayes model, and accepts the message
 * when the winning tag shares a bit with the mask.
 */
package com.brarofen.nerkit.prevalidator;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.ml.bayesian.BernoulliNB;
import com.brarofen.nerkit.structure.Sms;
import com.brarofen.nerkit.util.FeatureUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

@Since(version = "0.0.2")
public class BernoulliNBValidator implements PreValidator {
  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(BernoulliNBValidator.class);
  final BernoulliNB classifier;
  final List<Pattern> features;
  final int defaultTag;
  final int tagMask;

  public BernoulliNBValidator(BernoulliNB classifier, List<Pattern> features, int defaultTag, int tagMask) {
    super();
    this.classifier = classifier;
    this.features = features;
    this.defaultTag = defaultTag;
    this.tagMask = tagMask;
  }

  boolean predict(double[] instance) {
    double[] dist = classifier.predict(instance);
    int tag = defaultTag;
    // Picks the highest-scoring tag, starting from defaultTag. The strict comparison keeps
    // defaultTag on ties: scores [0.4, 0.4] with defaultTag 1 give tag 1.
    for (int i = 0; i < dist.length; i++) {
      if (dist[tag] < dist[i]) {
        tag = i;
      }
    }
    LOG.info("tagMask: " + tagMask + ", actual tag: " + tag);
    // Tag 2 with mask 6 passes, since 2 & 6 = 2. Tag 0 can never pass.
    return (tagMask & tag) > 0;
  }

  @Override
  public boolean validate(Sms sms) {
    String msg = sms.getMessage();
    double[] instance = FeatureUtils.makeInstance(msg, features);
    LOG.info("instance: " + Arrays.toString(instance));
    return predict(instance);
  }

}
