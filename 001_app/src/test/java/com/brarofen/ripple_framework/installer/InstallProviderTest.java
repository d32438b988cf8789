package com.brarofen.ripple_framework.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.InstallManager;
import app.core.ServiceLocator;

/**
 * The manifest's InstallProvider lists the installer's pending labels and drops one on delete.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallProviderTest {

  private static final Uri BASE = Uri.parse("content://com.brarofen.roshan.install");

  @Test
  public void queryListsLabelsAndDeleteDropsOne() {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    InstallManager installer = (InstallManager) ServiceLocator.getInstance().getService("install");
    installer.getLabels().add("Maps");
    installer.getLabels().add("Notes");

    assertEquals(new ArrayList<String>(installer.getLabels()),
        labels(resolver.query(BASE.buildUpon().appendPath("QUERY").build(), null, null, null, null)));
    assertNull(resolver.query(BASE.buildUpon().appendPath("OTHER").build(), null, null, null, null));

    assertEquals(1, resolver.delete(BASE.buildUpon().appendPath("DELETE")
        .appendQueryParameter("lable", "Maps").build(), null, null));
    assertEquals(0, resolver.delete(BASE.buildUpon().appendPath("DELETE").build(), null, null));
    List<String> left =
        labels(resolver.query(BASE.buildUpon().appendPath("QUERY").build(), null, null, null, null));
    assertEquals(1, left.size());
    assertEquals("Notes", left.get(0));
  }

  private static List<String> labels(Cursor cursor) {
    List<String> labels = new ArrayList<String>();
    while (cursor.moveToNext()) {
      assertEquals(labels.size() + 1, cursor.getInt(cursor.getColumnIndex("_id")));
      labels.add(cursor.getString(cursor.getColumnIndex("lable")));
    }
    return labels;
  }
}
