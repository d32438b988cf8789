package com.brarofen.nerkit.config;

import com.brarofen.nerkit.Model;
import com.brarofen.nerkit.structure.Sms;
import com.brarofen.nerkit.structure.Type;
import com.brarofen.nerkit.util.VersionUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;

/**
 * Builds the wrapped model from its config on first use, and builds it again whenever the weak
 * reference has been cleared.
 */
@Since(version = "0.0.0")
public class LazyModelProxy<T extends Model> implements Model, VersionPropagate {

  WeakReference<T> modelReference = new WeakReference<>(null);
  final TypeAdapter<T> delegate;
  final JsonElement modelConfig;

  LazyModelProxy(TypeAdapter<T> delegate, JsonElement modelConfig) {
    this.delegate = delegate;
    this.modelConfig = modelConfig;
  }

  /**
   * Synchronized so that concurrent callers share one build. The local variable keeps the model
   * strongly reachable until it is returned.
   */
  public synchronized T getModel() {
    T model = modelReference.get();
    if (model == null) {
      model = delegate.fromJsonTree(modelConfig);
      modelReference = new WeakReference<>(model);
    }
    return model;
  }

  @Override
  public Type getType() {
    return getModel().getType();
  }

  @Override
  public String getName() {
    return getModel().getName();
  }

  @Override
  public Map<String, Object> extract(Sms sms) {
    return getModel().extract(sms);
  }

  @Override
  public String getSince() {
    // Reading the version goes through the built model, so this also forces a build.
    return VersionUtils.getSince(getModel());
  }
}
