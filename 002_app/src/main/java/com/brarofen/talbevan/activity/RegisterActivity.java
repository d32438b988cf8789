package com.brarofen.talbevan.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.brarofen.talbevan.R;
import com.brarofen.talbevan.receiver.DeviceAdmin;

/**
 * Invisible activity that asks the user to make DeviceAdmin a device administrator.
 */
public class RegisterActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// finish() only schedules closing, so the rest of onCreate still runs and raises the
		// system prompt.
		finish();
		
	    ComponentName componentName = new ComponentName(this, DeviceAdmin.class);
	    
	    Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
	    
	    intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
	    Resources res = getResources();
	    String description = res.getString(R.string.enable_one_key_lock);
	    // Text shown on the system prompt next to the request.
	    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, description);
	    startActivity(intent);
	}

}
