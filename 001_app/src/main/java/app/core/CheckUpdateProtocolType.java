/*
 * Gson type token capturing CheckUpdateProtocol for generic conversion, carrying the
 * UpdateProtocolOwner given at construction.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.update.protocol.CheckUpdateProtocol;

class CheckUpdateProtocolType extends TypeToken<CheckUpdateProtocol> {

  CheckUpdateProtocolType(final UpdateProtocolOwner owner) {
    this.owner = owner;
  }

  final UpdateProtocolOwner owner;
}
