/*
 * Gson TypeToken subclass whose getType yields ArrayList<RomData>, letting fromJson build a typed
 * list of rom entries.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.onekeysetting.rom.RomData;

import java.util.ArrayList;

class RomListType extends TypeToken<ArrayList<RomData>> {
    final SettingLoadTask loader;

    RomListType(SettingLoadTask loader)
    {
        super();
        this.loader = loader;
    }
}
