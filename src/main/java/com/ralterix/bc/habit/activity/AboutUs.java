package com.ralterix.bc.habit.activity;

import android.app.Activity;

/** "关于我们", titled in the manifest. */
public class AboutUs extends Activity {
}
