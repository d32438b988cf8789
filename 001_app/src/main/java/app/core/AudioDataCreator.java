package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.AudioData;

/**
 * Reads a AudioData back from a parcel, in the order its writeToParcel wrote it.
 */
public class AudioDataCreator implements Parcelable.Creator<AudioData> {

  @Override
  public AudioData createFromParcel(Parcel in) {
    return new AudioData(in);
  }

  @Override
  public AudioData[] newArray(int size) {
    return new AudioData[size];
  }
}
