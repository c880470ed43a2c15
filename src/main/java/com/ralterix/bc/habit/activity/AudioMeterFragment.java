/*
 * Shows a live sound-level gauge once microphone access is granted. When the view is created it
 * checks RECORD_AUDIO. If access is granted, it starts a WaveMeter at once; if not, it asks for
 * access with request code 100 and starts the meter from the result callback. Each reading from
 * the meter is posted to the UI thread, where it sets the circular progress, the dB label and the
 * needle rotation. The meter is stopped when the view is destroyed, and callers get one shared
 * instance through Companion.
 */
package com.ralterix.bc.habit.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.core.util.tools.helper.PreferenceHelper;
import app.core.util.tools.helper.WaveMeter;
import app.habit.databinding.audio.AudioMeterBinding;

public final class AudioMeterFragment extends Fragment {
    /**
     * Shared fragment handed out by getInstance; created on the first call and reused after that.
     */
    private static AudioMeterFragment instance;
    public static final Companion Companion = new Companion();
    /**
     * Read from preferences in onCreateView; when true, checkPermission does not ask for the
     * permission again.
     */
    private boolean audioPermission;
    private AudioMeterBinding binding;
    private WaveMeter meter;
    private static void setInstance(AudioMeterFragment instance) {
        AudioMeterFragment.instance= instance;
    }
    private void startMeter(){
        assert  binding!=null;
        binding.textView47.setVisibility(View.GONE);
        meter=new WaveMeter();
        // Each reading d goes to updateMeter with this fragment; the meter is kept in a field so
        // that onDestroyView can stop it.
        meter.start(d -> updateMeter(this, d));
    }
    private void checkPermission(){
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startMeter();
        }else {
            if (!audioPermission)
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},100);
        }
        // Written after every check, whatever the outcome, so the next onCreateView reads true and
        // a missing permission is not requested a second time.
        PreferenceHelper.getInstance(requireContext()).getPreferences().putBoolean("audio_permission",true);
    }
    private static void updateMeter(AudioMeterFragment fragment,double d){

        assert fragment.binding!=null;

        // Readings are applied through runOnUiThread, so the views are only changed on the UI
        // thread.
        fragment.requireActivity().runOnUiThread(()->{
            fragment.binding.gauge.circleProgressBar2.setMax(100);
            // Progress uses a 0 to 100 scale and d is truncated, so 63.8 shows as 63.
            fragment.binding.gauge.circleProgressBar2.setProgress((int) d);
            assert fragment.binding!=null;
            fragment.binding.gauge.textView23.setText((int) d+"Db");
            // The needle angle scales the truncated reading; d = 60 gives 60 × 2.19166667 ≈ 131.5
            // degrees.
            float rotation=(float)((int)d*2.19166667);
            fragment.binding.gauge.textView16.setRotation(rotation);
        });

    }
    public static final class Companion {
        /**
         * Creates the shared fragment when none exists, then returns it.
         */
        public AudioMeterFragment getInstance() {
            if (AudioMeterFragment.currentInstance() == null)
                AudioMeterFragment.setInstance(new AudioMeterFragment());
            assert AudioMeterFragment.currentInstance() != null;
            return AudioMeterFragment.currentInstance();
        }

        private Companion() {
        }
    }
    public static AudioMeterFragment currentInstance() {
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        audioPermission = PreferenceHelper.getInstance(requireContext()).getPreferences().getBoolean("audio_permission", false);
        binding = AudioMeterBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPermission();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // meter stays null if the permission was never granted, so there may be no meter to stop.
        if (meter != null)
            meter.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code passed to requestPermissions in checkPermission.
        if (requestCode == 100){
            // Starts only when exactly one result came back and it is a grant; a denial leaves the
            // gauge without readings.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startMeter();
            }
        }
    }

    public static AudioMeterFragment getInstance() {
        return Companion.getInstance();
    }
}
