package com.garberio;

/** What RecordWavMaster tells the screen while it records. */
public interface PlayerEvents {
    void OnStartRecording();

    void OnStopRecording();

    void OnComplete();

    void OnGraphDataRecieve(short[] buffer);
}
