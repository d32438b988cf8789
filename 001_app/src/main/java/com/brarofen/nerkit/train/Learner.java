package com.brarofen.nerkit.train;

/**
 * Builds a T from the training data and settings held by the implementation.
 */
public interface Learner<T> {

  /**
   * train a model with given training samples and parameters
   * 
   * @return model
   */
  T train();
}
