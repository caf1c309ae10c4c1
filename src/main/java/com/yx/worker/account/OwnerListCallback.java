package com.yx.worker.account;

import com.yx.worker.task.ImageUploadTask;

import java.util.List;

/**
 * Passes the upload result list unchanged to owner.uploadImages; the list is raw-typed, so its
 * element type is unchecked.
 */
final class OwnerListCallback implements ImageUploadTask.UploadCallback {
    private final QuestionAddFragment owner;
	private OwnerListCallback(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static ImageUploadTask.UploadCallback create(QuestionAddFragment owner) {
		return new OwnerListCallback(owner);
	}

	@Override
	public void onResult(List list) {
		owner.uploadImages(list);
	}
}
