/*
 * Shared, stateless callback whose a() calls the static SelectedServiceFragment.submitOrder;
 * getInstance always returns the same instance.
 */
package com.yx.worker.account;

import com.andframe.task.WorkCallback;

final class SubmitOrderCallback implements WorkCallback {

    private static final SubmitOrderCallback INSTANCE = new SubmitOrderCallback();

    private SubmitOrderCallback() {
    }

    public static WorkCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        SelectedServiceFragment.submitOrder();
    }
}
