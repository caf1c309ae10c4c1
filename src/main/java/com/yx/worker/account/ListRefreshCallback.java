package com.yx.worker.account;

import java.util.List;

final class ListRefreshCallback implements com.andframe.b.d.c {

    private final AccountAddFragment owner;
    private final List list;

    private ListRefreshCallback(AccountAddFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    public static com.andframe.b.d.c create(AccountAddFragment owner, List list) {
        return new ListRefreshCallback(owner, list);
    }

    @Override
    public void a() {
        owner.submitAccounts(list);
    }
}
