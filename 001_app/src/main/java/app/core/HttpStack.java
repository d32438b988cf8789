/*
 * Contract for running a Volley request with extra headers and returning an Apache HttpResponse.
 */
package app.core;

import com.android.volley.Request;

import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders);
}
