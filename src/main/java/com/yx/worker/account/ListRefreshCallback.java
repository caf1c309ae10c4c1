package com.yx.worker.account;

import java.util.List;

import com.andframe.task.WorkCallback;

final class ListRefreshCallback implements WorkCallback {

    private final AccountAddFragment owner;
    private final List list;

    private ListRefreshCallback(AccountAddFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    public static WorkCallback create(AccountAddFragment owner, List list) {
        return new ListRefreshCallback(owner, list);
    }

    @Override
    public void a() {
        owner.submitAccounts(list);
    }
}
