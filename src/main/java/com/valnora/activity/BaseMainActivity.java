package com.valnora.activity;

/** The app's main page (the tab host). */
public class BaseMainActivity extends BaseActivity {
}
