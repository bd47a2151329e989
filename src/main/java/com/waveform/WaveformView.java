package com.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws the last buffer of samples it was given as a line across its width. */
public class WaveformView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile short[] samples;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2);
    }

    /** May be called from the recording thread. */
    public void updateAudioData(short[] buffer) {
        samples = buffer;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        short[] data = samples;
        float middle = getHeight() / 2f;
        if (data == null || data.length < 2) {
            canvas.drawLine(0, middle, getWidth(), middle, paint);
            return;
        }
        float step = getWidth() / (float) (data.length - 1);
        for (int i = 1; i < data.length; i++) {
            canvas.drawLine((i - 1) * step, middle - data[i - 1] * middle / Short.MAX_VALUE,
                    i * step, middle - data[i] * middle / Short.MAX_VALUE, paint);
        }
    }
}
