/*
 * Supplies extra header and query-parameter maps, each built from a Context.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public interface ExtraParamsProvider {


  Map<String, String> getHeaders(Context context);

  Map<String, String> getQueryParams(Context context);

}
