/*
 * Gson type token capturing EventReportProtocol for generic conversion, carrying the
 * UpdateProtocolOwner given at construction.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.update.protocol.EventReportProtocol;

class EventReportProtocolType extends TypeToken<EventReportProtocol> {

  EventReportProtocolType(final UpdateProtocolOwner owner) {
    this.owner = owner;
  }

  final UpdateProtocolOwner owner;

}
