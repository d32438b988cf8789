/*
 * Captures the parts of a Volley error that can be kept as plain Serializable data: a fixed name
 * for its error class and its message. When a network response is attached, it also keeps the
 * status code, body bytes, a copied header map and the not-modified flag. RequestLog serializes
 * instances of it before encryption.
 */
package com.brarofen.roshan.ipc;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.HashMap;

import com.android.volley.NetworkResponse;

public class VolleyErrorWrapper implements Serializable {

  private static final long serialVersionUID = 1529007878504627442L;

  public final String       errorName;
  public final String       errorMsg;

  public VolleyErrorWrapper(VolleyError error) {
    errorName = getErrorName(error);
    errorMsg = error.getMessage();

    NetworkResponse response = error.networkResponse;
    // With no network response the status code is 0, data and headers are null, and notModified is
    // false.
    if (response == null) {
      statusCode = 0;
      data = null;
      headers = null;
      notModified = false;
    } else {
      statusCode = response.statusCode;
      data = response.data;
      headers = new HashMap<String, String>(response.headers);
      notModified = response.notModified;
    }
  }

  private static String getErrorName(VolleyError error) {
    // NoConnectionError is a subclass of NetworkError in Volley, so it is tested inside that
    // branch; checking NetworkError alone would name every no-connection failure NetworkError. Any
    // other error type falls back to VolleyError.
    if (error instanceof AuthFailureError) {
      return "AuthFailureError";
    } else if (error instanceof NetworkError) {
      if (error instanceof NoConnectionError) {
        return "NoConnectionError";
      } else {
        return "NetworkError";
      }
    } else if (error instanceof ParseError) {
      return "ParseError";
    } else if (error instanceof ServerError) {
      return "ServerError";
    } else if (error instanceof TimeoutError) {
      return "TimeoutError";
    } else {
      return "VolleyError";
    }
  }

  private final int                      statusCode;
  private final byte[]                   data;
  private final HashMap<String, String>  headers;
  private final boolean                  notModified;
}
