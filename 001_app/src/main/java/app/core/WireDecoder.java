package app.core;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

/**
 * Reads Wire messages from their encoded bytes. One decoder may be shared; Wire caches what it
 * learns of each message class.
 */
public class WireDecoder {

  private final Wire wire = new Wire();

  public <T extends Message> T decode(byte[] bytes, Class<T> messageClass) throws IOException {
    return wire.parseFrom(bytes, messageClass);
  }
}
