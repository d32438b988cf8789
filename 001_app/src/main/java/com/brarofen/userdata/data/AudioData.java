/*
 * Holds four audio readings (wired headset, Bluetooth audio, ring mode, ring stream volume) and
 * moves them through an Android Parcel; the Parcel constructor and writeToParcel handle the fields
 * in the same order.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.AudioDataCreator;

public class AudioData extends UserData {

  public boolean wiredHeadsetOn;
  public boolean bluetoothAudioConnected;
  public int ringMode;
  public int ringStreamVolume;

  public AudioData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("AudioData{");
    sb.append("isWiredHeadsetOn=").append(wiredHeadsetOn);
    sb.append(", isBluetoothAudioConnected=").append(bluetoothAudioConnected);
    sb.append(", ringMode=").append(ringMode);
    sb.append(", ringStreamVolume=").append(ringStreamVolume);
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<AudioData> CREATOR = new AudioDataCreator();

  public AudioData(Parcel in) {
    // Booleans travel as one byte each, 1 for true and 0 for false, so any nonzero byte reads back
    // as true.
    wiredHeadsetOn = in.readByte() != 0;
    bluetoothAudioConnected = in.readByte() != 0;
    ringMode = in.readInt();
    ringStreamVolume = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order here is byte, byte, int, int and must match the Parcel constructor exactly, or values
    // land in the wrong fields.
    dest.writeByte((byte)(wiredHeadsetOn ? 1 : 0));
    dest.writeByte((byte)(bluetoothAudioConnected ? 1 : 0));
    dest.writeInt(ringMode);
    dest.writeInt(ringStreamVolume);
  }
}
