package com.yx.worker.account;

import com.andframe.task.WorkCallback;
import com.yx.worker.model.model3.ServiceOrder;

/**
 * Task work that deletes one order on the server by its Id.
 */
final class ServiceOrderRemover implements WorkCallback {

    private final ServiceOrder order;

    private ServiceOrderRemover(ServiceOrder order) {
        this.order = order;
    }

    public static WorkCallback create(ServiceOrder order) {
        return new ServiceOrderRemover(order);
    }

    @Override
    public void a() {
        MineOrdersFragment.removeOrder(order);
    }
}
