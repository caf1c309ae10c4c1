package com.yx.worker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls to a contact's number.
 */
public class PhoneUtils {

    /** Calls the number at once. */
    public static void call(Context context, String mobile) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
    }

    /** Opens the dialer with the number filled in. */
    public static void dial(Context context, String mobile) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }
}
