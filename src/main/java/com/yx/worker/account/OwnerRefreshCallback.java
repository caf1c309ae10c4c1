package com.yx.worker.account;

/**
 * Adapter that forwards the framework callback a() to owner.submitQuestion().
 */
final class OwnerRefreshCallback implements com.andframe.b.d.c {
    private final QuestionAddFragment owner;
	private OwnerRefreshCallback(QuestionAddFragment owner) {
		this.owner = owner;
	}

	public static com.andframe.b.d.c create(QuestionAddFragment owner) {
		return new OwnerRefreshCallback(owner);
	}

	@Override
	public void a() {
		owner.submitQuestion();
	}
}
