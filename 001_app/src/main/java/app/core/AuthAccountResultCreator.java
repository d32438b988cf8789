/*
 * Converts AuthAccountResult objects to and from parcel data holding a single int under field id
 * 1. writeToParcel wraps that field between beginObject and finishObject, which share the start
 * position. The reader loops over field headers until the parcel reaches the end position, then
 * checks where it stopped. The Parcelable.Creator methods only delegate to the typed read and
 * array methods.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class AuthAccountResultCreator implements Parcelable.Creator {
  public static void writeToParcel(com.google.android.gms.signin.internal.AuthAccountResult p_result, Parcel p_parcel, int p_flags) {
    int _start = ParcelWriter.beginObject(p_parcel);
    ParcelWriter.writeInt(p_parcel, 1, p_result.ˊ);
    ParcelWriter.finishObject(p_parcel, _start);
  }

  @Override
  public Object createFromParcel(Parcel p_parcel) {
    return readAuthAccountResult(p_parcel);
  }

  @Override
  public Object[] newArray(int p_size) {
    return newAuthAccountResultArray(p_size);
  }

  public com.google.android.gms.signin.internal.AuthAccountResult readAuthAccountResult(Parcel p_parcel) {
    int _end = zza.ˋ(p_parcel);
    // Stays 0 when the parcel has no field 1.
    int _version = 0;
    while (p_parcel.dataPosition() < _end) {
      int _header = zza.ˊ(p_parcel);
      switch (zza.ˊ(_header)) {
        case 1:
          _version = zza.ˏ(p_parcel, _header);
          break;
        default:
          // Headers with any id other than 1 go to zza.ˋ, so extra fields do not stop the read.
          zza.ˋ(p_parcel, _header);
      }
    }
    // The loop exits once the position is no longer below _end, so a mismatch here means it went
    // past _end; an exception is thrown instead of returning the object.
    if (p_parcel.dataPosition() != _end) {
      throw new zza.zza_2("Overread allowed size end=" + _end, p_parcel);
    }
    return new com.google.android.gms.signin.internal.AuthAccountResult(_version);
  }

  public com.google.android.gms.signin.internal.AuthAccountResult[] newAuthAccountResultArray(int p_size) {
    return new com.google.android.gms.signin.internal.AuthAccountResult[p_size];
  }
}
