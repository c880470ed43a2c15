package com.ralterix.bc.habit.activity;

import android.app.Activity;

/** "帮助", titled in the manifest. */
public class HelpLayout extends Activity {
}
