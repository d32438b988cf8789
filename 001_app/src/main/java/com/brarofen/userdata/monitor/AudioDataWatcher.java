package com.brarofen.userdata.monitor;

import android.bluetooth.BluetoothA2dp;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.AudioData;

import app.core.UserDataManager;

/**
 * Hears the ringer, volume, headset and Bluetooth audio broadcasts (its receiver is
 * AudioDataMonitor$1$1) and hands the AudioManager's state to the UserDataManager.
 */
public class AudioDataWatcher {
  private final Context context;
  private final UserDataManager manager;

  public AudioDataWatcher(Context context, UserDataManager manager) {
    this.context = context;
    this.manager = manager;
    IntentFilter filter = new IntentFilter();
    filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
    filter.addAction("android.media.VOLUME_CHANGED_ACTION");
    filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
    filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
    context.registerReceiver(new AudioDataMonitor$1$1(this), filter);
    notifyDataChanged();
  }

  void notifyDataChanged() {
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    AudioData audioData = new AudioData();
    audioData.wiredHeadsetOn = am.isWiredHeadsetOn();
    audioData.bluetoothAudioConnected = am.isBluetoothA2dpOn();
    audioData.ringMode = am.getRingerMode();
    audioData.ringStreamVolume = am.getStreamVolume(AudioManager.STREAM_RING);
    manager.collect(UserDataType.AUDIO, audioData);
  }
}
