package com.yx.worker.account;

import com.yx.worker.task.ImageUploadTask;

import java.util.List;

/**
 * Passes the upload result list unchanged to deleteUploadedImages; the list is raw-typed, so its
 * element type is unchecked.
 */
final class DeleteUploadedImagesCallback implements ImageUploadTask.UploadCallback {
    private final QuestionAddFragment owner;
	private DeleteUploadedImagesCallback(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static ImageUploadTask.UploadCallback create(QuestionAddFragment owner) {
		return new DeleteUploadedImagesCallback(owner);
	}

	@Override
	public void onResult(List list) {
		owner.deleteUploadedImages(list);
	}
}
