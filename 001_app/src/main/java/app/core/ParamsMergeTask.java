/*
 * Copies the provider's headers for the context into target.params. provider, context and target
 * must all be set before run.
 */
package app.core;

import android.content.Context;

import java.util.Map;

class ParamsMergeTask implements Runnable {

  ExtraParamsProvider provider;
  Context context;
  ParamsHolder target;

  @Override
  public void run() {
    Map<String, String> headers = provider.getHeaders(context);
    target.params.putAll(headers);
  }
}
