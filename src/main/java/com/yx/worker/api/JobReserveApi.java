/*
 * Reservation calls between workers and employers: creating a reserve on a job from either side,
 * accepting or declining one, and reading reserves by job or by reserve Id. Each method
 * concatenates Ids and values into a query string, sends it, and parses the reply into a
 * JobReserve, a JobOrder or a reserve view model.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.Job;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.EmployerReserve;
import com.yx.worker.model.entity.Reserve;
import com.yx.worker.model.entity.WorkerReserve;

import java.util.List;

@ClassName("JobReserve")
public class JobReserveApi extends BaseApi {

    @MethodName("ReserviceByWorker")
    public static JobReserve reserviceByWorker(User user, Job job, int price, String priceUnit) {
        // price is an int, so it goes out as whole digits, e.g. 150 becomes "price=150"; priceUnit
        // is appended as given.
        return send("workerId=" + user.Id + "&jobId=" + job.Id + "&price=" + price + "&priceUnit=" + priceUnit).parseModel(JobReserve.class);
    }

    @MethodName("DealWidthByWorkerIdAndReserveId")
    public static JobOrder dealWidthByWorkerAndReserve(User user, JobReserve reserve, Boolean accept) {
        // accept is a boxed Boolean, so true, false and null go out as "true", "false" and "null".
        return send("workerId=" + user.Id + "&reserveId=" + reserve.Id + "&accept=" + accept).parseModel(JobOrder.class);
    }


    @MethodName("ReserviceByEmployer")
    public static JobReserve reserviceByEmployer(User user, Job job) {
        // Only the user's Id, sent under workerId, and the job Id go out here; no price is passed.
        return send("workerId=" + user.Id + "&jobId=" + job.Id).parseModel(JobReserve.class);
    }


    @MethodName("DealWidthByEmployerIdAndServiceId")
    public static JobOrder dealWidthByEmployerAndService(User user, JobReserve reserve, Boolean accept) {
        return send("employerId=" + user.Id + "&reserveId=" + reserve.Id + "&accept=" + accept).parseModel(JobOrder.class);
    }


    @MethodName("GetPageForEmployerByJobId")
    public static List<Reserve> findPageForEmployerByJobId(String jobid, Page page) {
        return sendPaged("jobId=" + jobid, page).parseList(Reserve.class);
    }


    @MethodName("GetWorkerReserveByReserveId")
    public static WorkerReserve findWorkerReserveByReserveId(String jobReserveId) {
        return send("reserveId=" + jobReserveId).parseModel(WorkerReserve.class);
    }


    @MethodName("GetEmployerReserveByReserveId")
    public static EmployerReserve findEmployerReserveByReserveId(String jobReserveId) {
        return send("reserveId=" + jobReserveId).parseModel(EmployerReserve.class);
    }


}
