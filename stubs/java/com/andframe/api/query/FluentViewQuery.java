/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.query;

import android.graphics.Point;
import android.view.View;
import android.widget.Adapter;

import java.util.Date;

/**
 * The view query: each setter acts on every selected view and returns the query. A query starts
 * with its root view selected.
 */
public interface FluentViewQuery<T extends FluentViewQuery> {
    /** Selects the views of these ids under the root. */
    T a(Integer id, int... ids);

    T a(View... views);

    /** Selects the views of this type under the root. */
    T a(Class<?> type);

    /** Selects the root again. */
    T g();

    /** An id resource selects that view; any other resource (a string) becomes the text. */
    T a(int res);

    /** An Integer that is an id resource selects that view; anything else becomes the tag. */
    T a(Object tag);

    T a_(CharSequence text);

    T a(String format, Object... args);

    T a(String pattern, Date date);

    T a(Date date);

    /** Html text; with no args the current text is formatted into the pattern. */
    T b(String format, Object... args);

    /** The date as a time relative to now. */
    T b(Date date);

    /** The hint. */
    T c(String format, Object... args);

    /** Loads the image at this URL or local path. */
    T a(String url);

    T d(int drawableRes);

    T f(int backgroundRes);

    T c(int colorRes);

    T b(int color);

    T a(boolean enabled);

    T b(boolean selected);

    T d(boolean visible);

    T e(int visibility);

    /** Gone. */
    T a();

    /** Invisible. */
    T b();

    /** Visible. */
    T c();

    Object d();

    CharSequence e();

    T a(View.OnClickListener listener);

    T a(View.OnLongClickListener listener);

    T a(Adapter adapter);

    T g(int width);

    T h(int height);

    /** Margins in dp: left, right, top, bottom. */
    T a(float left);

    T b(float right);

    T c(float top);

    T d(float bottom);

    <V extends View> V a(int... index);

    <V extends View> V b(int... index);

    /** The measured size of the first view. */
    Point i();
}
