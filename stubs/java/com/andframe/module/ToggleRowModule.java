/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.module;

import android.view.View;
import android.widget.Checkable;

import com.andframe.impl.Binder;

/** A toggle row: a click on the row flips its checkable view (or the row's selected state). */
public class ToggleRowModule extends AfViewModule {

    private Checkable checkable() {
        return Binder.find(getView(), Checkable.class);
    }

    public void a(boolean checked) {
        Checkable checkable = checkable();
        if (checkable != null) {
            checkable.setChecked(checked);
        } else {
            getView().setSelected(checked);
        }
    }

    public boolean a() {
        Checkable checkable = checkable();
        return checkable != null ? checkable.isChecked() : getView().isSelected();
    }

    /** The listener runs after the row has flipped. */
    public void a(View.OnClickListener listener) {
        Checkable checkable = checkable();
        if (checkable instanceof View && checkable != getView()) {
            ((View) checkable).setClickable(false);
        }
        getView().setOnClickListener(v -> {
            a(!a());
            listener.onClick(v);
        });
    }
}
