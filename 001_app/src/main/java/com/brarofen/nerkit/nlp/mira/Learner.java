/*
 * Trains the label weights of a sequence model by online margin-based updates with weight
 * averaging. train makes a fresh MiraState and calls init, which reads the sequences once to
 * register labels and features, drops rare features and sizes weights and avgWeights. Each epoch
 * then re-reads the data and decodes each sequence with the current weights. It measures the
 * Hamming loss against the gold labels, moves weights toward gold, and finally replaces the
 * weights with the average kept in avgWeights. Decoding must run before update, because the
 * decoders set the gold instance's score that update compares.
 */
package com.brarofen.nerkit.nlp.mira;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.util.MapUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <h3>Learner</h3>
 * <p>
 * Supports the training of the MIRA model.
 * </p>
 */
public class Learner extends MiraBase {
  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(Learner.class);
  /**
   * Sum of every update, each scaled by its count of remaining steps; dividing it by the total
   * number of steps gives the averaged weights.
   */
  float[] avgWeights; // average vector
  DecimalFormat formatter = new DecimalFormat("0.00000");

  /**
   * Overwrites the live weights with avgWeights divided by c; train passes numEpochs * numSamples,
   * which is 20 for 2 epochs of 10 sequences.
   */
  void averageWeights(float c) {
    for (int i = 0; i < state.weights.length; i++) {
      state.weights[i] = avgWeights[i] / c;
    }
  }

  /**
   * returns the next instance from an iterator of token lines; an empty line
   * ends the instance
   *
   * @param in      input lines
   * @param encLoss true to register new labels and features while encoding
   */
  Instance nextInstance(Iterator<List<String>> in, boolean encLoss) {
    List<List<String>> lines = new ArrayList<List<String>>();
    while (in.hasNext()) {
      List<String> line = in.next();
      // Since the first empty line ends the read, an empty line at the start of the remaining
      // input returns null, which both init and train treat as the end of the data.
      if (line.size() == 0) {
        break;
      }
      lines.add(line);
    }
    if (lines.size() > 0) {
      return encodeFeatures(lines, encLoss, true);
    } else {
      return null;
    }
  }

  /**
   * Reads the sequences once with registration on, tallies each feature id, keeps features whose
   * tally reaches cutoff and lays out the weight vector. It returns the number of sequences read,
   * which train uses to weight and divide the averaged updates.
   */
  int init(List<List<String>> data, int cutoff, boolean random) {
    int numSeqs = 0;
    Map<Integer, Integer> listOfUnigrams = new HashMap<Integer, Integer>();
    Map<Integer, Integer> listOfBigrams = new HashMap<Integer, Integer>();

    state.knownLabels = new HashMap<String, Integer>();
    state.bigramIds = new HashMap<String, Integer>();
    state.unigramIds = new HashMap<String, Integer>();

    Iterator<List<String>> in = data.iterator();
    // Instances read here carry registration ids, not the offsets assigned below, so they serve
    // only for counting.
    for (Instance inst; null != (inst = nextInstance(in, true)); numSeqs++) {
      for (int i = 0; i < inst.unigrams.length; i++) {
        for (int j = 0; j < inst.unigrams[i].length; j++) {
          MapUtils.putOrAdjust(listOfUnigrams, inst.unigrams[i][j], 1, 1);
        }
        for (int j = 0; j < inst.bigrams[i].length; j++) {
          MapUtils.putOrAdjust(listOfBigrams, inst.bigrams[i][j], 1, 1);
        }
      }
      if (numSeqs % 100 == 0) {
        LOG.info("counting: " + numSeqs);
      }
    }

    LOG.info("counting: " + numSeqs);
    LOG.info("unigrams: " + state.unigramIds.size() + ", bigrams: " + state.bigramIds.size());

    state.numLabels = state.knownLabels.size();

    // remove features with freq < cutoff
    Map<String, Integer> unigramIds = new HashMap<String, Integer>();
    for (Map.Entry<String, Integer> e : state.unigramIds.entrySet()) {
      // A cutoff of 1 or less keeps every registered feature.
      if (listOfUnigrams.get(e.getValue()) >= cutoff) {
        // The new value is the feature's base offset, with one slot per label: with 3 labels, the
        // third kept unigram gets 6 and owns weights 6 to 8. The order follows HashMap iteration.
        unigramIds.put(e.getKey(), unigramIds.size() * state.numLabels);
      }
    }
    state.unigramIds = unigramIds;
    state.numUnigramFeatures = state.unigramIds.size();

    // NOTE: we remove the pointer to the unigram features.
    //       Now the absolute ids are referenced by the bigramIds
    Map<String, Integer> bigramIds = new HashMap<String, Integer>();
    for (Map.Entry<String, Integer> e : state.bigramIds.entrySet()) {
      if (listOfBigrams.get(e.getValue()) >= cutoff) {
        // Bigram blocks hold one slot per (previous, current) label pair and start after all
        // unigram blocks: with 3 labels and 4 unigrams, the second kept bigram gets 9 + 12 = 21.
        bigramIds.put(e.getKey(), bigramIds.size() * state.numLabels * state.numLabels
            + state.numUnigramFeatures * state.numLabels);
      }
    }
    state.bigramIds = bigramIds;
    state.numBigramFeatures = state.bigramIds.size();

    LOG.info("unigrams: " + state.unigramIds.size() + ", bigrams: " + state.bigramIds.size() + ", cutoff: " + cutoff);
    LOG.info("labels: " + state.knownLabels.size());

    // Inverse of knownLabels, so label ids can be turned back into strings, as IOBScorer does.
    state.labels = new String[state.numLabels];
    for (String key : state.knownLabels.keySet()) {
      state.labels[state.knownLabels.get(key)] = key;
    }

    // With numSharedLabels at 0 this equals the last bigram offset plus numLabels squared, so
    // every offset plus label index falls inside the array.
    int modelSize = state.unigramIds.size() * (state.numLabels + state.numSharedLabels)
        + state.bigramIds.size() * (state.numLabels +
        state.numSharedLabels) * (state.numLabels + state.numSharedLabels);
    state.weights = new float[modelSize];
    avgWeights = new float[modelSize];
    if (random) {
      for (int i = 0; i < state.weights.length; i++) {

        // uniform random initialization in [-1, 1) for every feature weight
        state.weights[i] = (float) (2.0 * Math.random() - 1.0);
        avgWeights[i] = (float) (2.0 * Math.random() - 1.0);
      }
    }
    LOG.info("model: " + modelSize + " weights");
    return numSeqs;
  }

  /**
   * computes the loss from Best to gold.
   */
  double computeLoss(Instance gold, Instance Best) {
    // A prediction that is missing or has another length gets the largest possible loss.
    if (Best.labels == null || Best.labels.length != gold.labels.length) {
      LOG.info("ERROR: unexpeced prediction");
      return Double.MAX_VALUE;
    }

    double loss = 0.0;
    // Hamming loss: gold labels 0,1,1 against predicted 0,2,1 give 1.
    for (int i = 0; i < gold.labels.length; i++) {
      if (gold.labels[i] != Best.labels[i]) {
        loss += 1.0;
      }
    }

    return loss;
  }

  double update(Instance gold, Instance Best, double iteration, double loss) {
    // Only a gold score strictly above the prediction's skips the update; both scores come from
    // the decoder call made just before.
    if (gold.score > Best.score) {
      return loss; // no update required
    }

    // compute the margin
    double alpha = (loss - (gold.score - Best.score)) / squaredFeatureDifference2(gold, Best);

    // When the prediction equals gold, the loss and the squared feature difference are both 0, so
    // alpha is 0/0 (NaN); this flag keeps that value out of the weights.
    boolean UpNeeded = loss != 0.0;

    // Example of the step: loss 2, gold score 1.0, predicted score 1.5 and squared difference 5
    // give alpha = (2 + 0.5) / 5 = 0.5.
    if (alpha < 0.0) {
      alpha = 0.0;
    }

    if (UpNeeded) {
      for (int i = 0; i < gold.labels.length; i++) {
        // At positions where the labels agree, the raise and the lowering would hit the same
        // weight and cancel, so those positions are skipped.
        if (gold.labels[i] != Best.labels[i]) { // only for incorrect
          // predictions
          for (int u = 0; u < gold.unigrams[i].length; u++) {
            if (state.numSharedLabels == 0) {
              int id = getId(gold.unigrams[i][u], gold.labels[i]);
              state.weights[id] += alpha;
              // avgWeights takes the same change times the remaining step count, so an early
              // update weighs more in the average, since it stays in force for more steps.
              avgWeights[id] += iteration * alpha;
              if ((id = getId(gold.unigrams[i][u], Best.labels[i])) >= 0) {
                state.weights[id] -= alpha;
                avgWeights[id] -= iteration * alpha;
              }
            } else {
              // With shared labels, each label maps through sharedLabelMapping to several weight
              // label indices, and each of them is raised for gold and lowered for the prediction.
              for (int j = 0; j < state.sharedLabelMapping[gold.labels[i]].length; j++) {
                int id = getId(gold.unigrams[i][u], state.sharedLabelMapping[gold.labels[i]][j]);
                state.weights[id] += alpha;
                avgWeights[id] += iteration * alpha;
              }
              for (int j = 0; j < state.sharedLabelMapping[Best.labels[i]].length; j++) {
                int id;
                if ((id = getId(gold.unigrams[i][u], state.sharedLabelMapping[Best.labels[i]][j])) >= 0) {
                  state.weights[id] -= alpha;
                  avgWeights[id] -= iteration * alpha;
                }
              }
            }
          }
        }
        // bigram features only need an update where the prediction differs
        //      at the current or the previous position
        if (i > 0 && (gold.labels[i] != Best.labels[i]
            || gold.labels[i - 1] != Best.labels[i - 1])) {
          for (int b = 0; b < gold.bigrams[i].length; b++) {
            if (state.numSharedLabels == 0) {
              // Bigram weights are picked by the (previous, current) gold pair and lowered for the
              // predicted pair.
              int id = getId(gold.bigrams[i][b], gold.labels[i - 1], gold.labels[i]);
              state.weights[id] += alpha;
              avgWeights[id] += iteration * alpha;
              if ((id = getId(gold.bigrams[i][b], Best.labels[i - 1], Best.labels[i])) >= 0) {
                state.weights[id] -= alpha;
                avgWeights[id] -= iteration * alpha;
              }
            } else {
              for (int j = 0; j < state.sharedLabelMapping[gold.labels[i]].length; j++) {
                for (int k = 0; k < state.sharedLabelMapping[gold.labels[i - 1]].length; k++) {
                  int id = getId(gold.bigrams[i][b], state.sharedLabelMapping[gold.labels[i - 1]][k],
                      state.sharedLabelMapping[gold.labels[i]][j]);
                  state.weights[id] += alpha;
                  avgWeights[id] += iteration * alpha;
                }
              }
              for (int j = 0; j < state.sharedLabelMapping[Best.labels[i]].length; j++) {
                for (int k = 0; k < state.sharedLabelMapping[Best.labels[i - 1]].length; k++) {
                  int id;
                  if ((id = getId(gold.bigrams[i][b], state.sharedLabelMapping[Best.labels[i - 1]][k],
                      state.sharedLabelMapping[Best.labels[i]][j])) >= 0) {
                    state.weights[id] -= alpha;
                    avgWeights[id] -= iteration * alpha;
                  }
                }
              }
            }
          }
        }
      }
    }
    // The loss is returned even after an update, so errCnt counts errors made before the weights
    // changed.
    return loss;
  }

  /**
   * Perform the training
   *
   * @param templates list of Templates
   * @param data      list of training instances
   * @param numEpochs number of epochs
   * @param cutoff    minimun number of occurrances
   * @param random    true, if random feature vector should be used initially
   * @return the trained model as MiraState object
   */
  public MiraState train(List<Template> templates, List<List<String>> data, int numEpochs, int cutoff, boolean random) {

    int numSamples;
    // A new state per call means separate calls share no dictionaries or weights.
    state = new MiraState();
    state.templates = templates;

    // init must come first: it fills the label and feature maps and allocates the weights and
    // avgWeights that the epochs read and write.
    numSamples = init(data, cutoff, random);

    for (int i = 0; i < numEpochs; i++) {
      LOG.info("iteration #" + i);
      train(data, numEpochs, numSamples, i);
      // Averaging runs after each epoch, so the next epoch decodes with the averaged weights.
      averageWeights(numEpochs * numSamples);
    }
    return state;
  }

  /**
   * Runs one epoch. Each sequence is re-encoded without registration, so features under the cutoff
   * are dropped and ids are the offsets from init. It is then decoded, used for an update, and the
   * Hamming error rate and chunk F-score are logged.
   */
  void train(List<List<String>> data, int numEpochs, int numSamples, int i) {
    int numSeqs = 0;
    double errCnt = 0.0;
    double labCnt = 0.0;
    // A new scorer each epoch makes the logged F-score cover this epoch only.
    FScorer goldScorer = new IOBScorer();

    Iterator<List<String>> in = data.iterator();
    for (Instance gold; null != (gold = nextInstance(in, false)); ) {
      Instance Best;
      // Viterbi is needed only when some bigram feature survived the cutoff; otherwise positions
      // are labelled independently.
      if (state.bigramIds.size() > 0) {
        Best = decodeViterbi(gold);
      } else {
        Best = decodeUnigram(gold);
      }
      // Remaining steps including this one. With 2 epochs and 10 samples, the first sequence gives
      // 20 and the 10th sequence of epoch 1 gives 1. numSamples is the sequence count.
      double iteration = numSamples * numEpochs
          - ((i + 1 - 1) * numSamples + (numSeqs + 1)) + 1;
      // compute the training error
      errCnt += update(gold, Best, iteration, computeLoss(gold, Best));
      // Counts label positions, so errCnt / labCnt is the share of mislabelled positions.
      labCnt += gold.labels.length;
      numSeqs++;
      // Compares gold with the prediction made before this sequence's update.
      goldScorer.assess(state, gold, Best);
      if (numSeqs % 100 == 0) {
        LOG.info(
            "train: " + numSeqs + " Instances, terr="
                + formatter.format(errCnt / labCnt)
                + " fscore=" + formatter.format(goldScorer.fscore()));
      }

    }
    LOG.info(
        "train: " + numSeqs + " Instances, terr="
            + formatter.format(errCnt / labCnt)
            + " fscore=" + formatter.format(goldScorer.fscore()));
  }
}
