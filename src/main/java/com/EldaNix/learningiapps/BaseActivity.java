package com.EldaNix.learningiapps;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens: MainActivity and list_activity.
 */
public class BaseActivity extends AppCompatActivity {
}
