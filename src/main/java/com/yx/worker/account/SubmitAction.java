/*
 * WorkCallback whose a() sends the captured answer map through the fragment's submitItems, which
 * adds the activity id and the selected options. It is created in the submit click handler and
 * given to an ActionTask.
 */
package com.yx.worker.account;

import java.util.Map;

import com.andframe.task.WorkCallback;

final class SubmitAction implements WorkCallback {
    private final CampaignTestItemFragment fragment;
    /**
     * Raw Map, passed on unchanged as the Map<String, Object> argument of submitItems.
     */
    private final Map answers;

    private SubmitAction(CampaignTestItemFragment fragment, Map answers) {
        this.fragment = fragment;
        this.answers = answers;
    }

    public static WorkCallback create(CampaignTestItemFragment fragment, Map answers) {
        return new SubmitAction(fragment, answers);
    }

    @Override
    public void a() {
        fragment.submitItems(this.answers);
    }
}
