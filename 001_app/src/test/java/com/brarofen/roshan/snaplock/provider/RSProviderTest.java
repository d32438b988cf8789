package com.brarofen.roshan.snaplock.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.udid.UDIDUtil;

import app.core.AppUsageStats;
import app.core.UdidContract;
import app.core.UsageContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * content://com.brarofen.roshan as the manifest declares it: the device id, and the launch counts
 * the app records through it, by table and by row id.
 */
@RunWith(RobolectricTestRunner.class)
public class RSProviderTest {

  @Test
  public void servesTheUdidAndTheRecordedLaunches() {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    try (Cursor udid = resolver.query(UdidContract.UdidColumns.CONTENT_URI, null, null, null, null)) {
      udid.moveToFirst();
      assertFalse(TextUtils.isEmpty(udid.getString(0)));
      assertEquals(UDIDUtil.getUdid(RuntimeEnvironment.getApplication()), udid.getString(0));
    }

    AppUsageStats.recordLaunch("com.example.mail");
    AppUsageStats.recordLaunch("com.example.mail");
    long id;
    try (Cursor records = resolver.query(UsageContract.AppUsageRecordColumns.CONTENT_URI,
        new String[] {"_id", "pkg", "count"}, null, null, null)) {
      assertEquals(1, records.getCount());
      records.moveToFirst();
      assertEquals("com.example.mail", records.getString(1));
      assertEquals(2, records.getInt(2));
      id = records.getLong(0);
    }
    Uri row = Uri.withAppendedPath(UsageContract.AppUsageRecordColumns.CONTENT_URI, String.valueOf(id));
    try (Cursor one = resolver.query(row, new String[] {"pkg"}, null, null, null)) {
      assertEquals(1, one.getCount());
    }
  }
}
