package com.yx.worker.account;

import com.yx.worker.model.model3.ServiceOrder;

/**
 * Task work that deletes one order on the server by its Id.
 */
final class ServiceOrderRemover implements com.andframe.b.d.c {

    private final ServiceOrder order;

    private ServiceOrderRemover(ServiceOrder order) {
        this.order = order;
    }

    public static com.andframe.b.d.c create(ServiceOrder order) {
        return new ServiceOrderRemover(order);
    }

    @Override
    public void a() {
        MineOrdersFragment.removeOrder(order);
    }
}
