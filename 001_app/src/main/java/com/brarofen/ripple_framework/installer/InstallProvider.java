/*
 * Exposes a set of install labels through a content provider. A query whose first path segment is
 * QUERY reads the labels from the "install" service and returns them as a two-column cursor. A
 * delete whose first path segment is DELETE removes the label named in the "lable" query
 * parameter. Both paths go through a synchronized builder that also keeps the last cursor in a
 * field. insert, update and getType do nothing.
 */
package com.brarofen.ripple_framework.installer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Set;

import app.core.InstallManager;
import app.core.ServiceLocator;

public class InstallProvider extends ContentProvider {
  public enum Type {
    DELETE,
    QUERY,
  }

  public enum Columns {
    ID("_id"),
    LABEL("lable"),
    ;

    private String column;

    Columns(String column) {
      this.column = column;
    }

    public String getColumn() {
      return column;
    }
  }

  /**
   * This order must match the order of the values in each row that buildCursor adds.
   */
  private static final String[] columnNames = new String[] {
      Columns.ID.getColumn(),
      Columns.LABEL.getColumn(),
  };

  /**
   * Holds the most recently built cursor and is written only inside the synchronized buildCursor.
   */
  private MatrixCursor cursor;

  @Override
  public boolean onCreate() {
    return false;
  }

  private synchronized MatrixCursor buildCursor(Set<String> labels) {
    MatrixCursor result = new MatrixCursor(columnNames);
    // Row ids count from 1 in the set's iteration order, so labels {a, b} give rows (1, a) and (2,
    // b).
    int i = 1;
    for (String label : labels) {
      result.addRow(new Object[] {i++, label});
    }

    cursor = result;
    return result;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    List<String> paths = uri.getPathSegments();
    // The segment must equal the enum name exactly, so a path of /QUERY matches while /query
    // returns null.
    if (paths == null || paths.isEmpty() || !paths.get(0).equals(Type.QUERY.name())) {
      return null;
    }

    Set<String> labels =
        ((InstallManager) ServiceLocator.getInstance().getService("install"))
            .getLabels();
    // Each query gets its own freshly built cursor.
    return buildCursor(labels);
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
    List<String> paths = uri.getPathSegments();
    if (paths == null || paths.isEmpty() || !paths.get(0).equals(Type.DELETE.name())) {
      return 0;
    }

    // For example, /DELETE?lable=foo removes foo, while a missing or empty parameter deletes
    // nothing and returns 0.
    String label = uri.getQueryParameter(Columns.LABEL.getColumn());
    if (TextUtils.isEmpty(label)) {
      return 0;
    }

    Set<String> labels =
        ((InstallManager) ServiceLocator.getInstance().getService("install"))
            .removeLabel(label);
    // Rebuilds the cached cursor from the labels that are left.
    buildCursor(labels);

    // The count is 1 for any non-empty label; the set from removeLabel is used only to rebuild the
    // cursor.
    return 1;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

}
