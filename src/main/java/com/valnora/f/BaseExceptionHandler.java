package com.valnora.f;

/**
 * The app's exception reporter, returned by the application's k(): subclasses add to the report
 * in a(Throwable, String, String) and set a_4 for whether it shows outside debug mode.
 */
public class BaseExceptionHandler extends com.andframe.e.b {
}
