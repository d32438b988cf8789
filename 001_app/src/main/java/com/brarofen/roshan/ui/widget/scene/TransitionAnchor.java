package com.brarofen.roshan.ui.widget.scene;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brarofen.ripple_framework.view.Anchor;

import app.core.TransitionAnchorCreator;

/**
 * What the card-to-detail transition starts from: the card's bounds, its cover and icon URLs,
 * and its title texts. It travels to the detail screen as an intent extra.
 */
public class TransitionAnchor implements Parcelable {

  public final Anchor anchor;
  public final String coverUrl;
  public final String iconUrl;
  public final CharSequence titleText;
  public final CharSequence subTitleText;

  public TransitionAnchor(Anchor anchor, String coverUrl, String iconUrl, CharSequence titleText,
      CharSequence subTitleText) {
    this.anchor = anchor;
    this.coverUrl = coverUrl;
    this.iconUrl = iconUrl;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
  }

  public TransitionAnchor(Parcel in, TransitionAnchorCreator creator) {
    anchor = in.readParcelable(Anchor.class.getClassLoader());
    coverUrl = in.readString();
    iconUrl = in.readString();
    titleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    subTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(anchor, flags);
    dest.writeString(coverUrl);
    dest.writeString(iconUrl);
    TextUtils.writeToParcel(titleText, dest, flags);
    TextUtils.writeToParcel(subTitleText, dest, flags);
  }

  public static final Parcelable.Creator<TransitionAnchor> CREATOR = new TransitionAnchorCreator();
}
