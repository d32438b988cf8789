/*
 * Holds a package name and one readable incompatibility text, built through a nested builder whose
 * setters return the builder so calls can be chained. The detail text comes either from a JSON
 * list parsed with Gson or from a caller-supplied list, and both are joined one item per line.
 * Both detail setters write the same field, so whichever is called last decides the text.
 */
package com.brarofen.ripple_framework.installer.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

import common.IncompatibleDetailTypeToken;
import app.core.ListUtils;
import app.core.StringUtils;

public class IncompatibleAppInfo implements Serializable {
  public final String packageName;
  public final String incompatibleDetail;

  public IncompatibleAppInfo(IncompatibleAppInfoBuilder builder) {
    this.packageName = builder.packageName;
    this.incompatibleDetail = builder.incompatibleDetail;
  }

  public static IncompatibleAppInfoBuilder newBuilder() {
    return new IncompatibleAppInfoBuilder();
  }

  public static class IncompatibleAppInfoBuilder {
    private String packageName;
    private String incompatibleDetail;

    public IncompatibleAppInfo build() {
      return new IncompatibleAppInfo(this);
    }

    public IncompatibleAppInfoBuilder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    // Falls back to the raw text when it does not hold a JSON list of details
    public IncompatibleAppInfoBuilder setIncompatibleDetailJson(String incompatibleDetailJson) {
      List<String> details;
      try {
        // Parses the text as a list of strings described by the type token; a JsonSyntaxException
        // stores the raw text unchanged and returns at once.
        details =
            new Gson().fromJson(incompatibleDetailJson, new IncompatibleDetailTypeToken(this).getType());
      } catch (JsonSyntaxException e) {
        this.incompatibleDetail = incompatibleDetailJson;
        return this;
      }
      // When the parse yields no details by ListUtils.isEmpty, the raw text is kept; otherwise
      // ["a","b"] becomes "a\nb".
      if (ListUtils.isEmpty(details)) {
        this.incompatibleDetail = incompatibleDetailJson;
      } else {
        this.incompatibleDetail = StringUtils.join(details, "\n");
      }
      return this;
    }

    /**
     * Joins the given list with newlines, the same format the JSON setter produces.
     */
    public IncompatibleAppInfoBuilder setIncompatibleDetail(List<String> details) {
      this.incompatibleDetail = StringUtils.join(details, "\n");
      return this;
    }
  }

}
