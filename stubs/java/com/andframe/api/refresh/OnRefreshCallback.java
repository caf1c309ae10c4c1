/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.refresh;

/** Starts a refresh; true means the caller calls finishRefresh() when it ends. */
public interface OnRefreshCallback {
    boolean startRefresh();
}
