/*
 * Carries one Question in a public field set by the constructor.
 */
package com.yx.worker.holder;

import com.yx.worker.model.model3.Question;

public class QuestionAddedEvent {

    public Question question;

    public QuestionAddedEvent(Question question) {
        this.question = question;
    }
}
