/*
 * Work callback that, when the framework calls a(), passes the list captured at create time to
 * owner.submitAccounts.
 */
package com.yx.worker.account;

import java.util.List;

import com.andframe.task.WorkCallback;

final class SubmitAccountsCallback implements WorkCallback {

    private final AccountAddFragment owner;
    /**
     * Raw List kept by reference, so the caller's later changes to it are what a() submits.
     */
    private final List list;

    private SubmitAccountsCallback(AccountAddFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    public static WorkCallback create(AccountAddFragment owner, List list) {
        return new SubmitAccountsCallback(owner, list);
    }

    @Override
    public void a() {
        owner.submitAccounts(list);
    }
}
