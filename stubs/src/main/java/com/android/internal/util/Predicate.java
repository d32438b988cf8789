// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.9.0's
// memory caches and ImagePipeline use; Android's newer framework jars (android-all 35) no longer
// have it.
package com.android.internal.util;

public interface Predicate<T> {
  boolean apply(T t);
}
