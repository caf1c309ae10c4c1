/*
 * Job endpoints: publishing a job with its map point split out, deleting and finishing by job Id,
 * a sorted search by profession, and paged hire and work record lists for a user. Most arguments
 * are concatenated query strings; the search hands an ordered map to sendPaged instead.
 */
package com.yx.worker.api;

import android.text.TextUtils;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.dictionary.SortOrder;
import com.yx.worker.model.Geometry;
import com.yx.worker.model.Job;
import com.yx.worker.model.Profession;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.FindJob;
import com.yx.worker.model.entity.HireRecord;
import com.yx.worker.model.entity.WorkRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ClassName("Job")
public class JobApi extends BaseApi {

    @MethodName("Save")
    public static String publish(Job job) {
        // The point's well-known text is read before the field is cleared; a null
        // WorkPlaceBaiduLngLat or Geometry throws NullPointerException here, before anything is
        // sent.
        String pointstring = job.WorkPlaceBaiduLngLat.Geometry.WellKnownText;
        Geometry geometry = job.WorkPlaceBaiduLngLat;
        // sent as a separate argument, restored afterwards
        job.WorkPlaceBaiduLngLat = null;
        try {
            return sendWithArgs(job, "BaiduLngLat", pointstring).parseString();
        } finally {
            job.WorkPlaceBaiduLngLat = geometry;
        }
    }

    @MethodName("Delete")
    public static String delete(Job job) {
        return send("jobId=" + job.Id).parseString();
    }

    @MethodName("Finish")
    public static String finish(Job job) {
        return send("jobId=" + job.Id).parseString();
    }

    @OpenMethod
    @MethodName("GetPageByProfessionId")
    public static List<FindJob> findPageByPrfession(Profession profession, String sort, SortOrder order, Page page) {
        // LinkedHashMap keeps insertion order, so arguments reach sendPaged in the order put
        // below. The "sort" argument carries order.ordinal(), e.g. 2 for the third SortOrder
        // constant, while the sort string goes under "key" only when it is neither null nor empty.
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("professionId", profession.Id);
        args.put("sort", order.ordinal());
        args.put("sortBy", order.sortField);
        args.put("sortDir", order.direction);
        if (!TextUtils.isEmpty(sort)) {
            args.put("key", sort);
        }
        return sendPaged(args, page).parseList(FindJob.class);
    }

    @MethodName("GetPageHireRecordByEmployerId")
    public static List<HireRecord> findPageHireRecordByUser(User user, Page page) {
        return sendPaged("employerId=" + user.Id, page).parseList(HireRecord.class);
    }

    @MethodName("GetPageWorkRecordByWorkerId")
    public static List<WorkRecord> findPageWorkRecordByUser(User user, Page page) {
        return sendPaged("workerId=" + user.Id, page).parseList(WorkRecord.class);
    }

    @MethodName("GetListByEmployerIdAndProfessionId")
    public static List<Job> findListByEmployerAndProfession(User user, Profession profession) {
        return send("employerId=" + user.Id + "&professionId=" + profession.Id).parseList(Job.class);
    }
}
