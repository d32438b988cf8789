package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Java serialization of one object to bytes.
 */
public final class ObjectSerializer {

  private ObjectSerializer() {
  }

  public static byte[] serialize(Object object) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    try {
      out.writeObject(object);
    } finally {
      out.close();
    }
    return bytes.toByteArray();
  }
}
