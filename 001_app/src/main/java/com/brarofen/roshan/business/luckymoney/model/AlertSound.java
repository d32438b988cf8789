/*
 * Selectable alert sounds, each with an enabled flag, a repeat count, a raw sound resource and a
 * title string resource. The chosen sound is stored in preferences by ordinal, and
 * getCurrentAlertSound reads it back.
 */
package com.brarofen.roshan.business.luckymoney.model;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

public enum AlertSound {
    /**
     * NONE is the only disabled constant and the only one with no sound resource (0).
     */
    NONE(false, 0, 0, R.string.lucky_money_alert_sound_none),
    DEFAULT(true, 0, R.raw.alert_default_sound, R.string.lucky_money_alert_sound_default),
    MARIO(true, 3, R.raw.alert_mario_sound, R.string.lucky_money_alert_sound_mario),
    THE_MR_SIX(true, 0, R.raw.alert_the_mr_six_sound, R.string.lucky_money_alert_sound_the_mr_six),
    MONEY_BITCH(true, 0, R.raw.alert_money_bitch_sound, R.string.lucky_money_alert_sound_money_bitch),
    HERE_COMES_THE_MONEY(true, 0, R.raw.alert_here_comes_the_money_sound, R.string.lucky_money_alert_sound_here_comes_the_money),
    THE_SHY_HELPER(true, 0, R.raw.alert_the_shy_helper_sound, R.string.lucky_money_alert_sound_the_shy_helper);

    public final boolean enable;

    public final int repeat;

    public final int soundRes;

    public final int titleRes;

    private AlertSound(boolean enable, int repeat, int soundRes, int titleRes) {
        this.enable = enable;
        this.repeat = repeat;
        this.soundRes = soundRes;
        this.titleRes = titleRes;
    }

    /**
     * With nothing stored, the default ordinal 1 gives DEFAULT. The stored int indexes values()
     * directly, so reordering the constants changes what saved choices mean, and any value outside
     * 0..6 throws ArrayIndexOutOfBoundsException.
     */
    public static AlertSound getCurrentAlertSound() {
        int type = RoshanApplication.getInstance().getPreferences().getInt("lucky_money_alert_sound_ordinal", 1);
        return AlertSound.values()[type];
    }
}
