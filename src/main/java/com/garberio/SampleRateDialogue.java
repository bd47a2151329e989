package com.garberio;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.ralvevo.dev.voice.recoder.free.R;

/**
 * Six checkboxes acting as a single choice for the stored recording sample rate. Each tap saves
 * the new rate immediately, with no confirm step.
 */
public class SampleRateDialogue implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    protected View rootView;
    protected CheckBox chk8khz, chk11khz, chk16khz, chk22khz, chk32khz, chk44khz;
    protected Button btnCancel;

    public SampleRateDialogue(Activity activity) {
        this.activity = activity;
    }

    public void ShowDialogue() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.samplerate_dialogue);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // initView must run first, because SetCheckbox writes to the checkbox fields it assigns.
        initView(dialog);
        SetCheckbox();
        window.setAttributes(wlp);
        // for setting the width ans height of dialog

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself on click, so after saving, every box is re-synced from the
        // stored value. This also re-checks a box the user just unticked. The stored rate is in
        // Hz; e.g. the 11 kHz box stores 11025.
        if (v.getId() == R.id.chk_8khz) {
            LoginPreferenceManager.SaveSampleRate(activity, Utills.SAMPLERATE, 8000);
            SetCheckbox();

        } else if (v.getId() == R.id.chk_11khz) {
            LoginPreferenceManager.SaveSampleRate(activity, Utills.SAMPLERATE, 11025);
            SetCheckbox();

        } else if (v.getId() == R.id.chk_16khz) {
            LoginPreferenceManager.SaveSampleRate(activity, Utills.SAMPLERATE, 16000);
            SetCheckbox();
        } else if (v.getId() == R.id.chk_22khz) {
            LoginPreferenceManager.SaveSampleRate(activity, Utills.SAMPLERATE, 22050);
            SetCheckbox();
        } else if (v.getId() == R.id.chk_32khz) {
            LoginPreferenceManager.SaveSampleRate(activity, Utills.SAMPLERATE, 32000);
            SetCheckbox();
        } else if (v.getId() == R.id.chk_44khz) {
            LoginPreferenceManager.SaveSampleRate(activity, Utills.SAMPLERATE, 44100);
            SetCheckbox();
        } else if (v.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }

    private void initView(final Dialog rootView) {
        this.chk8khz = (CheckBox) rootView.findViewById(R.id.chk_8khz);
        this.chk8khz.setOnClickListener(this);
        this.chk11khz = (CheckBox) rootView.findViewById(R.id.chk_11khz);
        this.chk11khz.setOnClickListener(this);
        this.chk16khz = (CheckBox) rootView.findViewById(R.id.chk_16khz);
        this.chk16khz.setOnClickListener(this);
        this.chk22khz = (CheckBox) rootView.findViewById(R.id.chk_22khz);
        this.chk22khz.setOnClickListener(this);
        this.chk32khz = (CheckBox) rootView.findViewById(R.id.chk_32khz);
        this.chk32khz.setOnClickListener(this);
        this.chk44khz = (CheckBox) rootView.findViewById(R.id.chk_44khz);
        this.chk44khz.setOnClickListener(this);
        this.btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        this.btnCancel.setOnClickListener(this);
    }

    /**
     * Checks only the box matching the stored rate and clears the rest. A stored value other than
     * the six listed rates changes no box, so the layout's defaults stay.
     */
    public void SetCheckbox() {
        int samplerate = LoginPreferenceManager.GetSampleRate(activity, Utills.SAMPLERATE);
        if (samplerate == 8000) {
            this.chk8khz.setChecked(true);
            this.chk11khz.setChecked(false);
            this.chk16khz.setChecked(false);
            this.chk22khz.setChecked(false);
            this.chk32khz.setChecked(false);
            this.chk44khz.setChecked(false);

        } else if (samplerate == 11025) {
            this.chk11khz.setChecked(true);
            this.chk8khz.setChecked(false);
            this.chk16khz.setChecked(false);
            this.chk22khz.setChecked(false);
            this.chk32khz.setChecked(false);
            this.chk44khz.setChecked(false);

        } else if (samplerate == 16000) {
            this.chk16khz.setChecked(true);
            this.chk8khz.setChecked(false);
            this.chk11khz.setChecked(false);
            this.chk22khz.setChecked(false);
            this.chk32khz.setChecked(false);
            this.chk44khz.setChecked(false);

        } else if (samplerate == 22050) {
            this.chk22khz.setChecked(true);
            this.chk16khz.setChecked(false);
            this.chk8khz.setChecked(false);
            this.chk11khz.setChecked(false);
            this.chk32khz.setChecked(false);
            this.chk44khz.setChecked(false);

        } else if (samplerate == 32000) {
            this.chk32khz.setChecked(true);
            this.chk22khz.setChecked(false);
            this.chk16khz.setChecked(false);
            this.chk8khz.setChecked(false);
            this.chk11khz.setChecked(false);
            this.chk44khz.setChecked(false);

        } else if (samplerate == 44100) {
            this.chk44khz.setChecked(true);
            this.chk32khz.setChecked(false);
            this.chk22khz.setChecked(false);
            this.chk16khz.setChecked(false);
            this.chk8khz.setChecked(false);
            this.chk11khz.setChecked(false);

        }
    }


}
