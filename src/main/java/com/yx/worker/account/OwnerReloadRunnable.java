package com.yx.worker.account;

/**
 * Runnable that calls owner.uploadImagesThenFinish() on whichever thread runs it.
 */
final class OwnerReloadRunnable implements Runnable {
    private final QuestionAddFragment owner;
	private OwnerReloadRunnable(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static Runnable create(QuestionAddFragment owner) {
		return new OwnerReloadRunnable(owner);
	}

	@Override
	public void run() {
		owner.uploadImagesThenFinish();
	}
}
