/*
 * Client calls for work tracks, routed through BaseApi to the remote WorkTrack class, with each
 * method's MethodName as the operation. Save and the sign-in, sign-out and finish calls post a
 * WorkTrack as the body. The record lookups post a query-style string such as jobId=3&workerId=8,
 * with no paging.
 */
package com.yx.worker.api;

import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.Job;
import com.yx.worker.model.User;
import com.yx.worker.model.WorkTrack;

import java.util.List;

@ClassName("WorkTrack")
public class WorkTrackApi extends BaseApi {

    @MethodName("Save")
    public static String trackAddress(WorkTrack track) {
        return send(track).c();
    }

    @MethodName("GetAllRecordByJobIdAndWorkerId")
    public static List<WorkTrack> findAllRecordByJobAndWorker(Job job, User worker) {
        // Neither argument may be null, since their Id fields are read directly.
        String param = "jobId=" + job.Id + "&workerId=" + worker.Id;
        return send(param)
                .b(WorkTrack.class);
    }

    @MethodName("BeginConstruction")
    public static List<WorkTrack> beginConstruction(WorkTrack track) {
        return send(track)
                .b(WorkTrack.class);
    }

    @MethodName("SignIn")
    public static WorkTrack signIn(WorkTrack track) {
        return send(track).a(WorkTrack.class);
    }

    @MethodName("SignOut")
    public static WorkTrack signOut(WorkTrack track) {
        return send(track).a(WorkTrack.class);
    }

    @MethodName("Finish")
    public static WorkTrack finish(WorkTrack track) {
        return send(track).a(WorkTrack.class);
    }

    @MethodName("GetAllRecordByDayAndOrderId")
    public static List<WorkTrack> findAllRecordByDayAndOrderId(String day, String orderId) {
        // String.format writes a null day or orderId as the text null rather than failing.
        String param = String.format("day=%s&orderId=%s",day,orderId);
        return send(param)
                .b(WorkTrack.class);
    }
}
