package com.ralterix.bc.habit.activity;

import android.app.Activity;

/** "已结束的习惯", titled in the manifest. */
public class OverHabit extends Activity {
}
