/*
 * Runnable that calls notifyAndFinish on the AccountAddFragment passed to create each time it
 * runs, on whichever thread runs it.
 */
package com.yx.worker.account;

final class NotifyAndFinishRunnable implements Runnable {

    private final AccountAddFragment owner;

    private NotifyAndFinishRunnable(AccountAddFragment owner) {
        this.owner = owner;
    }

    public static Runnable create(AccountAddFragment owner) {
        return new NotifyAndFinishRunnable(owner);
    }

    @Override
    public void run() {
        owner.notifyAndFinish();
    }
}
