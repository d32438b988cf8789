/*
 * Ordered steps of fingerprint setup, each with a title and a hint string id, where 0 means no
 * text. Steps are picked by ordinal, so the declaration order matters.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import com.brarofen.roshan.R;

enum FingerprintConfigActivity$Step
{
  VERIFY(R.string.fingerprint_title_verify, R.string.fingerprint_hint_verify),
  SETTING(R.string.fingerprint_title_setting, 0),
  CONFIRM(R.string.fingerprint_title_confirm, R.string.fingerprint_hint_confirm),
  SUCCESS(0, 0);

  private int hintId;
  private int titleId;

  private FingerprintConfigActivity$Step(int titleId, int hintId)
  {
    this.titleId = titleId;
    this.hintId = hintId;
  }

  public int getHintId()
  {
    return this.hintId;
  }

  public int getTitleId()
  {
    return this.titleId;
  }
}
