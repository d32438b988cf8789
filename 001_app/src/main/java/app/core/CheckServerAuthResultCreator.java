/*
 * Converts CheckServerAuthResult objects to and from parcel data with three numbered fields: an
 * int at id 1, a boolean at id 2 and a typed list at id 3. The reader walks headers until the end
 * position and matches each header's id in a switch, so field order in the parcel does not affect
 * it. The Creator methods delegate to the typed read and array methods.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class CheckServerAuthResultCreator implements Parcelable.Creator {
  public static void writeToParcel(com.google.android.gms.signin.internal.CheckServerAuthResult p_result, Parcel p_parcel, int p_flags) {
    int start = ParcelWriter.beginObject(p_parcel);
    ParcelWriter.writeInt(p_parcel, 1, p_result.ˊ);
    ParcelWriter.writeBoolean(p_parcel, 2, p_result.ˋ);
    ParcelWriter.writeTypedList(p_parcel, 3, p_result.ˎ, false);
    ParcelWriter.finishObject(p_parcel, start);
  }

  @Override
  public Object createFromParcel(Parcel p_parcel) {
    return readCheckServerAuthResult(p_parcel);
  }

  @Override
  public Object[] newArray(int p_size) {
    return newCheckServerAuthResultArray(p_size);
  }

  public com.google.android.gms.signin.internal.CheckServerAuthResult readCheckServerAuthResult(Parcel p_parcel) {
    int end = zza.ˋ(p_parcel);
    int version = 0;
    // These defaults (0, false, null) are what the constructor gets for any field the parcel
    // leaves out, so a missing id 3 yields a null list, not an empty one.
    boolean _flag = false;
    ArrayList _scopes = null;
    while (p_parcel.dataPosition() < end) {
      int _header = zza.ˊ(p_parcel);
      switch (zza.ˊ(_header)) {
        case 1:
          version = zza.ˏ(p_parcel, _header);
          break;
        case 2:
          _flag = zza.ˎ(p_parcel, _header);
          break;
        case 3:
          // Scope.CREATOR is handed over to build each element of the list stored at id 3.
          _scopes = zza.ˎ(p_parcel, _header, Scope.CREATOR);
          break;
        default:
          // Unmatched ids are passed with their header to zza.ˋ, and the loop carries on.
          zza.ˋ(p_parcel, _header);
      }
    }
    // Ending beyond end means the read overran the object's declared size, so it throws instead of
    // building a result.
    if (p_parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, p_parcel);
    }
    return new com.google.android.gms.signin.internal.CheckServerAuthResult(version, _flag, _scopes);
  }

  public com.google.android.gms.signin.internal.CheckServerAuthResult[] newCheckServerAuthResultArray(int p_size) {
    return new com.google.android.gms.signin.internal.CheckServerAuthResult[p_size];
  }
}
