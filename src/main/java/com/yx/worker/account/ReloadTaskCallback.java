package com.yx.worker.account;

final class ReloadTaskCallback implements com.andframe.b.d.c {

    private static final ReloadTaskCallback INSTANCE = new ReloadTaskCallback();

    private ReloadTaskCallback() {
    }

    public static com.andframe.b.d.c getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        SelectedServiceFragment.submitOrder();
    }
}
