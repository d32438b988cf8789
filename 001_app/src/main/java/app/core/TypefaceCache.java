package app.core;

import android.content.Context;
import android.graphics.Typeface;

import com.brarofen.roshan.R;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    private static Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getDefaultTypeface(Context context) {
        return loadTypeface(context, "Helvetica Neue CE 35 Thin.ttf");
    }

    public static Typeface getLightTypeface(Context context) {
        return loadTypeface(context, "HelveticaNeueLTPro-Lt.otf");
    }

    public static Typeface getResourceTypeface(Context context) {
        return loadTypeface(context, context.getString(R.string.font_file_name));
    }

    public static Typeface loadTypeface(Context context, String fileName) {
        Typeface typeface = typefaces.get(fileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
            typefaces.put(fileName, typeface);
        }

        return typeface;
    }

}
