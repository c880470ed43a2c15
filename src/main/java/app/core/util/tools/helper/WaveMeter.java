package app.core.util.tools.helper;

import static android.media.AudioFormat.CHANNEL_IN_MONO;
import static android.media.AudioFormat.ENCODING_PCM_16BIT;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.function.DoubleConsumer;

/**
 * Records the microphone on a thread of its own and hands on the level of each buffer, until a read
 * fails.
 */
public class WaveMeter {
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
                // 10 * log10 of the mean square, and 0 for silence.
                listener.accept(sum == 0 ? 0 : 10 * Math.log10(sum / read));
            }
            record.release();
        }).start();
    }
}
