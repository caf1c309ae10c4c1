/*
 * Runnable that calls markSubmitted on the fragment it was created for; the submit click handler
 * gives it to an ActionTask after SubmitAction.
 */
package com.yx.worker.account;

final class MarkSubmittedTask implements Runnable {
    private final CampaignTestItemFragment fragment;

    private MarkSubmittedTask(CampaignTestItemFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(CampaignTestItemFragment fragment) {
        return new MarkSubmittedTask(fragment);
    }

    @Override
    public void run() {
        fragment.markSubmitted();
    }
}
