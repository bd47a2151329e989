package com.timertask;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

/** Shows the elapsed recording time as mm:ss, counting only while resumed. */
public class NewTimerTask {

    private static NewTimerTask instance;
    TextView textView;
    Activity activity;
    Handler handler = new Handler(Looper.getMainLooper());
    int seconds = 0;
    boolean running = false;

    Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public NewTimerTask(TextView textView, Activity activity) {
        this.textView = textView;
        this.activity = activity;
        instance = this;
    }

    /** The timer made last. */
    public static NewTimerTask getInstance() {
        return instance;
    }

    public void resume() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void ResetTimer() {
        seconds = 0;
        show();
    }

    private void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
        });
    }
}
