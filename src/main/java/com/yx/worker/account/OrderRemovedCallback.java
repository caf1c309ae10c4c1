/*
 * Runnable that removes one fixed ServiceOrder from MineOrdersFragment's list through
 * removeFromList. Instances come only from create.
 */
package com.yx.worker.account;

import com.yx.worker.model.model3.ServiceOrder;

final class OrderRemovedCallback implements Runnable {

    private final MineOrdersFragment owner;
    private final ServiceOrder order;

    private OrderRemovedCallback(MineOrdersFragment fragment, ServiceOrder order) {
        owner = fragment;
        this.order = order;
    }

    public static Runnable create(MineOrdersFragment owner, ServiceOrder order) {
        return new OrderRemovedCallback(owner, order);
    }

    @Override
    public void run() {
        owner.removeFromList(order);
    }
}
