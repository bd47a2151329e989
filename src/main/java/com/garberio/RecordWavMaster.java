package com.garberio;

import Utility.Database;
import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.ralvevo.dev.voice.recoder.free.AdMediaplayerService;
import com.ralvevo.dev.voice.recoder.free.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records 16-bit mono PCM from the microphone into a .raw file in Utills.RECORD_WAV_PATH. Each
 * stop writes everything recorded so far as <app_name><N>.mp3 (a WAV header plus the PCM); a
 * start after a stop goes on with the same recording until Utills.IsGenerateNewFileNam is set.
 */
public class RecordWavMaster {

    private static final String RAW_FILE = "recording.raw";
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    Context context;
    PlayerEvents playerEvents;
    AudioRecord mRecorder;
    Thread mRecordingThread;
    volatile boolean mIsRecording = false;
    int sampleRate;

    public RecordWavMaster(Context context, PlayerEvents playerEvents) {
        this.context = context;
        this.playerEvents = playerEvents;
    }

    public boolean ismIsRecording() {
        return mIsRecording;
    }

    public void recordWavStart() {
        boolean newRecording = Utills.IsGenerateNewFileNam;
        playerEvents.OnStartRecording();
        File folder = new File(Utills.RECORD_WAV_PATH);
        folder.mkdirs();
        final File raw = new File(folder, RAW_FILE);
        if (newRecording) {
            raw.delete();
        }
        sampleRate = LoginPreferenceManager.GetSampleRate(context, Utills.SAMPLERATE);
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING), 2048);
        mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, CHANNEL, ENCODING, bufferSize);
        mRecorder.startRecording();
        mIsRecording = true;
        final short[] buffer = new short[bufferSize / 2];
        mRecordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = new FileOutputStream(raw, true);
                    try {
                        byte[] bytes = new byte[buffer.length * 2];
                        while (mIsRecording) {
                            int read = mRecorder.read(buffer, 0, buffer.length);
                            if (read > 0) {
                                for (int i = 0; i < read; i++) {
                                    bytes[2 * i] = (byte) buffer[i];
                                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                                }
                                out.write(bytes, 0, read * 2);
                                short[] data = new short[read];
                                System.arraycopy(buffer, 0, data, 0, read);
                                playerEvents.OnGraphDataRecieve(data);
                            }
                        }
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e("RecordWavMaster", "Recording failed", e);
                }
            }
        }, "RecordWavMaster");
        mRecordingThread.start();
    }

    public void recordWavStop() {
        mIsRecording = false;
        try {
            mRecordingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mRecorder.stop();
        mRecorder.release();
        Database database = new Database(context);
        database.Open();
        String name = context.getResources().getString(R.string.app_name) + database.GetCurrentProjectNumber() + ".mp3";
        File raw = new File(Utills.RECORD_WAV_PATH, RAW_FILE);
        long duration = 0;
        try {
            writeWav(raw, new File(Utills.RECORD_WAV_PATH, name));
            duration = raw.length() * 1000 / (2L * sampleRate);
        } catch (IOException e) {
            Log.e("RecordWavMaster", "Saving failed", e);
        }
        playerEvents.OnStopRecording();
        playerEvents.OnComplete();
        Intent intent = new Intent(context, AdMediaplayerService.class);
        intent.putExtra("path", Utills.RECORD_WAV_PATH + File.separator);
        intent.putExtra("name", name);
        intent.putExtra("duration", duration);
        context.startService(intent);
    }

    /** Writes a 44-byte WAV header for 16-bit mono PCM at sampleRate, then the PCM itself. */
    private void writeWav(File raw, File wav) throws IOException {
        long dataLength = raw.length();
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataLength + 36));
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = 1; // mono
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, sampleRate * 2);
        header[32] = 2; // bytes per frame
        header[34] = 16; // bits per sample
        writeString(header, 36, "data");
        writeInt(header, 40, (int) dataLength);
        OutputStream out = new FileOutputStream(wav);
        InputStream in = new FileInputStream(raw);
        try {
            out.write(header);
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) > 0) {
                out.write(chunk, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void writeString(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
