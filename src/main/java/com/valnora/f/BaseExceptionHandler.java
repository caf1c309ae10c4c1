package com.valnora.f;

import com.andframe.exception.AfExceptionHandler;

/**
 * The app's exception reporter, returned by the application's k(): subclasses add to the report
 * in a(Throwable, String, String) and set mShowDialog for whether it shows outside debug mode.
 */
public class BaseExceptionHandler extends AfExceptionHandler {
}
