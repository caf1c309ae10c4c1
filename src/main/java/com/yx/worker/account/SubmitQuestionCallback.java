/*
 * Instances come only from create, each bound for life to the one QuestionAddFragment it was
 * given.
 */
package com.yx.worker.account;

import com.andframe.task.WorkCallback;

/**
 * Adapter that forwards the framework callback a() to owner.submitQuestion().
 */
final class SubmitQuestionCallback implements WorkCallback {
    /**
     * Final, so a callback never moves to another fragment after create.
     */
    private final QuestionAddFragment owner;
	private SubmitQuestionCallback(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static WorkCallback create(QuestionAddFragment owner) {
		return new SubmitQuestionCallback(owner);
	}

	@Override
	public void a() {
		owner.submitQuestion();
	}
}
