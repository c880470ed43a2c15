/*
 * Looks up the audio_meter layout's views once and keeps them in fields. inflate gives no parent,
 * so the caller must attach getRoot itself.
 */
package app.habit.databinding.audio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;

import app.habit.R;

public final class AudioMeterBinding {
    private final View root;
    public final TextView textView47;
    public final Gauge gauge;

    private AudioMeterBinding(View root) {
        this.root = root;
        textView47 = root.findViewById(R.id.textView47);
        // Must follow the root assignment: Gauge's field initializers read root, and would get
        // null before it is set.
        gauge = new Gauge();
    }

    public static AudioMeterBinding inflate(LayoutInflater inflater) {
        return new AudioMeterBinding(inflater.inflate(R.layout.audio_meter, null, false));
    }

    public View getRoot() {
        return root;
    }

    public final class Gauge {
        public final CircleProgressBar circleProgressBar2 = root.findViewById(R.id.circleProgressBar2);
        public final TextView textView23 = root.findViewById(R.id.textView23);
        public final TextView textView16 = root.findViewById(R.id.textView16);
    }
}
