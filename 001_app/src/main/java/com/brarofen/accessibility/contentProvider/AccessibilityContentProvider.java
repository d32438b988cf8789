/*
 * Routes provider calls by URI path to static handler methods. The first segment must equal an
 * operation name such as QUERY. The second picks a handler class through the Functions enum. The
 * third names a public static method on that class that takes a Uri. query, delete and update
 * invoke that method reflectively with the URI and return its result; any exception is printed and
 * yields null or 0. insert and getType always return null.
 */
package com.brarofen.accessibility.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class AccessibilityContentProvider extends ContentProvider {

  public enum Type {
    DELETE,
    QUERY,
    INSERT,
    UPDATE
  }

  ;

  public enum Functions {
    AUTO_INSTALL(AutoInstall.class),
    HIBERNATION(Hibernation.class);

    private Class cls;

    private Functions(Class cls) {
      this.cls = cls;
    }

    public Class getCls() {
      return cls;
    }
  }

  ;

  @Override
  public boolean onCreate() {
    return false;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {

    List<String> pathSegments = uri.getPathSegments();

    if (!matchesType(pathSegments, Type.QUERY)) {
      return null;
    }
    Cursor res = null;
    try {
      Method method = findMethod(pathSegments);
      // invoke gets null as its receiver, so the target method must be static; the result is cast
      // to Cursor.
      res = (Cursor) method.invoke(null, uri);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {

    List<String> pathSegments = uri.getPathSegments();

    if (!matchesType(pathSegments, Type.DELETE)) {
      return 0;
    }
    int res = 0;
    try {
      Method method = findMethod(pathSegments);
      // A null return fails the Integer unboxing inside the try, so res stays 0.
      res = (Integer) method.invoke(null, uri);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

    List<String> pathSegments = uri.getPathSegments();

    if (!matchesType(pathSegments, Type.UPDATE)) {
      return 0;
    }
    int res = 0;
    try {
      Method method = findMethod(pathSegments);
      res = (Integer) method.invoke(null, uri);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }

  private boolean matchesType(List<String> pathSegments, Type type) {
    // The match is exact and case-sensitive, so a first segment of "query" does not match QUERY.
    return !(pathSegments == null || pathSegments.isEmpty()) &&
        pathSegments.get(0).equals(type.name());
  }

  private Method findMethod(List<String> pathSegments) throws Exception {
    // get(1) and get(2) throw when the path has fewer than three segments; the callers' catch
    // turns this into null or 0.
    String functionSegment = pathSegments.get(1);
    if (TextUtils.isEmpty(functionSegment)) {
      throw new Exception("No Function name");
    }
    // The segment is upper-cased before valueOf, so "auto_install" maps to AutoInstall.class. An
    // unknown name throws IllegalArgumentException, which the callers catch.
    Class cls = Functions.valueOf(functionSegment.toUpperCase()).getCls();

    String methodSegment = pathSegments.get(2);

    Method method = cls.getMethod(methodSegment, Uri.class);
    return method;
  }
}
