/*
 * Runnable that calls clearAndClose on the SelectedServiceFragment passed to create each time it
 * runs; create is the only way to build one.
 */
package com.yx.worker.account;

final class ClearAndCloseRunnable implements Runnable {

    private final SelectedServiceFragment holder;

    private ClearAndCloseRunnable(SelectedServiceFragment holder) {
        this.holder = holder;
    }

    public static Runnable create(SelectedServiceFragment holder) {
        return new ClearAndCloseRunnable(holder);
    }

    @Override
    public void run() {
        holder.clearAndClose();
    }
}
