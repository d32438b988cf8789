package com.brarofen.roshan.base.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.NamedSharedPreferences;

/**
 * NamedSharedPreferences instances share values through the manifest's SharedPrefProvider, as the
 * main and :keyguard processes do.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefProviderTest {

  private static final String NAME = "com.brarofen.roshan.config.local";

  @Test
  public void valueWrittenThroughOneInstanceIsReadThroughAnother() {
    Application app = RuntimeEnvironment.getApplication();
    new NamedSharedPreferences(app, NAME).edit()
        .putBoolean("KEY_KEYGUARD_TURNED_ON", true)
        .putInt("secure_mode", 2)
        .putString("password_md5", "abc")
        .putStringSet("apps", new HashSet<String>(Arrays.asList("a", "b")))
        .apply();

    SharedPreferences other = new NamedSharedPreferences(app, NAME);
    assertTrue(other.getBoolean("KEY_KEYGUARD_TURNED_ON", false));
    assertEquals(2, other.getInt("secure_mode", 0));
    assertEquals("abc", other.getString("password_md5", null));
    assertEquals(new HashSet<String>(Arrays.asList("a", "b")), other.getStringSet("apps", null));
    assertEquals(4, other.getAll().size());
    // stored by the provider in the named preferences file
    assertTrue(app.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        .getBoolean("KEY_KEYGUARD_TURNED_ON", false));
  }

  @Test
  public void removeAndClearAreSeenByOtherInstances() {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences writer = new NamedSharedPreferences(app, NAME);
    writer.edit().putBoolean("a", true).putBoolean("b", true).apply();
    SharedPreferences reader = new NamedSharedPreferences(app, NAME);

    writer.edit().remove("a").apply();
    assertFalse(reader.contains("a"));
    assertTrue(reader.getBoolean("b", false));

    writer.edit().clear().apply();
    assertFalse(reader.contains("b"));
    assertTrue(reader.getBoolean("b", true));
  }

  @Test
  public void listenerHearsChangesMadeThroughAnotherInstance() {
    Application app = RuntimeEnvironment.getApplication();
    final List<String> changed = new ArrayList<String>();
    SharedPreferences reader = new NamedSharedPreferences(app, NAME);
    reader.registerOnSharedPreferenceChangeListener(
        new SharedPreferences.OnSharedPreferenceChangeListener() {
          @Override
          public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            changed.add(key + "=" + prefs.getBoolean(key, false));
          }
        });

    new NamedSharedPreferences(app, NAME).edit().putBoolean("show_system_status_bar", true).apply();
    new NamedSharedPreferences(app, "other.prefs").edit().putBoolean("x", true).apply();
    Shadows.shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList("show_system_status_bar=true"), changed);
  }
}
