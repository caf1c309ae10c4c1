/*
 * Reads the status bar annotations on a Pager's class and applies them to its Activity through
 * StatusBarUtils. applyStatusBar handles the two tint annotations first, then three padding and
 * three margin annotations; each of those six queries the pager's views by id, type or selector
 * and hands every match to a ViewVisitor that calls back into the package-private apply helpers
 * here. When a padding or margin annotation is non-empty but neither tint annotation is present, a
 * default status bar is enabled before the views are adjusted. The boolean result tells the caller
 * whether any annotation took effect.
 */
package com.valnora.annotation.statusbarbinding;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.view.View;

import com.andframe.ViewQueries;
import com.andframe.activity.AfFragmentActivity;
import com.andframe.api.pager.Pager;
import com.andframe.util.reflect.AnnotationUtil;
import com.valnora.annotation.statusbar.StatusBarMargin;
import com.valnora.annotation.statusbar.StatusBarMarginS;
import com.valnora.annotation.statusbar.StatusBarMarginType;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.valnora.annotation.statusbar.StatusBarPaddingS;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.annotation.statusbar.StatusBarTranslucentDark;
import com.valnora.statusbar.StatusBarUtils;

public class StatusBarApplier {

    /**
     * Returns true once any annotation takes effect; a class carrying only StatusBarPadding with
     * an empty array returns false, since the length check rejects it.
     */
    public static boolean applyStatusBar(Pager parent) {
        Activity activity = parent.getActivity();
        Resources resources = activity.getResources();
        boolean isApply = false;
        //StatusBarTranslucent
        StatusBarTranslucent translucent = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarTranslucent.class);
        if (translucent != null) {
            // Turns the color resource id into a packed color int before it reaches
            // StatusBarUtils.
            @ColorInt int color = resources.getColor(translucent.color());
            StatusBarUtils.applyStatusBarColor(activity, color, translucent.value());
            isApply = true;
        }
        //StatusBarTranslucentDark
        StatusBarTranslucentDark translucentDark = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarTranslucentDark.class);
        // Checked independently of StatusBarTranslucent, so a class carrying both gets both calls,
        // the dark one last.
        if (translucentDark != null) {
            @ColorInt int color = resources.getColor(translucentDark.color());
            StatusBarUtils.applyDarkStatusBar(activity, color, translucentDark.value());
            isApply = true;
        }
        //StatusBarPadding
        StatusBarPadding statusBarPadding = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarPadding.class);
        if (statusBarPadding != null && statusBarPadding.value().length > 0) {
            // Must run before the views are adjusted; it does nothing when a tint annotation was
            // found, and each non-empty padding or margin block calls it again.
            applyTranslucentIfNeeded(parent, translucent, translucentDark);
            // Every view matching one of the ids is padded through PaddingListener.
            ViewQueries.of(parent).selectIds(null, statusBarPadding.value())
                    .foreach(PaddingListener.of(activity));
            isApply = true;
        }
        //StatusBarPaddingType
        StatusBarPaddingType statusBarPaddingType = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarPaddingType.class);
        if (statusBarPaddingType != null && statusBarPaddingType.value().length > 0) {
            applyTranslucentIfNeeded(parent, translucent, translucentDark);
            // The type query takes only the annotation array, with no leading null as in the id
            // and selector queries.
            ViewQueries.of(parent).selectTypes(statusBarPaddingType.value())
                    .foreach(PaddingTypeListener.of(activity));
            isApply = true;
        }
        //StatusBarPaddingS
        StatusBarPaddingS statusBarPaddingS = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarPaddingS.class);
        if (statusBarPaddingS != null && statusBarPaddingS.value().length > 0) {
            applyTranslucentIfNeeded(parent, translucent, translucentDark);
            // Every view matching one of the selectors is padded through PaddingSListener.
            ViewQueries.of(parent).selectSelectors(null, statusBarPaddingS.value())
                    .foreach(PaddingSListener.of(activity));
            isApply = true;
        }
        //StatusBarMargin
        StatusBarMargin statusBarMargin = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarMargin.class);
        if (statusBarMargin != null && statusBarMargin.value().length > 0) {
            applyTranslucentIfNeeded(parent, translucent, translucentDark);
            // Every view matching one of the ids gets a margin through MarginListener.
            ViewQueries.of(parent).selectIds(null, statusBarMargin.value())
                    .foreach(MarginListener.of(activity));
            isApply = true;
        }
        //StatusBarMarginType
        StatusBarMarginType statusBarMarginType = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarMarginType.class);
        if (statusBarMarginType != null && statusBarMarginType.value().length > 0) {
            applyTranslucentIfNeeded(parent, translucent, translucentDark);
            ViewQueries.of(parent).selectTypes(statusBarMarginType.value())
                    .foreach(MarginTypeListener.of(activity));
            isApply = true;
        }
        //StatusBarMarginS
        StatusBarMarginS statusBarMarginS = AnnotationUtil.getAnnotation(parent.getClass(), Activity.class, StatusBarMarginS.class);
        if (statusBarMarginS != null && statusBarMarginS.value().length > 0) {
            applyTranslucentIfNeeded(parent, translucent, translucentDark);
            // Every view matching one of the selectors gets a margin through MarginSListener.
            ViewQueries.of(parent).selectSelectors(null, statusBarMarginS.value())
                    .foreach(MarginSListener.of(activity));
            isApply = true;
        }
        return isApply;
    }


    /**
     * The three margin helpers share one body, as do the three padding helpers below, so one query
     * kind can be changed by editing only its own helper.
     */
    static void applyMarginS(Activity activity, View v) {
        StatusBarUtils.addStatusBarMargin(activity, v);
    }

    static void applyMarginType(Activity activity, View v) {
        StatusBarUtils.addStatusBarMargin(activity, v);
    }

    static void applyMargin(Activity activity, View v) {
        StatusBarUtils.addStatusBarMargin(activity, v);
    }

    /**
     * All three padding helpers delegate to the same addStatusBarPadding call.
     */
    static void applyPaddingS(Activity activity, View v) {
        StatusBarUtils.addStatusBarPadding(activity, v);
    }


    static void applyPaddingType(Activity activity, View v) {
        StatusBarUtils.addStatusBarPadding(activity, v);
    }

    static void applyPadding(Activity activity, View v) {
        StatusBarUtils.addStatusBarPadding(activity, v);
    }

    /**
     * 未设置透明顶栏时，为 Activity 页面启用默认状态栏
     */
    private static void applyTranslucentIfNeeded(Pager parent
            , StatusBarTranslucent translucent, StatusBarTranslucentDark dark) {
        // Either tint annotation has already set the status bar up, so the default is skipped.
        if (translucent != null || dark != null) {
            return;
        }
        // The default applies only when the pager is itself an Activity or is hosted in an
        // AfFragmentActivity; any other host gets its views adjusted without it.
        if (parent instanceof Activity || parent.getActivity() instanceof AfFragmentActivity) {
            StatusBarUtils.applyStatusBar(parent.getActivity());
        }
    }
}
