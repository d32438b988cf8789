/*
 * Trains a MIRA sequence-labelling extractor from samples whose entities are marked inline as
 * tagged spans. Each sample is split into tagged and untagged stretches, tokenized into
 * BIO-labelled tokens, and turned into a feature matrix. All matrices are concatenated, with an
 * empty row between samples, and passed to the MIRA learner along with the templates and training
 * settings. The resulting state is wrapped with the same features and tokenizer, so extraction
 * sees text the way training did.
 */
package com.brarofen.nerkit.train;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.extractor.Extractor;
import com.brarofen.nerkit.extractor.MiraExtractor;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.mira.MiraState;
import com.brarofen.nerkit.nlp.mira.Template;
import com.brarofen.nerkit.nlp.structure.Token;
import com.brarofen.nerkit.nlp.tokenizer.Tokenizer;
import com.brarofen.nerkit.util.FeatureUtils;
import com.brarofen.nerkit.util.ResourceArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiraLearner implements Learner<Extractor> {
  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(MiraLearner.class);

  /**
   * Matches a tagged span such as {@code <tag>text</tag>}: group 1 is the tag, group 2 the tagged text.
   */
  final static Pattern TAG_PATTERN = Pattern.compile("<([^>]+)>([^<]*)</[^>]+>");

  final List<TokenFeature> features;

  final Tokenizer tokenizer;
  final List<Template> templates;
  final int iterations;
  final int cutoff;
  final boolean randomInit;
  final ResourceArrayList<String> samples;

  public MiraLearner(
      List<TokenFeature> features,
      Tokenizer tokenizer,
      List<Template> templates,
      int iterations, int cutoff, boolean randomInit,
      List<String> samples) {
    this.features = features;
    this.tokenizer = tokenizer;
    this.templates = templates;
    this.iterations = iterations;
    this.cutoff = cutoff;
    this.randomInit = randomInit;
    this.samples = new ResourceArrayList<String>(samples);
  }

  /**
   * Labels the first token B-tag and later tokens I-tag. For example, a span under tag amount that
   * the tokenizer splits into two tokens gets B-amount, then I-amount. The O tag gets no prefix.
   */
  List<Token> tokenizeWithTag(String text, String tag) {
    List<Token> result = new ArrayList<Token>();
    boolean first = true;
    for (Token token : tokenizer.getTokens(text)) {
      String bi = "B-";
      if (!first) {
        bi = "I-";
      }
      if ("O".equals(tag)) {
        bi = "";
      }

      result.add(new Token(token.getText(), bi + tag, token.getPartOfSpeech()));
      first = false;
    }
    return result;
  }

  List<Token> getOutsideTokens(Matcher matcher, boolean last) {
    StringBuffer sb = new StringBuffer();
    if (last) {
      matcher.appendTail(sb);
    } else {
      // Replacing the match with an empty string copies into sb only the text between the previous
      // match and this one. For that reason this call must run right after each find and before
      // the next.
      matcher.appendReplacement(sb, "");
    }
    // Empty gaps, such as between two adjacent tagged spans, produce no tokens.
    if (sb.length() > 0) {
      return tokenizeWithTag(sb.toString(), "O");
    }
    return Collections.emptyList();
  }

  List<Token> parseAndTokenize(String text) {
    Matcher m = TAG_PATTERN.matcher(text);
    List<Token> tokens = new ArrayList<Token>();
    while (m.find()) {
      tokens.addAll(getOutsideTokens(m, false));

      String tag = m.group(1);
      String term = m.group(2);
      tokens.addAll(tokenizeWithTag(term, tag));
    }
    // Picks up any untagged text after the last tagged span, or the whole sample if it contains no
    // spans.
    tokens.addAll(getOutsideTokens(m, true));
    return tokens;
  }

  /**
   * Train a MiraExtractor based on given training samples and tokenizer
   * 
   * @return MiraExtractor
   */
  @Override
  public Extractor train() {
    List<List<String>> sequences = new ArrayList<List<String>>();
    for (String tokenWithTag : samples) {
      List<Token> tokens = parseAndTokenize(tokenWithTag);

      List<List<String>> matrix = FeatureUtils.buildMatrix(features, tokens);
      sequences.addAll(matrix);
      // The empty row marks the boundary between samples in the flat sequence list.
      sequences.add(new ArrayList<String>());
    }
    com.brarofen.nerkit.nlp.mira.Learner learner = new com.brarofen.nerkit.nlp.mira.Learner();
    MiraState state = learner.train(templates, sequences, iterations, cutoff, randomInit);
    return new MiraExtractor(state, features, tokenizer);
  }
}
