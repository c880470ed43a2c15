/*
 * Runs MainActivity under Robolectric in two tests. One clicks each menu row and builds the
 * activity that the click started from its intent. It then checks that activity's title against
 * the row's first child text and, for TodayCard, the image width. The other checks the
 * record-audio permission request and grants it. It then drives the meter through a scripted
 * microphone whose reads are paced by two semaphores.
 */
package com.ralterix.bc.habit.activity;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import app.habit.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    /**
     * mic starts with no permits, so each scripted read blocks until the test releases one; heard
     * gains a permit as each read begins.
     */
    private final Semaphore mic = new Semaphore(0), heard = new Semaphore(0);
    private AudioRecord record;
    private Thread reader;

    private MainActivity start() {
        return (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Frees a reader still blocked in a scripted read so its thread can finish.
        mic.release();
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        assertEquals("版本：", ((TextView) activity.findViewById(R.id.textView19)).getText().toString());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Set before the clicks so the TodayCard screen can be checked for an image 3 pixels wide.
        MenuFragment.getInstance().setImageBytes(png.toByteArray());
        for (int id : new int[]{R.id.constraintLayout7, R.id.constraintLayout9, R.id.constraintLayout6, R.id.constraintLayout8}) {
            ViewGroup row = activity.findViewById(id);
            row.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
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
        // Only the low 16 bits are compared, so any bits set above them do not matter.
        assertEquals(100, request.requestCode & 0xffff);
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0]);
        controller.destroy();
        MainActivity activity = start();
        // The second activity must record no request of its own.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AudioMeterFragment.getInstance().onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        // Each release of mic lets one read through.
        ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                record = audioRecord;
                reader = Thread.currentThread();
                // With WaveMeter's mean-square level, samples of 1000 give 10 * log10(1000000) =
                // 60, the reading checked below.
                Arrays.fill(data, (short) 1000);
                heard.release();
                mic.acquireUninterruptibly();
                return size;
            }
        });
        mic.release();
        // Whether or not the first read was already waiting, two heard permits mean a second read
        // has begun, so the first buffer's level was handed on.
        heard.acquire(2);
        ProgressBar bar = activity.findViewById(R.id.circleProgressBar2);
        // Still 0 before the main looper idles: the view changes only once queued main-thread work
        // runs.
        assertEquals(0, bar.getProgress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60Db", ((TextView) activity.findViewById(R.id.textView23)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textView47).getVisibility());
        assertEquals(60, bar.getProgress());
        assertEquals(131.5f, activity.findViewById(R.id.textView16).getRotation(), 0.001f);
        controller.destroy();
        // Lets the blocked read return after destroy, so the reader can end within the five-second
        // join and leave the recorder uninitialized.
        mic.release();
        reader.join(5000);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
        // With the permission already held, a fresh activity also hides textView47.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        assertEquals(View.GONE, start().findViewById(R.id.textView47).getVisibility());
    }
}
