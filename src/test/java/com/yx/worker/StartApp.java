package com.yx.worker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.worker.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command (README "Start"): with the backend stand-in running, launches the activity of
 * the manifest's MAIN/LAUNCHER intent, goes through the intro pages by their button, lets the work
 * of the screen it reaches run, then prints that screen (activity and visible texts) and writes
 * target/start.png. Run by {@code mvn -q -B test -Dtest=StartApp}; surefire runs it on no other
 * occasion.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartApp.SCREEN)
public class StartApp {

    /** A phone screen, for the start command and the test of the start. */
    public static final String SCREEN = "w360dp-h640dp-xhdpi";

    @Test
    public void start() throws Exception {
        AppHarness.startServer();
        try {
            Activity screen = launch();
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : texts(screen)) {
                System.out.println("  " + text);
            }
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            AppHarness.stopServer();
        }
    }

    /**
     * Launches what the manifest's launcher intent resolves to, follows every activity it starts,
     * taps the start button of the last intro page when the intro shows, and answers the screen
     * reached once its texts stay the same.
     */
    public static Activity launch() throws ClassNotFoundException {
        App app = App.get();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        Activity activity = open(intent.setClassName(app, launcher.activityInfo.name));
        for (Intent next; ; activity = open(next)) {
            settle(activity);
            if ((next = shadowOf(activity).getNextStartedActivity()) == null) {
                if (activity.findViewById(R.id.splash_start) == null) {
                    return activity;
                }
                ViewPager intro = activity.findViewById(R.id.splash_viewpager);
                intro.setCurrentItem(intro.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                visible(activity, R.id.splash_start).performClick();
                if ((next = shadowOf(activity).getNextStartedActivity()) == null) {
                    throw new AssertionError("the intro's start button opened nothing");
                }
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View visible(Activity activity, int id) {
        for (View view : views(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getId() == id && onScreen(view)) {
                return view;
            }
        }
        throw new AssertionError("no visible view " + activity.getResources().getResourceName(id));
    }

    /** Runs the main looper until the screen's texts stay the same for a second (15 s at most). */
    private static void settle(Activity activity) {
        List<List<String>> last = new ArrayList<>(Collections.singletonList(null));
        long[] since = {0};
        AppHarness.happens(15000, () -> {
            if (!texts(activity).equals(last.get(0))) {
                last.set(0, texts(activity));
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] >= 1000;
        });
    }

    /** The texts of the text views that show on the screen, top to bottom as laid out. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        layout(activity);
        for (View view : views(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof TextView && onScreen(view) && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static List<View> views(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static View layout(Activity activity) {
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return decor;
    }

    private static Bitmap draw(Activity activity) {
        View decor = layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
