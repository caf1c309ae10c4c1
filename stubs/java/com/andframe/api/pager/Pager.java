/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.pager;

import android.app.Activity;

import com.andframe.api.viewer.Viewer;

/** A page: an activity or a fragment. */
public interface Pager extends Viewer {
    Activity getActivity();
}
