/*
 * Evaluation calls: saving one with its author's Id, paged lists of evaluations a user received or
 * wrote, single lookups by job and worker or by order, and paged comments for any worker or
 * employer. Requests are either name=value strings or a model plus extra arguments, and replies
 * become models or lists.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.Job;
import com.yx.worker.model.OrderEvaluate;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.EmployerComment;
import com.yx.worker.model.entity.EvaluateForMe;
import com.yx.worker.model.entity.EvaluateForOther;
import com.yx.worker.model.entity.WorkerComment;

import java.util.List;

@ClassName("OrderEvaluate")
public class OrderEvaluateApi extends BaseApi {

    @MethodName("Save")
    public static void publish(OrderEvaluate evaluate, User user) {
        // sendWithArgs sends the evaluation together with an extra userId argument; the reply is
        // discarded, so the caller gets no Id or status back.
        sendWithArgs(evaluate, "userId", user.Id);
    }

    @MethodName("GetPageEvaluateForMeByUserId")
    public static List<EvaluateForMe> findPageEvaluateForMeByUser(User user, Page page) {
        return sendPaged("userId=" + user.Id, page).parseList(EvaluateForMe.class);
    }

    @MethodName("GetPageEvaluateForOtherByUserId")
    public static List<EvaluateForOther> findPageEvaluateForOtherByUser(User user, Page page) {
        return sendPaged("userId=" + user.Id, page).parseList(EvaluateForOther.class);
    }

    @MethodName("GetByJobIdAndWorkerId")
    public static OrderEvaluate findByJobAndWorkerId(Job job, String workerid) {
        // The worker Id is taken as a raw string, while the job Id comes from a Job object.
        return send("workerId=" + workerid + "&jobId=" + job.Id).parseModel(OrderEvaluate.class);
    }

    @MethodName("GetByOrderId")
    public static OrderEvaluate findByJobOrderId(String orderId) {
        return send("orderId=" + orderId).parseModel(OrderEvaluate.class);
    }

    /**
     * 获取某个工人的评价
     */
    @OpenMethod
    @MethodName("GetPageEvaluateByWorkerId")
    public static List<WorkerComment> findPageEvaluateByWorkerId(String workerid, Page page) {
        // Marked OpenMethod like the employer variant below, unlike the user-scoped lists above.
        return sendPaged("workerId=" + workerid, page).parseList(WorkerComment.class);
    }

    /**
     * 获取某个雇主的评价
     */
    @OpenMethod
    @MethodName("GetPageEvaluateByEmployerId")
    public static List<EmployerComment> findPageEvaluateByEmployerId(String employerId, Page page) {
        return sendPaged("employerId=" + employerId, page).parseList(EmployerComment.class);
    }
}
