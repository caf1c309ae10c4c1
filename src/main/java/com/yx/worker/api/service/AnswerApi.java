/*
 * Client for the remote Answer class: a paged answer lookup by question and an answer post.
 */
package com.yx.worker.api.service;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.entity.PageList;
import com.yx.worker.model.entity.UserAnswer;
import com.yx.worker.model.model3.Answer;
import com.yx.worker.model.model3.Question;

/**
 * 回答数据获取
 */
@ClassName("Answer")
public class AnswerApi extends BaseApi {

    @MethodName("GetAnswersByQuestionId")
    @OpenMethod
    public static PageList<UserAnswer> findAnswersByQuestion(Question question, Page page) {
        // Unlike the plain list queries, this returns a PageList whose total comes from the
        // response's total field, falling back to the item count. question must be non-null.
        return toPageList(sendPaged("&Id=" + question.Id,page),UserAnswer.class);
    }

    @MethodName("PostAnswer")
    public static String postAnswer(Answer answer){
        return send(answer).c();
    }
}
