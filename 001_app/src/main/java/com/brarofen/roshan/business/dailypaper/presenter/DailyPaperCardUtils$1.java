/*
 * A HashMap filled in its constructor that maps several attachment template types, plus
 * TEXT_VENTI, to TEXT_GRANDE. Types that aren't listed have no entry, so get returns null for
 * them.
 */
package com.brarofen.roshan.business.dailypaper.presenter;

import com.brarofen.api.proto.TemplateTypeEnum;

import java.util.HashMap;

final class DailyPaperCardUtils$1 extends HashMap<TemplateTypeEnum.TemplateType, TemplateTypeEnum.TemplateType> {
    /**
     * HashMap is Serializable, so a fixed serialVersionUID keeps this class's serialized form
     * compatible as long as it is unchanged.
     */
    private static final long serialVersionUID = -5105055072082836902L;

    DailyPaperCardUtils$1() {
        this.put(TemplateTypeEnum.TemplateType.APP_ATTACH, TemplateTypeEnum.TemplateType
                .TEXT_GRANDE);
        this.put(TemplateTypeEnum.TemplateType.ARTICLE_APP_ATTACH, TemplateTypeEnum.TemplateType
                .TEXT_GRANDE);
        this.put(TemplateTypeEnum.TemplateType.MUSIC_ATTACH, TemplateTypeEnum.TemplateType
                .TEXT_GRANDE);
        this.put(TemplateTypeEnum.TemplateType.VIDEO_ATTACH, TemplateTypeEnum.TemplateType
                .TEXT_GRANDE);
        // Putting VIDEO_ATTACH again replaces its entry with the same value, so the map ends with
        // five entries.
        this.put(TemplateTypeEnum.TemplateType.VIDEO_ATTACH, TemplateTypeEnum.TemplateType
                .TEXT_GRANDE);
        this.put(TemplateTypeEnum.TemplateType.TEXT_VENTI, TemplateTypeEnum.TemplateType
                .TEXT_GRANDE);
    }
}
