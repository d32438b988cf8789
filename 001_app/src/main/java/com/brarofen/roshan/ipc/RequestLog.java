/*
 * Records one network exchange as encrypted bytes so it can be parcelled to another process or
 * serialized. The Context constructor encrypts the request's message bytes, the response's message
 * bytes and a serialized VolleyErrorWrapper of the error, each with the key CipherUtil.getKey
 * returns for the context. It keeps the request's simple class name in clear text. The Parcel
 * constructor and writeToParcel move the four fields in the same order.
 */
package com.brarofen.roshan.ipc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.VolleyError;
import com.squareup.wire.Message;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.base.utils.CipherUtil;

import java.io.Serializable;

import app.core.ObjectSerializer;
import app.core.RequestLogCreator;

public class RequestLog implements Parcelable, Serializable {

  private static final long         serialVersionUID = -4069607141979676506L;

  public static final Creator<RequestLog> CREATOR          = new RequestLogCreator();

  public final String               reqClazName;
  public final byte[]               reqBytes;
  public final byte[]               respBytes;
  public final byte[]               errBytes;

  /**
   * Each input may be null, giving a null field. An encryption or serialization failure is printed
   * and also yields null, so a null byte field does not tell an absent part from a failed one.
   */
  public RequestLog(Context context, Message request, HttpResponse response, VolleyError error) {
    reqClazName = request == null ? null : request.getClass().getSimpleName();
    if (request == null) {
      reqBytes = null;
    } else {
      byte[] tmp;
      try {
        tmp = CipherUtil.encrypt(request.toByteArray(), CipherUtil.getKey(context));
      } catch (Exception e) {
        e.printStackTrace();
        tmp = null;
      }
      reqBytes = tmp;
    }

    if (response == null) {
      respBytes = null;
    } else {
      byte[] tmp;
      try {
        tmp = CipherUtil.encrypt(response.toByteArray(), CipherUtil.getKey(context));
      } catch (Exception e) {
        e.printStackTrace();
        tmp = null;
      }
      respBytes = tmp;
    }

    if (error == null) {
      errBytes = null;
    } else {
      byte[] tmp;
      try {
        // The error goes through VolleyErrorWrapper, is turned to bytes by ObjectSerializer, and
        // is then encrypted like the other parts.
        tmp = CipherUtil.encrypt(ObjectSerializer.serialize(new VolleyErrorWrapper(error)),
            CipherUtil.getKey(context));
      } catch (Exception e) {
        e.printStackTrace();
        tmp = null;
      }
      errBytes = tmp;
    }
  }

  public RequestLog(Parcel in) {
    reqClazName = in.readString();
    reqBytes = in.createByteArray();
    respBytes = in.createByteArray();
    errBytes = in.createByteArray();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(reqClazName);
    dest.writeByteArray(reqBytes);
    dest.writeByteArray(respBytes);
    dest.writeByteArray(errBytes);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
