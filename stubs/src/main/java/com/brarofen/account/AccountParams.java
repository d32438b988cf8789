// Stand-in for the account (sign-in) SDK's com.brarofen.account.AccountParams (not available here): only what the app and AccountHelper read.
package com.brarofen.account;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountParams implements Parcelable {

  public static final Creator<AccountParams> CREATOR = new Creator<AccountParams>() {
    @Override
    public AccountParams createFromParcel(Parcel in) {
      AccountParams params = new AccountParams();
      params.flag = in.readInt();
      params.requestCode = in.readInt();
      return params;
    }

    @Override
    public AccountParams[] newArray(int size) {
      return new AccountParams[size];
    }
  };

  public enum Type {
    SDK, PHOENIX, FIVE
  }

  private int flag = -1;
  private int requestCode = -1;

  public int getFlag() {
    return flag;
  }

  public int getRequestCode() {
    return requestCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(flag);
    out.writeInt(requestCode);
  }
}
