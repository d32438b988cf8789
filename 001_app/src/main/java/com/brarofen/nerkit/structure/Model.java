/*
 * Bundles a type and name with a three-stage pipeline. A pre-validator screens the message, an
 * extractor pulls fields from it, and a post-validator checks the extracted map. The model's
 * reported version is derived from the @Since versions of those three components.
 */
package com.brarofen.nerkit.structure;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.config.VersionPropagate;
import com.brarofen.nerkit.extractor.Extractor;
import com.brarofen.nerkit.postvalidator.PostValidator;
import com.brarofen.nerkit.prevalidator.PreValidator;
import com.brarofen.nerkit.util.VersionUtils;

import java.util.Map;

/**
 * Model describe a 传统的模式匹配 or structure prediction，通过提取器把符合期望的 slot 提取出来。
 */
@Since(version = "0.0.1")
public class Model implements VersionPropagate {
  final Type type;
  final String name;
  final PreValidator preValidator;
  final Extractor extractor;
  final PostValidator postValidator;

  public Model(Type type, String name, PreValidator preValidator,
      Extractor extractor, PostValidator postValidator) {
    this.type = type;
    this.name = name;
    this.preValidator = preValidator;
    this.extractor = extractor;
    this.postValidator = postValidator;
  }

  public Type getType() {
    return type;
  }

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

  public Map<String, Object> extract(Sms sms) {
    // Rejected messages never reach the extractor, and null signals that this model does not
    // apply.
    if (!preValidator.validate(sms)) {
      return null;
    }
    Map<String, Object> extracted = extractor.extract(sms);
    // Runs only after extraction and can still discard the extracted map, again returning null.
    if (!postValidator.validate(sms, extracted)) {
      return null;
    }
    return extracted;
  }

  @Override
  public String getSince() {
    // The model's version is the highest of its three components' versions, as computed by
    // VersionUtils.
    return VersionUtils.maxVersion(
        VersionUtils.getSince(preValidator),
        VersionUtils.getSince(extractor),
        VersionUtils.getSince(postValidator));
  }
}
