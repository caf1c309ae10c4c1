// Stand-in for ConvenientBanner's Holder (obfuscated name b.b): makes and fills one page's view.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b<T> {
    /** createView */
    View a(Context context);

    /** UpdateUI */
    void a(Context context, int position, T data);
}
