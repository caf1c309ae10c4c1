package com.yx.worker.account;

import com.yx.worker.task.ImageUploadTask;

/**
 * When the image upload finishes, calls owner.uploadImagesThenFinish(), the same target as
 * UploadImagesThenFinishRunnable.
 */
final class UploadImagesThenFinishListener implements ImageUploadTask.UploadFinishListener {
    private final QuestionAddFragment owner;
	private UploadImagesThenFinishListener(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static ImageUploadTask.UploadFinishListener create(QuestionAddFragment owner) {
		return new UploadImagesThenFinishListener(owner);
	}

	@Override
	public void onFinish() {
		owner.uploadImagesThenFinish();
	}
}
