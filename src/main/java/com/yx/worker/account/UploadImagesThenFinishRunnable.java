/*
 * Runnable form of the same target as UploadImagesThenFinishListener; instances come only from
 * create, each bound to one QuestionAddFragment.
 */
package com.yx.worker.account;

/**
 * Runnable that calls owner.uploadImagesThenFinish() on whichever thread runs it.
 */
final class UploadImagesThenFinishRunnable implements Runnable {
    private final QuestionAddFragment owner;
	private UploadImagesThenFinishRunnable(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static Runnable create(QuestionAddFragment owner) {
		return new UploadImagesThenFinishRunnable(owner);
	}

	@Override
	public void run() {
		owner.uploadImagesThenFinish();
	}
}
