/*
 * Declares an activity that adds nothing to Activity's own behavior.
 */
package com.ralterix.bc.habit.activity;

import android.app.Activity;

public class HelpLayout extends Activity {
}
