/*
 * Scores a predicted label sequence against its reference by IOB chunks, not by single labels.
 * Label ids are turned into strings through state.labels, and results go into the counters
 * inherited from FScorer.
 */
package com.brarofen.nerkit.nlp.mira;

import java.util.ArrayList;
import java.util.List;

/**
 * <h3>IOBScorer</h3>
 * <p>
 * Implements an F-Score evaluation over IOB-tagged chunks.
 * </p>
 */
public class IOBScorer extends FScorer {
  @Override
  public void assess(MiraState state, Instance ref, Instance hyp) {

    List<String> lastChunk = new ArrayList<String>();
    List<String> currChunk = new ArrayList<String>();

    for (int i = 0; i < ref.labels.length; i++) {
      String rLabel = state.labels[ref.labels[i]];
      String hLabel = state.labels[hyp.labels[i]];

      // A chunk is only judged where both sequences start a chunk or leave one at the same
      // position. It counts as correct when the reference chunk equals the hypothesis chunk label
      // for label; for example, B-PER I-PER followed by O in both sequences adds 1 to numOk.
      if ((hLabel.startsWith("B-") || hLabel.equals("O"))
          && (rLabel.startsWith("B-") || rLabel.equals("O"))) {
        if (lastChunk.size() > 0 && lastChunk.equals(currChunk)) {
          numOk++;
        }
      }

      if (hLabel.startsWith("B-")) {
        numHyp++;
        currChunk.clear();
        currChunk.add(hLabel);
      }
      if (hLabel.equals("O")) {
        currChunk.clear();
      }
      if (hLabel.startsWith("I-")) {
        currChunk.add(hLabel);
      }

      if (rLabel.startsWith("B-")) {
        numRef++;
        lastChunk.clear();
        lastChunk.add(rLabel);
      }
      if (rLabel.equals("O")) {
        lastChunk.clear();
      }
      if (rLabel.startsWith("I-")) {
        lastChunk.add(rLabel);
      }
    }

    // Settles chunks that run to the end of the sequence.
    if (lastChunk.size() > 0 && lastChunk.equals(currChunk)) {
      numOk++;
    }
  }
}
