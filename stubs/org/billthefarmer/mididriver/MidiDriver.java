// Stand-in of the MIDI synthesizer driver (a device, not served here, and not rebuilt): it
// sounds nothing, but keeps every message it is given so that a run can read what was played.
package org.billthefarmer.mididriver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MidiDriver {
    public interface OnMidiStartListener {
        void onMidiStart();
    }

    private static MidiDriver instance;
    private final List<byte[]> written = new ArrayList<>();
    private OnMidiStartListener listener;

    public static MidiDriver getInstance() {
        if (instance == null) {
            instance = new MidiDriver();
        }
        return instance;
    }

    public void setOnMidiStartListener(OnMidiStartListener listener) {
        this.listener = listener;
    }

    /** Starts the synthesizer and tells the listener once it runs, as a device would, later. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onMidiStart();
            }
        });
    }

    public void write(byte[] message) {
        written.add(message.clone());
    }

    /** The messages written so far, oldest first. */
    public List<byte[]> getWritten() {
        return written;
    }
}
