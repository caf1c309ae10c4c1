/*
 * Checks that the Application named in the manifest starts under Robolectric and that its startup
 * leaves the App singleton, the image loader, NineGridView's image loader and a location in place.
 */
package com.yx.worker.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.ninegrid.NineGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application the manifest names starts and its onCreate runs through. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStarts() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Runs the work that startup posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, App.get());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(NineGridView.getImageLoader());
        assertNotNull(App.getLocation());
    }
}
