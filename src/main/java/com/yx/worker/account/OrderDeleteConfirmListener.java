/*
 * Dialog button listener that hands one fixed ServiceOrder, plus the dialog and the pressed
 * button, to MineOrdersFragment.deleteOrder. Instances come only from create, since the
 * constructor is private.
 */
package com.yx.worker.account;

import android.content.DialogInterface;

import com.yx.worker.model.model3.ServiceOrder;

final class OrderDeleteConfirmListener implements DialogInterface.OnClickListener {

    private final MineOrdersFragment owner;
    private final ServiceOrder order;

    private OrderDeleteConfirmListener(MineOrdersFragment fragment, ServiceOrder order) {
        owner = fragment;
        this.order = order;
    }

    public static DialogInterface.OnClickListener create(MineOrdersFragment owner, ServiceOrder order) {
        return new OrderDeleteConfirmListener(owner, order);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteOrder(order, dialog, which);
    }
}
