/*
 * Shows the main layout and stacks the audio meter and menu fragments in one container.
 */
package com.ralterix.bc.habit.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.habit.R;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Only on first creation; after recreation the fragment manager restores them, and adding
        // again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main, AudioMeterFragment.getInstance())
                    .add(R.id.main, MenuFragment.getInstance())
                    .commit();
        }
    }
}
