package com.brarofen.roshan.snaplock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser that the user guide's links open: the page of the intent's URL, its links inside, back leaves. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

  @Test
  public void showsTheGivenPageKeepsItsLinksAndBackLeaves() {
    String url = "http://www.vendor.example/guide/overlay.html";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).setData(Uri.parse(url));
    BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

    WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(url, shadowOf(page).getLastLoadedUrl());
    assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.vendor.example/next.html"));

    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
