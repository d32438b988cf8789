/*
 * Contract for loading the Typeface for a TypefaceManager.FONT value within a Context.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

import com.brarofen.ripple_framework.TypefaceManager;

public interface TypefaceProvider {
  Typeface loadTypeface(Context context, TypefaceManager.FONT font);
}
