package common;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brarofen.accessibility.hibernation.HibernationManager;

/**
 * A call (ringing or taken) ends a running hibernation.
 */
public class PhoneCallListener extends PhoneStateListener {

  private final HibernationManager manager;

  public PhoneCallListener(HibernationManager manager) {
    this.manager = manager;
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    if (state != TelephonyManager.CALL_STATE_IDLE && manager.isRunning()) {
      manager.finish();
    }
  }
}
