package com.yx.worker.account;

final class RefreshRunnable implements Runnable {

    private final AccountAddFragment owner;

    private RefreshRunnable(AccountAddFragment owner) {
        this.owner = owner;
    }

    public static Runnable create(AccountAddFragment owner) {
        return new RefreshRunnable(owner);
    }

    @Override
    public void run() {
        owner.notifyAndFinish();
    }
}
