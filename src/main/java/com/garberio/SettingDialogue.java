package com.garberio;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvevo.dev.voice.recoder.free.R;

/**
 * Settings: keep the screen on, where recordings are stored, the sample rate, and removing ads.
 * Like SampleRateDialogue, each change is saved at once.
 */
public class SettingDialogue implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    Adremover adremover;
    protected CheckBox chkKeepScreenOn;
    protected EditText edtLocation;

    public SettingDialogue(Activity activity, Adremover adremover) {
        this.activity = activity;
        this.adremover = adremover;
    }

    public void ShowDialogue() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_dialogue);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chkKeepScreenOn = (CheckBox) dialog.findViewById(R.id.chk_keepscreenon);
        chkKeepScreenOn.setChecked(LoginPreferenceManager.GetbooleanData(activity, Utills.ISKEEPSCREENON));
        chkKeepScreenOn.setOnClickListener(this);
        edtLocation = (EditText) dialog.findViewById(R.id.edt_location);
        edtLocation.setText(Utills.RECORD_WAV_PATH);
        dialog.findViewById(R.id.btn_location).setOnClickListener(this);
        dialog.findViewById(R.id.btn_samplerate).setOnClickListener(this);
        dialog.findViewById(R.id.btn_removeads).setOnClickListener(this);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chk_keepscreenon) {
            LoginPreferenceManager.SavebooleanData(activity, Utills.ISKEEPSCREENON, chkKeepScreenOn.isChecked());
        } else if (v.getId() == R.id.btn_location) {
            String path = edtLocation.getText().toString().trim();
            if (!path.isEmpty()) {
                LoginPreferenceManager.SaveStringData(activity, Utills.STORING_LOCATION, path);
                Utills.RECORD_WAV_PATH = path;
            }
        } else if (v.getId() == R.id.btn_samplerate) {
            new SampleRateDialogue(activity).ShowDialogue();
        } else if (v.getId() == R.id.btn_removeads) {
            adremover.adpurchase();
        } else if (v.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }

    public interface Adremover {
        void adpurchase();
    }
}
