/*
 * Saves and loads one Resource as a gzip-compressed Java serialized object; load reads exactly the
 * format save writes, so the two must be used as a pair.
 */
package com.brarofen.nerkit.util;

import com.brarofen.nerkit.config.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ResourceUtils {
  public static <T extends Resource> T load(InputStream inputStream)
      throws IOException, ClassNotFoundException {
    ObjectInputStream oin = null;
    Resource result;
    try {
      oin = new ObjectInputStream(new GZIPInputStream(inputStream));
      result = (Resource) oin.readObject();
    } finally {
      // Closing the object stream also closes the gzip stream and the caller's stream.
      if (oin != null)
        oin.close();
    }
    return (T) result;
  }

  public static void save(Resource resource, OutputStream outputStream) throws IOException {
    ObjectOutputStream oout = null;
    try {
      oout = new ObjectOutputStream(new GZIPOutputStream(outputStream));
      oout.writeObject(resource);
    } finally {
      // Closing finishes the gzip data, which load needs to read the object back.
      if (oout != null)
        oout.close();
    }
  }
}
