/*
 * Service records a worker offers: saving, updating, deleting, listing a user's services, a sorted
 * paged search by profession, and a lookup by worker and profession. Add and update send the whole
 * Service and return the reply as a string.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.dictionary.SortOrder;
import com.yx.worker.model.Profession;
import com.yx.worker.model.Service;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.FindService;
import com.yx.worker.model.entity.MyService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ClassName("Service")
public class ServiceApi extends BaseApi {

    @MethodName("Save")
    public static String add(Service service) {
        return send(service).parseString();
    }

    @MethodName("Update")
    public static String update(Service service) {
        return send(service).parseString();
    }

    @MethodName("Delete")
    public static void delete(Service service) {
        // Only the Id is sent, and the reply is ignored.
        send("Id=" + service.Id);
    }

    @MethodName("GetListByUserId")
    public static List<MyService> findListByUser(User user) {
        return send("userId=" + user.Id).parseList(MyService.class);
    }

    @OpenMethod
    @MethodName("GetPageByProfessionId")
    public static List<FindService> findPagetByProfession(Profession profession, SortOrder order, Page page) {
        // Uses the same ordered arguments as the job search in JobApi, but with no search key.
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("professionId", profession.Id);
        args.put("sort", order.ordinal());
        args.put("sortBy", order.sortField);
        args.put("sortDir", order.direction);
        List<FindService> list = sendPaged(args, page).parseList(FindService.class);
        // Each returned item gets its Profession set to the requested profession's Name,
        // overwriting whatever the reply held; an empty list passes through unchanged.
        for (FindService item : list) {
            item.Profession = profession.Name;
        }
        return list;
    }

    @MethodName("GetByWorkerIdAndProfessionId")
    public static Service findByWorkerAndProfession(User user, Profession profession) {
        return send("workerId=" + user.Id + "&professionId=" + profession.Id).parseModel(Service.class);
    }
}
