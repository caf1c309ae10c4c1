/*
 * Maps the code "1" to 女 and every other value, null included, to 男.
 */
package com.yx.worker.util;

import android.support.annotation.NonNull;

public class GenderFormat {

    @NonNull
    public static String genderText(String sexNum) {
        return "1".equals(sexNum) ? "女" : "男";
    }
}
