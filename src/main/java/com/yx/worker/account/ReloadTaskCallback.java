package com.yx.worker.account;

import com.andframe.task.WorkCallback;

final class ReloadTaskCallback implements WorkCallback {

    private static final ReloadTaskCallback INSTANCE = new ReloadTaskCallback();

    private ReloadTaskCallback() {
    }

    public static WorkCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        SelectedServiceFragment.submitOrder();
    }
}
