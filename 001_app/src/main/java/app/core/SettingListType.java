/*
 * Gson TypeToken subclass whose getType yields ArrayList<SettingData>, so the loader can parse the
 * setting file into a typed list.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.onekeysetting.model.SettingData;

import java.util.ArrayList;

class SettingListType extends TypeToken<ArrayList<SettingData>> {
    final SettingLoadTask loader;

    SettingListType(SettingLoadTask loader)
    {
        super();
        this.loader = loader;
    }
}
