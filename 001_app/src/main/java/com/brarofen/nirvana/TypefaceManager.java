/*
 * Declares lookup of a Typeface per FONT value and a readiness check, plus constants giving two
 * font file names, an MD5 string for each and a base download location.
 */
package com.brarofen.nirvana;

import android.graphics.Typeface;

public interface TypefaceManager {
    String FONT_MD5_FZLTZHK = "d18cb36bf3662a9b86f165e39cf48f80";
    String FONT_MD5_FZLTXIHK = "89ddd357c57f8dc4b573f37fc81dd9b3";
    String FONT_FILE_FZLTZHK = "FZLTZHK.TTF";
    String FONT_FILE_FZLTXIHK = "FZLTXIHK.TTF";
    String FONT_BASE_URL = "http://static.fonts.example/misc/images/fonts/";

    Typeface getTypeface(FONT font);

    boolean isFontReady(FONT font);
}
