package com.ralterix.bc.habit.activity;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import app.habit.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        return (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** The microphone gives one buffer of the sample, then fails. */
    private void hear(int sample, String reading) throws InterruptedException {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int reads;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, (short) sample);
                return reads++ == 0 ? size : -3;
            }
        });
        TextView text = controller.get().findViewById(R.id.textView23);
        for (int i = 0; i < 250 && !reading.contentEquals(text.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(reading, text.getText().toString());
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        assertEquals("版本：", ((TextView) activity.findViewById(R.id.textView19)).getText().toString());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MenuFragment.getInstance().setImageBytes(png.toByteArray());
        for (int id : new int[]{R.id.constraintLayout7, R.id.constraintLayout9, R.id.constraintLayout6, R.id.constraintLayout8}) {
            ViewGroup row = activity.findViewById(id);
            row.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            // Each screen is titled in the manifest with its row's label.
            assertEquals(((TextView) row.getChildAt(0)).getText(), screen.getTitle());
            if (screen instanceof TodayCard) {
                ViewGroup content = screen.findViewById(android.R.id.content);
                assertEquals(3, ((ImageView) content.getChildAt(0)).getDrawable().getIntrinsicWidth());
            }
        }
    }

    @Test
    public void meterAsksForThePermissionOnceAndFollowsTheMicrophone() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(100, request.requestCode & 0xffff);
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0]);
        controller.destroy();
        MainActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AudioMeterFragment.getInstance().onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0});
        hear(1000, "60Db");
        assertEquals(View.GONE, activity.findViewById(R.id.textView47).getVisibility());
        assertEquals(60, ((ProgressBar) activity.findViewById(R.id.circleProgressBar2)).getProgress());
        assertEquals(131.5f, activity.findViewById(R.id.textView16).getRotation(), 0.001f);
        controller.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        assertEquals(View.GONE, start().findViewById(R.id.textView47).getVisibility());
    }
}
