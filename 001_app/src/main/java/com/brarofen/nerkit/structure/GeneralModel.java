package com.brarofen.nerkit.structure;

import com.brarofen.nerkit.Model;
import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.config.VersionPropagate;
import com.brarofen.nerkit.extractor.Extractor;
import com.brarofen.nerkit.postvalidator.PostValidator;
import com.brarofen.nerkit.prevalidator.PreValidator;
import com.brarofen.nerkit.util.VersionUtils;

import java.util.Map;

@Since(version = "0.0.1")
public class GeneralModel implements Model, VersionPropagate {

  final Type type;
  final String name;
  final PreValidator preValidator;
  final Extractor extractor;
  final PostValidator postValidator;

  public GeneralModel(Type type, String name, PreValidator preValidator, Extractor extractor,
      PostValidator postValidator) {
    this.type = type;
    this.name = name;
    this.preValidator = preValidator;
    this.extractor = extractor;
    this.postValidator = postValidator;
  }

  @Override
  public Type getType() {
    return type;
  }

  @Override
  public String getName() {
    return name;
  }

  public PreValidator getPreValidator() {
    return preValidator;
  }

  public Extractor getExtractor() {
    return extractor;
  }

  public PostValidator getPostValidator() {
    return postValidator;
  }

  /**
   * The steps run in a fixed order: pre-validation, then extraction, then post-validation. The
   * post-validator sees the extracted fields, so it can reject based on their content. A null
   * result means a validator rejected the message, which callers can tell apart from an empty map
   * returned by the extractor.
   */
  @Override
  public Map<String, Object> extract(Sms sms) {
    if (!preValidator.validate(sms)) {
      return null;
    }
    Map<String, Object> fields = extractor.extract(sms);
    if (!postValidator.validate(sms, fields)) {
      return null;
    }
    return fields;
  }

  /**
   * The model's version is the highest Since version of its three parts, so a newer part raises
   * the version of the whole model.
   */
  @Override
  public String getSince() {
    return VersionUtils.maxVersion(
        VersionUtils.getSince(preValidator),
        VersionUtils.getSince(extractor),
        VersionUtils.getSince(postValidator));
  }
}
