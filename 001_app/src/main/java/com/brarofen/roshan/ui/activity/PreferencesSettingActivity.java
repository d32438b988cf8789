/*
 * Builds the preferences screen. The one-key lock, lock sound and screen lightening checkboxes are
 * seeded from AppConfig and given change listeners. The app, notification, password, camera and
 * initialization rows get click listeners. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, watches for the companion package being installed and then ticks the
 * one-key lock option. onResume relabels the password row from the current password mode, so the
 * row reflects changes made on other screens.
 */
package com.brarofen.roshan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.model.AppConfig;
import app.model.AppItemClickListener;
import app.model.CameraItemClickListener;
import app.model.InitializationItemClickListener;
import app.model.LightenScreenCheckedListener;
import app.model.NotificationItemClickListener;
import app.model.TalbeVanCheckedListener;
import app.model.PasswordItemClickListener;
import app.model.PlayLockSoundCheckedListener;
import app.model.PreferencesBackClickListener;

public class PreferencesSettingActivity extends BaseSettingActivity {
    /**
     * Reached from the receiver below through getTalbeVanCheckBox.
     */
    private CheckBox talbeVanCheckBox;
    // turns the one-key lock option on once its companion package gets installed
    private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data is a package: URI whose scheme-specific part is the package name, so only
            // an install of com.brarofen.talbevan matches. A null data URI is rejected before it
            // is read.
            if ((TextUtils.equals("android.intent.action.PACKAGE_ADDED", intent.getAction())) && (intent.getData() != null) && (TextUtils.equals("com.brarofen.talbevan", intent.getData().getSchemeSpecificPart()))) {
                // setChecked on a box whose state changes also invokes TalbeVanCheckedListener.
                // AppConfig is then set directly as well.
                PreferencesSettingActivity.getTalbeVanCheckBox(PreferencesSettingActivity.this).setChecked(true);
                AppConfig.setTalbeVanEnabled(true);
            }

        }

    };
    private CheckBox playLockSoundCheckBox;
    private CheckBox lightenScreenCheckBox;
    private View appItem;
    private View notificationItem;
    private View passwordItem;
    private View cameraItem;
    private View initializationItem;
    private TextView passwordTitle;
    private TextView passwordHint;

    public static CheckBox getTalbeVanCheckBox(PreferencesSettingActivity activity) {
        return activity.talbeVanCheckBox;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.keyguard_setting_preferences);
        findViewById(R.id.back_btn).setOnClickListener(new PreferencesBackClickListener(this));
        this.talbeVanCheckBox = ((CheckBox) findViewById(R.id.setting_enable_one_key_lock_checkbox));
        this.talbeVanCheckBox.setChecked(AppConfig.isTalbeVanEnabled());
        this.talbeVanCheckBox.setOnCheckedChangeListener(new TalbeVanCheckedListener(this));
        this.appItem = findViewById(R.id.setting_app_item);
        this.appItem.setOnClickListener(new AppItemClickListener(this));
        this.notificationItem = findViewById(R.id.setting_notification_item);
        this.notificationItem.setOnClickListener(new NotificationItemClickListener(this));
        this.passwordItem = findViewById(R.id.setting_password_item);
        this.passwordItem.setOnClickListener(new PasswordItemClickListener(this));
        this.passwordTitle = ((TextView) findViewById(R.id.setting_password_title));
        this.passwordHint = ((TextView) findViewById(R.id.setting_password_hint));
        this.initializationItem = findViewById(R.id.setting_initialization_item);
        this.initializationItem.setOnClickListener(new InitializationItemClickListener(this));
        this.cameraItem = findViewById(R.id.setting_camera_item);
        this.cameraItem.setOnClickListener(new CameraItemClickListener(this));
        this.playLockSoundCheckBox = ((CheckBox) findViewById(R.id.setting_play_lock_sound_checkbox));
        this.playLockSoundCheckBox.setChecked(AppConfig.isPlayLockSoundEnabled());
        this.playLockSoundCheckBox.setOnCheckedChangeListener(new PlayLockSoundCheckedListener(this));
        this.lightenScreenCheckBox = ((CheckBox) findViewById(R.id.setting_lighten_screen_checkbox));
        this.lightenScreenCheckBox.setChecked(AppConfig.isLightenScreenEnabled());
        this.lightenScreenCheckBox.setOnCheckedChangeListener(new LightenScreenCheckedListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        // A data scheme is required here: package broadcasts carry a package: URI, and a filter
        // with no data scheme would not match them.
        filter.addDataScheme("package");
        // Registered for the activity's whole lifetime rather than only while resumed, so an
        // install that finishes while another screen is on top still updates the box.
        registerReceiver(this.packageAddedReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        switch (AppConfig.getPasswordMode()) {
            case 0:
                this.passwordTitle.setText(R.string.lock_password_set_title);
                this.passwordHint.setVisibility(View.GONE);
                break;
            case 1:
                this.passwordTitle.setText(R.string.lock_password_modify_title);
                this.passwordHint.setVisibility(View.VISIBLE);
                this.passwordHint.setText(R.string.number_text);
                break;
            case 2:
                this.passwordTitle.setText(R.string.lock_password_modify_title);
                this.passwordHint.setVisibility(View.VISIBLE);
                this.passwordHint.setText(R.string.pattern_text);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without this call the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(this.packageAddedReceiver);
        super.onDestroy();
    }
}
