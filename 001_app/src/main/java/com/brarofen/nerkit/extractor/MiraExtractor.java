/*
 * Tags an Sms message token by token and turns the tagged tokens into a field map. extract hands
 * the message to predict, which tokenizes it, builds a feature matrix from the features, asks the
 * Predictor for a tag sequence and pairs tags with tokens in buildResult; TagUtils.extractMap then
 * builds the map. The Predictor is created once from the MiraState and reused for every call.
 */
package com.brarofen.nerkit.extractor;

import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.config.VersionPropagate;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.mira.MiraState;
import com.brarofen.nerkit.nlp.mira.Predictor;
import com.brarofen.nerkit.nlp.structure.Token;
import com.brarofen.nerkit.nlp.tokenizer.Tokenizer;
import com.brarofen.nerkit.nlp.util.TagUtils;
import com.brarofen.nerkit.structure.Sms;
import com.brarofen.nerkit.util.FeatureUtils;
import com.brarofen.nerkit.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Since(version = "0.0.1")
public class MiraExtractor implements Extractor, VersionPropagate {

  final Predictor predictor;
  final List<TokenFeature> features;
  final Tokenizer tokenizer;

  /**
   * LOG is used here although it is declared below; as a static field it is initialized when the
   * class loads, before any constructor runs.
   */
  public MiraExtractor(MiraState miraState, List<TokenFeature> features, Tokenizer tokenizer) {
    this.predictor = new Predictor(miraState);
    this.features = features;
    this.tokenizer = tokenizer;
    LOG.info("Initialized mira extractor with " + features.size() + " features.");
  }

  /**
   * Tags are matched to tokens by index, keeping each token's text and part of speech; tags needs
   * at least as many entries as tokens, and extra tags are ignored.
   */
  List<Token> buildResult(List<String> tags, List<Token> tokens) {
    List<Token> result = new ArrayList<Token>(tokens.size());
    for (int i = 0; i < tokens.size(); ++i) {
      Token val = tokens.get(i);
      result.add(new Token(val.getText(), tags.get(i), val.getPartOfSpeech()));
    }
    return result;
  }

  static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(MiraExtractor.class);

  List<Token> predict(String message) {
    List<Token> tokens = tokenizer.getTokens(message);
    List<List<String>> matrix = FeatureUtils.buildMatrix(features, tokens);
    List<String> preds = predictor.predict(matrix);
    LOG.info("Tokens: " + tokens);
    LOG.info("Matrix: " + matrix);
    LOG.info("Predicated tag sequence: " + preds);
    return buildResult(preds, tokens);
  }

  @Override
  public Map<String, Object> extract(Sms sms) {
    List<Token> result = predict(sms.getMessage());
    return TagUtils.extractMap(result);
  }

  @Override
  public String getSince() {
    return VersionUtils.maxVersion(VersionUtils.getMaxSince(features), VersionUtils.getSince(tokenizer));
  }

}
