package com.yx.worker.account;

import com.yx.worker.task.ImageUploadTask;

/**
 * When the image upload finishes, calls owner.uploadImagesThenFinish(), the same target as
 * OwnerReloadRunnable.
 */
final class OwnerReloadCallback implements ImageUploadTask.UploadFinishListener {
    private final QuestionAddFragment owner;
	private OwnerReloadCallback(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static ImageUploadTask.UploadFinishListener create(QuestionAddFragment owner) {
		return new OwnerReloadCallback(owner);
	}

	@Override
	public void onFinish() {
		owner.uploadImagesThenFinish();
	}
}
