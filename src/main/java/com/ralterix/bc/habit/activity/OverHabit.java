package com.ralterix.bc.habit.activity;

import android.app.Activity;

/**
 * Declares an activity that adds nothing to Activity's own behavior.
 */
public class OverHabit extends Activity {
}
