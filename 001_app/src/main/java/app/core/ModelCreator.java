/*
 * Parcelable creator that rebuilds a Model by decoding a wire-encoded Entity from a byte array and
 * then attaching the LocalSceneInfo read after it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.api.proto.Entity;
import com.brarofen.ripple_framework.model.LocalSceneInfo;
import com.brarofen.ripple_framework.model.Model;

import java.io.IOException;

public final class ModelCreator implements Parcelable.Creator<Model> {

  @Override
  public Model createFromParcel(Parcel parcel) {
    return createModel(parcel);
  }

  @Override
  public Model[] newArray(int i) {
    return newModelArray(i);
  }

  public Model createModel(Parcel parcel) {
    // The entity bytes come before the LocalSceneInfo, so the writing side must use the same
    // order.
    byte[] bytes = parcel.createByteArray();
    try {
      Entity entity = new WireDecoder().decode(bytes, Entity.class);
      Model model =  new Model(entity);
      Model.attachLocalSceneInfo(model, (LocalSceneInfo) parcel.readParcelable(LocalSceneInfo.class.getClassLoader()));
      return model;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  public Model[] newModelArray(int i) {
    return new Model[i];
  }

}
