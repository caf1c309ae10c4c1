/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.andframe.impl.pager.Progress;

/**
 * An action on a page: shows "正在<action>...", runs the work given to a(work) in the background,
 * then toasts "<action>成功" and runs the success callback, or toasts the failure. The work is set
 * after the task is posted, which the executor allows for.
 */
public class ActionTask extends AfHandlerTask {

    private final String action;
    private final Fragment pager;
    private WorkCallback work;
    private Runnable success;
    private final Progress progress = new Progress();

    public ActionTask(String action, Fragment pager) {
        this.action = action;
        this.pager = pager;
    }

    /** Sets the work; the result sets what runs on success. */
    public Success a(WorkCallback work) {
        this.work = work;
        return new Success();
    }

    public class Success {
        public void a(Runnable runnable) {
            success = runnable;
        }
    }

    @Override
    protected boolean c() {
        Activity activity = pager.getActivity();
        if (activity != null) {
            progress.show(activity, "正在" + action + "...");
        }
        return true;
    }

    @Override
    protected void f() {
        if (work != null) {
            work.a();
        }
    }

    @Override
    protected void e() {
        progress.hide();
        Activity activity = pager.getActivity();
        if (activity != null) {
            Toast.makeText(activity, k() ? action + "成功" : a(action + "失败"), Toast.LENGTH_SHORT).show();
        }
        if (k() && success != null) {
            success.run();
        }
    }
}
