/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl;

import android.content.res.Resources;
import android.graphics.Point;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.api.query.FluentViewQuery;
import com.andframe.api.query.ViewQuery;
import com.andframe.api.query.ViewRoot;
import com.andframe.api.query.handler.ViewVisitor;
import com.andframe.impl.viewer.RecyclerItemsViewer;
import com.andframe.util.AfDateFormat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/** The view query over a root: selection by id, type or view, then setters on every selected view. */
public class DefaultViewQuery implements FluentViewQuery<DefaultViewQuery>, ViewQuery {

    protected final ViewRoot root;
    protected List<View> views = new ArrayList<>();

    public DefaultViewQuery(ViewRoot root) {
        this.root = root;
        g();
    }

    public DefaultViewQuery self() {
        return this;
    }

    private View rootView() {
        return root == null ? null : root.getView();
    }

    private DefaultViewQuery select(List<View> selected) {
        views = selected;
        return this;
    }

    /** The view of this id under the root, the header and footer views of its lists included. */
    private View find(int id) {
        View root = rootView();
        if (root == null) {
            return null;
        }
        View view = root.findViewById(id);
        return view != null ? view : RecyclerItemsViewer.findExtraView(root, id);
    }

    private boolean isIdRes(int res) {
        View root = rootView();
        try {
            return root != null && "id".equals(root.getResources().getResourceTypeName(res));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private <V> DefaultViewQuery each(Class<V> type, Consumer<V> action) {
        for (View view : views) {
            if (type.isInstance(view)) {
                action.accept(type.cast(view));
            }
        }
        return this;
    }

    private DefaultViewQuery params(Consumer<ViewGroup.LayoutParams> action) {
        return each(View.class, view -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            action.accept(params);
            view.setLayoutParams(params);
        });
    }

    private DefaultViewQuery margin(Consumer<ViewGroup.MarginLayoutParams> action) {
        return params(params -> {
            if (params instanceof ViewGroup.MarginLayoutParams) {
                action.accept((ViewGroup.MarginLayoutParams) params);
            }
        });
    }

    private int dp(float dp) {
        View root = rootView();
        float density = root == null ? 1 : root.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // selection

    @Override
    public DefaultViewQuery a(Integer id, int... ids) {
        List<View> selected = new ArrayList<>();
        List<Integer> all = new ArrayList<>();
        if (id != null) {
            all.add(id);
        }
        for (int other : ids) {
            all.add(other);
        }
        for (int one : all) {
            View view = find(one);
            if (view != null) {
                selected.add(view);
            }
        }
        return select(selected);
    }

    @Override
    public DefaultViewQuery selectIds(Integer id, int... ids) {
        return a(id, ids);
    }

    @Override
    public DefaultViewQuery a(View... views) {
        return views.length == 0 ? g() : select(new ArrayList<>(Arrays.asList(views)));
    }

    @Override
    public DefaultViewQuery a(Class<?> type) {
        return selectTypes(type);
    }

    @Override
    public DefaultViewQuery ofType(Class<?> type) {
        return selectTypes(type);
    }

    @Override
    public DefaultViewQuery selectTypes(Class<?>... types) {
        View root = rootView();
        return select(root == null ? new ArrayList<>()
                : Binder.findAll(root, view -> Arrays.stream(types).anyMatch(type -> type.isInstance(view))));
    }

    /** A selector is the name of an id resource, with or without a leading '#'. */
    @Override
    public DefaultViewQuery selectSelectors(String selector, String... selectors) {
        View root = rootView();
        List<String> all = new ArrayList<>(Arrays.asList(selectors));
        if (selector != null) {
            all.add(0, selector);
        }
        int[] ids = new int[root == null ? 0 : all.size()];
        for (int i = 0; i < ids.length; i++) {
            String name = all.get(i).startsWith("#") ? all.get(i).substring(1) : all.get(i);
            ids[i] = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        }
        return a(null, ids);
    }

    @Override
    public DefaultViewQuery g() {
        View root = rootView();
        return select(root == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(root)));
    }

    @Override
    public DefaultViewQuery a(int res) {
        if (isIdRes(res)) {
            return a(Integer.valueOf(res), new int[0]);
        }
        return each(TextView.class, view -> view.setText(res));
    }

    @Override
    public DefaultViewQuery a(Object tag) {
        if (tag instanceof Integer && isIdRes((Integer) tag)) {
            return a((Integer) tag, new int[0]);
        }
        return each(View.class, view -> view.setTag(tag));
    }

    // visiting

    @Override
    public DefaultViewQuery foreach(ViewVisitor visitor) {
        return each(View.class, visitor::visit);
    }

    @Override
    public <V> DefaultViewQuery foreach(Class<V> type, ViewVisitor visitor) {
        return each(type, visitor::visit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V view() {
        return views.isEmpty() ? null : (V) views.get(0);
    }

    @Override
    public <V extends View> V a(int... index) {
        return b(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V b(int... index) {
        int i = index.length > 0 ? index[0] : 0;
        return i < views.size() ? (V) views.get(i) : null;
    }

    @Override
    public Point i() {
        View view = view();
        if (view == null) {
            return new Point();
        }
        if (view.getMeasuredHeight() == 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public Object d() {
        View view = view();
        return view == null ? null : view.getTag();
    }

    @Override
    public CharSequence e() {
        for (View view : views) {
            if (view instanceof TextView) {
                return ((TextView) view).getText();
            }
        }
        return null;
    }

    // text

    @Override
    public DefaultViewQuery a_(CharSequence text) {
        return each(TextView.class, view -> view.setText(text));
    }

    @Override
    public DefaultViewQuery a(String format, Object... args) {
        return a_(String.format(format, args));
    }

    @Override
    public DefaultViewQuery a(String pattern, Date date) {
        return a_(AfDateFormat.a(pattern, date));
    }

    @Override
    public DefaultViewQuery a(Date date) {
        return a_(date == null ? "" : AfDateFormat.c.format(date));
    }

    @Override
    public DefaultViewQuery b(String format, Object... args) {
        if (args.length == 0) {
            CharSequence text = e();
            args = new Object[]{text == null ? "" : text};
        }
        return a_(Html.fromHtml(String.format(format, args)));
    }

    @Override
    public DefaultViewQuery b(Date date) {
        return a_(date == null ? "" : AfDateFormat.b(date));
    }

    @Override
    public DefaultViewQuery c(String format, Object... args) {
        return each(TextView.class, view -> view.setHint(String.format(format, args)));
    }

    @Override
    public DefaultViewQuery c(int colorRes) {
        return each(TextView.class, view -> view.setTextColor(view.getResources().getColor(colorRes)));
    }

    @Override
    public DefaultViewQuery b(int color) {
        return each(TextView.class, view -> view.setTextColor(color));
    }

    // images and backgrounds

    @Override
    public DefaultViewQuery a(String url) {
        image(url);
        return this;
    }

    /** Shows the image through Universal Image Loader once the app has set it up. */
    @Override
    public ViewQuery image(String url) {
        if (url != null && ImageLoader.getInstance().isInited()) {
            each(ImageView.class, view -> ImageLoader.getInstance().displayImage(url, view));
        }
        return this;
    }

    public DefaultViewQuery imageUrl(String url) {
        image(url);
        return this;
    }

    @Override
    public DefaultViewQuery d(int drawableRes) {
        return each(ImageView.class, view -> view.setImageResource(drawableRes));
    }

    @Override
    public DefaultViewQuery f(int backgroundRes) {
        return each(View.class, view -> view.setBackgroundResource(backgroundRes));
    }

    // state

    @Override
    public DefaultViewQuery a(boolean enabled) {
        return each(View.class, view -> view.setEnabled(enabled));
    }

    @Override
    public DefaultViewQuery b(boolean selected) {
        return each(View.class, view -> view.setSelected(selected));
    }

    @Override
    public DefaultViewQuery d(boolean visible) {
        return e(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public DefaultViewQuery e(int visibility) {
        return each(View.class, view -> view.setVisibility(visibility));
    }

    @Override
    public DefaultViewQuery a() {
        return e(View.GONE);
    }

    @Override
    public DefaultViewQuery b() {
        return e(View.INVISIBLE);
    }

    @Override
    public DefaultViewQuery c() {
        return e(View.VISIBLE);
    }

    // listeners

    @Override
    public DefaultViewQuery a(View.OnClickListener listener) {
        return each(View.class, view -> view.setOnClickListener(listener));
    }

    @Override
    public DefaultViewQuery a(View.OnLongClickListener listener) {
        return each(View.class, view -> view.setOnLongClickListener(listener));
    }

    @Override
    @SuppressWarnings("unchecked")
    public DefaultViewQuery a(Adapter adapter) {
        return each(AdapterView.class, view -> view.setAdapter(adapter));
    }

    // sizes

    @Override
    public DefaultViewQuery g(int width) {
        return params(params -> params.width = width);
    }

    @Override
    public DefaultViewQuery h(int height) {
        return params(params -> params.height = height);
    }

    @Override
    public DefaultViewQuery a(float left) {
        return margin(params -> params.leftMargin = dp(left));
    }

    @Override
    public DefaultViewQuery b(float right) {
        return margin(params -> params.rightMargin = dp(right));
    }

    @Override
    public DefaultViewQuery c(float top) {
        return margin(params -> params.topMargin = dp(top));
    }

    @Override
    public DefaultViewQuery d(float bottom) {
        return margin(params -> params.bottomMargin = dp(bottom));
    }
}
