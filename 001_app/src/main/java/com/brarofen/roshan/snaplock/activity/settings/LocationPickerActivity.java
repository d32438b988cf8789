/*
 * Address picker started for a result through start, which passes the title, hint and current spot
 * as extras. onCreate fills the input with the current spot's address, hooks up the text,
 * suggestion-click and confirm listeners, and shows the keyboard after a short delay.
 * searchAddress builds a new AMap search object for each query and attaches the one shared
 * callback. finish returns the picked spot under EXTRA_PICKED_SPOT with RESULT_OK when hasPicked
 * is set, and RESULT_CANCELED otherwise.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.core.ServiceLocator;
import com.brarofen.roshan.business.scene.model.UserTags;

public class LocationPickerActivity extends BaseSettingActivity
{
  public static final String EXTRA_CURRENT_SPOT = "roshan.intent.extra.EXTRA_CURRENT_SPOT";
  public static final String EXTRA_HINT = "roshan.intent.extra.EXTRA_HINT";
  public static final String EXTRA_PICKED_SPOT = "roshan.intent.extra.EXTRA_PICKED_SPOT";
  public static final String EXTRA_TITLE = "roshan.intent.extra.EXTRA_TITLE";
  AutoCompleteTextView addressInput;
  PoiSuggestionAdapter adapter;
  View clearButton;
  private com.amap.api.services.help.a geoSearch;
  /**
   * Chooses the result in finish; pickedSpot starts as the current spot even while hasPicked is
   * false.
   */
  boolean hasPicked;
  private final com.amap.api.services.help.d searchListener = new PoiSearchCallback(this);
  UserTags.Spot pickedSpot;
  private String title;

  public static void start(Activity activity, String title, String hint, UserTags.Spot currentSpot, int requestCode)
  {
    Intent intent = new Intent(activity, LocationPickerActivity.class);
    intent.putExtra("roshan.intent.extra.EXTRA_TITLE", title);
    intent.putExtra("roshan.intent.extra.EXTRA_HINT", hint);
    // currentSpot is read back in onCreate with getSerializableExtra.
    intent.putExtra("roshan.intent.extra.EXTRA_CURRENT_SPOT", currentSpot);
    activity.startActivityForResult(intent, requestCode);
  }

  final void searchAddress(String query)
  {
    // Detach the listener of the previous search so its results are ignored.
    if (this.geoSearch != null)
      this.geoSearch.a((com.amap.api.services.help.d)null);
    com.amap.api.services.help.e locale = new com.amap.api.services.help.e(query, null);
    // Each query gets its own search object, and searchListener is shared across all of them.
    this.geoSearch = new com.amap.api.services.help.a(this, locale);
    this.geoSearch.a(this.searchListener);
    this.geoSearch.b();
  }

  protected String getTitleText()
  {
    return this.title;
  }

  @Override
  public void finish()
  {
    if (this.hasPicked)
    {
      // Puts the spot on the launching intent itself and returns that intent as the result data.
      getIntent().putExtra("roshan.intent.extra.EXTRA_PICKED_SPOT", this.pickedSpot);
      setResult(-1, getIntent());
    }
    else
      setResult(0);
    super.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.title = getIntent().getStringExtra("roshan.intent.extra.EXTRA_TITLE");
    // May be null when no current spot was passed; the address prefill below checks for that.
    this.pickedSpot = ((UserTags.Spot)getIntent().getSerializableExtra("roshan.intent.extra.EXTRA_CURRENT_SPOT"));
    setContentView(2130903207);
    this.addressInput = ((AutoCompleteTextView)findViewById(com.brarofen.roshan.R.id.location_picker_input));
    this.clearButton = findViewById(com.brarofen.roshan.R.id.location_picker_confirm);
    ((TextView)findViewById(com.brarofen.roshan.R.id.location_picker_hint)).setText(getIntent().getStringExtra("roshan.intent.extra.EXTRA_HINT"));
    this.adapter = new PoiSuggestionAdapter(this, null);
    this.addressInput.setAdapter(this.adapter);
    if ((this.pickedSpot != null) && (!TextUtils.isEmpty(this.pickedSpot.address)))
    {
      this.addressInput.setText(this.pickedSpot.address);
      // Moves the cursor to the end of the prefilled address.
      this.addressInput.setSelection(this.addressInput.getText().length());
    }
    // Starts disabled whether or not an address was prefilled.
    this.clearButton.setEnabled(false);
    this.addressInput.addTextChangedListener(new SearchTextWatcher(this));
    this.addressInput.setOnItemClickListener(new SuggestionClickListener(this));
    // Shows the keyboard 100 ms after the views are set up.
    this.addressInput.postDelayed(new ShowKeyboardTask(this), 100L);
    this.clearButton.setOnClickListener(new ConfirmClickListener(this));
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/location_picker").attachContext(this);
  }
}
