package com.garberio;

import Utility.Utills;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvevo.dev.voice.recoder.free.PlayRecording;
import com.ralvevo.dev.voice.recoder.free.R;

import java.io.File;

/**
 * Asks before deleting the current recording, the one the main screen plays. After a delete it
 * reports the newest recording left.
 */
public class DeleteFileDialogue implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    DeleteFileInterfaceEvent deleteFileInterfaceEvent;
    String[] FileInfo;

    public DeleteFileDialogue(Activity activity, DeleteFileInterfaceEvent deleteFileInterfaceEvent) {
        this.activity = activity;
        this.deleteFileInterfaceEvent = deleteFileInterfaceEvent;
    }

    public void OpenDeleteDialoge() {
        FileInfo = PlayRecording.GetInformation(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialogue);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.title)).setText(FileInfo[0]);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.btn_delete).setOnClickListener(this);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            if (FileInfo[1] != null) {
                new File(FileInfo[1]).delete();
            }
            String[] newest = Utills.GetFileInfo(Utills.RECORD_WAV_PATH);
            deleteFileInterfaceEvent.Delete(newest[0], newest[2]);
        } else {
            deleteFileInterfaceEvent.Cancel();
        }
        dialog.dismiss();
    }

    public interface DeleteFileInterfaceEvent {
        void Delete(String filename, String date);

        void Cancel();
    }
}
