/*
 * Appends a fixed suffix to a URL, and a null URL yields null plus the suffix.
 */
package com.yx.worker.util;

public class ThumbnailUrl {

    public static String withThumbnailSuffix(String url) {
        return url + "@400w_400h_90Q.jpg";
    }
}
