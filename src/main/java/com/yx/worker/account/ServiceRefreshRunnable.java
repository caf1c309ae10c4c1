package com.yx.worker.account;

final class ServiceRefreshRunnable implements Runnable {

    private final SelectedServiceFragment holder;

    private ServiceRefreshRunnable(SelectedServiceFragment holder) {
        this.holder = holder;
    }

    public static Runnable create(SelectedServiceFragment holder) {
        return new ServiceRefreshRunnable(holder);
    }

    @Override
    public void run() {
        holder.clearAndClose();
    }
}
