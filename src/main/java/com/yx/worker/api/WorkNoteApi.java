/*
 * Client calls for work notes. Each static method posts to the remote class named by ClassName,
 * using the method's MethodName as the operation, and BaseApi adds the headers, cookies and error
 * conversion. The query methods send their filters as a query-style string body and take paging
 * from the Page.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.Job;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.User;
import com.yx.worker.model.WorkNote;
import com.yx.worker.model.entity.WorkNoteWidthImages;

import java.util.List;

@ClassName("WorkNote")
public class WorkNoteApi extends BaseApi {

    @MethodName("Save")
    public static String publish(WorkNote workNote) {
        return send(workNote).c();
    }

    @MethodName("GetPageByOrderId")
    public static List<WorkNoteWidthImages> findPageByJobOrder(JobOrder order, Page page) {
        // order must be non-null. Its Id is concatenated as it stands, so a null Id is sent as the
        // text null.
        return sendPaged("orderId=" + order.Id, page)
                .b(WorkNoteWidthImages.class);
    }

    @MethodName("GetPageByJobIdAndWorkerId")
    public static List<WorkNoteWidthImages> findPageByJobAndWorker(Job job,User worker,Page page) {
        return sendPaged("jobId=" + job.Id + "&workerId=" + worker.Id, page)
                .b(WorkNoteWidthImages.class);
    }
}
