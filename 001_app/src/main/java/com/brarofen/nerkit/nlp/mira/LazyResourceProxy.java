package com.brarofen.nerkit.nlp.mira;

import com.google.gson.JsonParseException;
import com.brarofen.nerkit.ResourceLoader;
import com.brarofen.nerkit.config.Resource;

import java.lang.ref.WeakReference;

/**
 * Resource with a URL, lazy loading the remote resource.
 */
public class LazyResourceProxy<T extends Resource> implements Resource {
  private WeakReference<T> resourceReference = new WeakReference<>(null);
  private T originResource;
  private String resourceUrl;

  public LazyResourceProxy(T originResource) {
    this.originResource = originResource;
  }

  public LazyResourceProxy(String resourceUrl) {
    this.resourceUrl = resourceUrl;
  }

  /**
   * A resource given at construction is returned as is. Otherwise the URL is loaded on first use
   * and again after the weak reference is cleared. Any failure is rethrown as JsonParseException
   * carrying the URL.
   */
  public T getResource() {
    try {
      if(originResource != null) {
        return originResource;
      }
      T resource = resourceReference.get();
      if (resource == null) {
        System.out.println("load from url"+resourceUrl);
        resource = ResourceLoader.load(resourceUrl);
        resourceReference = new WeakReference<>(resource);
      }
      return resource;
    } catch (Exception e) {
      throw new JsonParseException("Failed to load: " + resourceUrl, e);
    }
  }

  @Override
  public int hash() {
    return originResource != null ? originResource.hashCode() : getResource().hashCode();
  }
}
