package app.core.util.tools.helper;

import static android.media.AudioFormat.CHANNEL_IN_MONO;
import static android.media.AudioFormat.ENCODING_PCM_16BIT;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.function.DoubleConsumer;

/** Hands on the level of each microphone buffer from a thread of its own, until stopped or a read fails. */
public class WaveMeter {
    private boolean stopped;

    public void start(DoubleConsumer listener) {
        int size = AudioRecord.getMinBufferSize(8000, CHANNEL_IN_MONO, ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, CHANNEL_IN_MONO, ENCODING_PCM_16BIT, size);
        new Thread(() -> {
            short[] buffer = new short[size];
            record.startRecording();
            int read;
            while ((read = record.read(buffer, 0, size)) > 0) {
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += buffer[i] * buffer[i];
                }
                synchronized (this) {
                    if (stopped) break;
                    // 10 * log10 of the mean square, and 0 for silence.
                    listener.accept(sum == 0 ? 0 : 10 * Math.log10(sum / read));
                }
            }
            record.release();
        }).start();
    }

    public synchronized void stop() {
        stopped = true;
    }
}
