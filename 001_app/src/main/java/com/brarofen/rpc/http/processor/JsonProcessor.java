/*
 * Parses a JSON string into the class bound to T with the shared Gson instance, and reports
 * malformed input as a ContentParseException carrying the raw text.
 */
package com.brarofen.rpc.http.processor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.rpc.http.exception.ContentParseException;

import java.lang.reflect.ParameterizedType;

import lombok.SneakyThrows;

public class JsonProcessor<T> implements Processor<String, T, ContentParseException> {

  protected final Gson gson;

  public JsonProcessor(Gson gson) {
    super();
    this.gson = gson;
  }

  @SuppressWarnings("unchecked")
  @SneakyThrows
  @Override
  public T process(String rawData) {
    // T comes from the direct superclass's first type argument, so the processor must be created
    // through a subclass that fixes it, such as an anonymous JsonProcessor<User> body.
    Class type = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
        .getActualTypeArguments()[0];
    try {
      return (T) gson.fromJson(rawData, type);
    } catch (JsonSyntaxException ex) {
      throw new ContentParseException(ex.getMessage(), rawData);
    }
  }

}
