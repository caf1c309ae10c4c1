/*
 * Queries keyed on job, user, service and profession Ids: orders of a job, paged supervision
 * lists, tracked orders, supervision groups, and the relation records between a worker and a job
 * or between an employer and a service. Each method joins "name=value" pairs with "&", sends them
 * through send or sendPaged, and parses the reply as a list or a single model.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.Job;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.Service;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.HireSupervision;
import com.yx.worker.model.entity.Order;
import com.yx.worker.model.entity.RelationForEmployerAndService;
import com.yx.worker.model.entity.RelationForWorkerAndJob;
import com.yx.worker.model.entity.SupervisionGroup;

import java.util.List;

@ClassName("JobOrder")
public class JobOrderApi extends BaseApi {

    @MethodName("GetAllByJobId")
    public static List<Order> findAllByJob(Job job) {
        return send("jobId=" + job.Id).parseList(Order.class);
    }


    @MethodName("GetSupervisionByUserId")
    public static List<HireSupervision> findSupervisionByUser(User user, Page page) {
        return sendPaged("userId=" + user.Id, page).parseList(HireSupervision.class);
    }

    @MethodName("GetSupervisionByUserIdAndProfessionId")
    public static List<HireSupervision> findSupervisionByUserAndProfessionId(User user, String professionId, Page page) {
        return sendPaged("userId=" + user.Id + "&professionId=" + professionId, page).parseList(HireSupervision.class);
    }

    @MethodName("GetTrackServiceByUserId")
    public static List<JobOrder> findTrackServiceByUser(User user) {
        // WorkTrackManager calls this to load the orders it records locations for, and the result
        // replaces its whole list.
        return send("userId=" + user.Id).parseList(JobOrder.class);
    }

    @MethodName("GetSupervisionGroupByUserId")
    public static List<SupervisionGroup> findSupervisionGroupByUser(User user) {
        return send("userId=" + user.Id).parseList(SupervisionGroup.class);
    }

    @MethodName("GetRelationByWorkerIdAndJobId")
    public static RelationForWorkerAndJob findRelationForWorkerAndJob(User user, Job job) {
        // The user goes out as workerId with the job Id after it, e.g. user "7" and job "9" give
        // "workerId=7&jobId=9".
        return send("workerId=" + user.Id + "&jobId=" + job.Id).parseModel(RelationForWorkerAndJob.class);
    }

    @MethodName("GetRelationByEmployerIdAndServiceId")
    public static RelationForEmployerAndService findRelationForEmployerAndService(User user, Service service) {
        return send("employerId=" + user.Id + "&serviceId=" + service.Id).parseModel(RelationForEmployerAndService.class);
    }

}
