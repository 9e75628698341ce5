package com.valmelio.base;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shared base type for the app's screens with an ActionBarSherlock bar (getSupportActionBar());
 * it adds nothing to SherlockActivity.
 */
public class BaseActivity extends SherlockActivity {

}
