/*
 * Gson type token describing the SelfUpdateResult type for JSON conversion.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.upgrade.SelfUpdateResult;

final class SelfUpdateResultType extends TypeToken<SelfUpdateResult> {

}
