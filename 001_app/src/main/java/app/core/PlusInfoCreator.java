/*
 * Converts h objects to and from Parcel data under numbered field ids. Ids 1 to 8 hold strings or
 * string arrays, id 9 a PlusCommonExtras and id 1000 an int. writeToParcel passes each getter's
 * result with its id to methods of b, between two b.H calls that share the start position.
 * readPlusInfo loops over headers until _end, switching on a.aH of each header. It throws a$a if
 * reading ends past _end, then builds the h from the collected values.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.a$a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.h;

public class PlusInfoCreator implements Parcelable.Creator {
	public static void writeToParcel(h p_h, Parcel p_parcel, int p_flags) {
		int _start = b.H(p_parcel);
		b.a(p_parcel, 1, p_h.ˋ(), false);
		// Id 1000 is written second, between ids 1 and 2. The reader matches by id, not position,
		// so this order does not matter to it.
		b.c(p_parcel, 1000, p_h.ˊ());
		b.a(p_parcel, 2, p_h.ˎ(), false);
		b.a(p_parcel, 3, p_h.ˏ(), false);
		b.a(p_parcel, 4, p_h.ᐝ(), false);
		b.a(p_parcel, 5, p_h.ʻ(), false);
		b.a(p_parcel, 6, p_h.ʼ(), false);
		b.a(p_parcel, 7, p_h.ʽ(), false);
		b.a(p_parcel, 8, p_h.ͺ(), false);
		// Only field 9, the nested object, receives p_flags; the string fields pass just the
		// trailing false.
		b.a(p_parcel, 9, p_h.ι(), p_flags, false);
		b.H(p_parcel, _start);
	}

	@Override
	public Object createFromParcel(Parcel p_parcel) {
		return readPlusInfo(p_parcel);
	}

	@Override
	public Object[] newArray(int p_size) {
		return newPlusInfoArray(p_size);
	}

	public h readPlusInfo(Parcel p_parcel) {
		int _end = a.G(p_parcel);
		// Every local keeps its default, 0 or null, if its id never appears, and the constructor
		// receives those defaults.
		int _version = 0;
		String _accountName = null;
		String[] _visible = null;
		String[] _circlesInfo = null;
		String[] _serverApplications = null;
		String _hl = null;
		String _url = null;
		String _logoutUri = null;
		String _plusPageId = null;
		PlusCommonExtras _plusCommonExtras = null;

		while (p_parcel.dataPosition() < _end) {
			int _header = a.F(p_parcel);
			switch (a.aH(_header)) {
			case 1:
				_accountName = a.o(p_parcel, _header);
				break;
			case 2:
				_visible = a.A(p_parcel, _header);
				break;
			case 3:
				_circlesInfo = a.A(p_parcel, _header);
				break;
			case 4:
				_serverApplications = a.A(p_parcel, _header);
				break;
			case 5:
				_hl = a.o(p_parcel, _header);
				break;
			case 6:
				_url = a.o(p_parcel, _header);
				break;
			case 7:
				_logoutUri = a.o(p_parcel, _header);
				break;
			case 8:
				_plusPageId = a.o(p_parcel, _header);
				break;
			case 9:
				_plusCommonExtras = (PlusCommonExtras) a.a(p_parcel, _header, PlusCommonExtras.CREATOR);
				break;
			case 1000:
				_version = a.g(p_parcel, _header);
				break;
			default:
				// Any unmatched id is handed to a.b with its header, so the loop moves on instead
				// of failing.
				a.b(p_parcel, _header);
			}
		}

		// Since the loop stops once the position is no longer below _end, a mismatch means the
		// read went past the object's size.
		if (p_parcel.dataPosition() != _end) {
			throw new a$a("Overread allowed size end=" + _end, p_parcel);
		}

		// The version comes first in the constructor even though its field id is 1000, after all
		// the others.
		return new h(_version, _accountName, _visible, _circlesInfo, _serverApplications, _hl, _url, _logoutUri, _plusPageId, _plusCommonExtras);
	}

	public h[] newPlusInfoArray(int p_size) {
		return new h[p_size];
	}

}
