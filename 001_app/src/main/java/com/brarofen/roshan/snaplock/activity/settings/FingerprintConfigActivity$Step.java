package com.brarofen.roshan.snaplock.activity.settings;

/**
 * The constructor takes the title id first, then the hint id. A zero id means there is no text.
 */
enum FingerprintConfigActivity$Step
{
  VERIFY(2131165484, 2131165477),
  SETTING(2131165483, 0),
  CONFIRM(2131165482, 2131165476),
  SUCCESS(0, 0);

  private int hintId;
  private int titleId;

  private FingerprintConfigActivity$Step(int paramInt1, int paramInt2)
  {
    this.titleId = paramInt1;
    this.hintId = paramInt2;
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
