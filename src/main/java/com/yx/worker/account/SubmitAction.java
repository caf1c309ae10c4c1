package com.yx.worker.account;

import java.util.Map;

/**
 * Sends the answers gathered at click time. The map is held, not copied.
 */
final class SubmitAction implements com.andframe.b.d.c {
    private final CampaignTestItemFragment fragment;
    private final Map answers;

    private SubmitAction(CampaignTestItemFragment fragment, Map answers) {
        this.fragment = fragment;
        this.answers = answers;
    }

    public static com.andframe.b.d.c create(CampaignTestItemFragment fragment, Map answers) {
        return new SubmitAction(fragment, answers);
    }

    @Override
    public void a() {
        fragment.submitItems(this.answers);
    }
}
