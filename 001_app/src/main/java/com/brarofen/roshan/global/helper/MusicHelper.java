/*
 * Answers music-related questions about package names and forwards playback commands as media key
 * events. isMusicPackage checks a fixed two-entry list filled in by the static block. The parser
 * lookups read PromptHelper.getMusicParserConfigs() on each call and match configs by packageName.
 * handleMusicEvent maps a MusicEvent to one or two key codes, sent through the shared
 * NotificationAndMusicStateListener instance.
 */
package com.brarofen.roshan.global.helper;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brarofen.roshan.music.factory.MusicParserConfig;
import com.brarofen.roshan.notification.NotificationAndMusicStateListener;

import java.util.ArrayList;
import java.util.List;

import app.model.PromptHelper;

public final class MusicHelper {
    /**
     * Filled only by the static block below; no shown code modifies it afterwards.
     */
    static private final List<String> musicPackages = new ArrayList<String>();

    public static boolean isMusicPackage(String packageName) {
        return musicPackages.contains(packageName);
    }
    static {
        musicPackages.add("com.tencent.qqmusic");
        musicPackages.add("com.kugou.android");
    }

    /**
     * Returns false without any lookup when isEnable is false or no configs exist. Otherwise it
     * returns true at the first config whose packageName matches. TextUtils.equals treats two
     * nulls as equal, so a null packageName matches a config with a null packageName.
     */
    public static boolean isParserConfigured(String packageName, boolean isEnable) {
        List<MusicParserConfig> musicParserConfigs = PromptHelper.getMusicParserConfigs();
        if (isEnable && musicParserConfigs != null) {
            for (MusicParserConfig musicParserConfig : musicParserConfigs) {
                if (TextUtils.equals(musicParserConfig.packageName, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when no configs exist at all, and an empty list when configs exist but none
     * match this package. The raw ArrayList holds MusicParserConfig elements.
     */
    public static ArrayList getMusicParserConfigs(String packageName) {
        if (PromptHelper.getMusicParserConfigs() != null) {
            ArrayList<MusicParserConfig> musicParserList = new ArrayList<MusicParserConfig>();
            for (MusicParserConfig musicParserConfig : PromptHelper.getMusicParserConfigs()) {
                if (TextUtils.equals(musicParserConfig.packageName, packageName)) {
                    musicParserList.add(musicParserConfig);
                }
            }
            return musicParserList;
        }
        return null;
    }

    @TargetApi(19)
    public static void handleMusicEvent(MusicEvent type) {
        NotificationAndMusicStateListener
            stateListener = NotificationAndMusicStateListener.getInstance();
        switch (type) {
            case PLAY_PAUSE:
                stateListener.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case NEXT:
                stateListener.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case PREV:
                stateListener.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            // CLOSE sends stop and then close, in that order. NONE and any unlisted value send
            // nothing.
            case CLOSE:
                stateListener.sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
                stateListener.sendMediaKey(KeyEvent.KEYCODE_MEDIA_CLOSE);
                break;
            default:
                break;
        }
    }

    public enum MusicEvent {
        NONE,
        PLAY_PAUSE,
        NEXT,
        PREV,
        CLOSE
    }
}
