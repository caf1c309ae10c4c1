/*
 * Client for the remote Question class: a paged listing of user questions, a question post and a
 * ReadQuestion call keyed by Id.
 */
package com.yx.worker.api.service;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.entity.UserQuestion;
import com.yx.worker.model.model3.Question;

import java.util.List;

/**
 * 提问数据获取
 */
@ClassName("Question")
public class QuestionApi extends BaseApi {

    @MethodName("GetUserQuestions")
    @OpenMethod
    public static List<UserQuestion> findUserQuestions(Page page) {
        return sendPaged("", page).b(UserQuestion.class);
    }

    @MethodName("PostQuestion")
    public static String postQuestion(Question question){
        return send(question).c();
    }

    @MethodName("ReadQuestion")
    @OpenMethod
    public static void readQuestion(Question question){
        // Posts &Id= plus the question's Id as the body; nothing from the reply is returned.
        send("&Id=" + question.Id).e();
    }

}
