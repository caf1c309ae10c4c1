// Backend stand-in: the Service, Job, JobReserve, JobOrder and Contacts API groups ($c).
package backend;

import backend.Store.Job;
import backend.Store.Order;
import backend.Store.Reserve;
import backend.Store.Service;
import backend.Store.Track;
import backend.Store.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class Market {

    private Market() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("Service", "Save", r -> {
            Service v = r.bind(new Service());
            v.Id = s.id();
            v.UserId = r.user().Id;
            if (s.profession(v.ProfessionId) == null) {
                throw new Backend.Fail("请选择工种");
            }
            if (service(s, v.UserId, v.ProfessionId) != null) {
                throw new Backend.Fail("您已经添加过这个工种的服务");
            }
            s.services.add(v);
            return v.Id;
        });
        b.on("Service", "Update", r -> {
            Service v = ownService(s, r);
            String id = v.Id, profession = v.ProfessionId;
            r.bind(v).Id = id;
            v.UserId = r.user().Id;
            if (!profession.equals(v.ProfessionId) && service(s, v.UserId, v.ProfessionId) != null) {
                v.ProfessionId = profession;
                throw new Backend.Fail("您已经添加过这个工种的服务");
            }
            return v.Id;
        });
        b.on("Service", "Delete", r -> s.services.remove(ownService(s, r)));
        b.on("Service", "GetListByUserId", r -> map(Store.where(s.services, v -> Store.eq(v.UserId, r.str("userId"))),
                v -> s.with(s.json(v), "Profession", s.profession(v.ProfessionId))));
        b.on("Service", "GetPageByProfessionId", r -> {
            List<Service> list = Store.newest(Store.where(s.services, v -> Store.eq(v.ProfessionId, r.str("professionId"))));
            sort(list, r.num("sort", 0), v -> place(s, v.UserId), v -> v.Price, v -> s.user(v.UserId).ServiceScoreAvg, r.here());
            return r.page(map(list, v -> s.findService(v, r.here())));
        });
        b.on("Service", "GetByWorkerIdAndProfessionId", r -> service(s, r.str("workerId"), r.str("professionId")));

        b.on("Job", "Save", r -> {
            Job j = r.bind(new Job());
            j.Id = s.id();
            j.EmployerId = r.user().Id;
            j.Time = new Date();
            j.Ended = false;
            j.WorkPlaceBaiduLngLat = Store.Geo.parse(r.raw("BaiduLngLat"));
            if (s.profession(j.ProfessionId) == null) {
                throw new Backend.Fail("请选择工种");
            }
            s.jobs.add(j);
            for (Service v : s.services) {
                if (Store.eq(v.ProfessionId, j.ProfessionId) && !Store.eq(v.UserId, j.EmployerId)) {
                    s.message(v.UserId, 1, j.Id, "新工作：" + title(s, j) + "，" + j.WorkPlace);
                }
            }
            return j.Id;
        });
        b.on("Job", "Delete", r -> {
            Job j = ownJob(s, r, r.str("jobId"));
            if (!Store.where(s.orders, o -> Store.eq(o.JobId, j.Id)).isEmpty()) {
                throw new Backend.Fail("工作已有订单，不能删除");
            }
            s.jobs.remove(j);
            s.reserves.removeIf(v -> Store.eq(v.JobId, j.Id));
            return j.Id;
        });
        b.on("Job", "Finish", r -> {
            Job j = ownJob(s, r, r.str("jobId"));
            j.Ended = true;
            s.orders.forEach(o -> o.Ended |= Store.eq(o.JobId, j.Id));
            return j.Id;
        });
        b.on("Job", "GetPageByProfessionId", r -> {
            String key = r.str("key");
            List<Job> list = Store.newest(Store.where(s.jobs, j -> !j.Ended && Store.eq(j.ProfessionId, r.str("professionId"))
                    && (key == null || (j.Description + " " + j.WorkPlace).contains(key))));
            sort(list, r.num("sort", 0), j -> j.WorkPlaceBaiduLngLat, j -> j.Price, j -> s.user(j.EmployerId).EmployerScoreAvg, r.here());
            return r.page(map(list, s::findJob));
        });
        b.on("Job", "GetPageHireRecordByEmployerId", r -> r.page(map(Store.newest(Store.where(s.jobs,
                j -> Store.eq(j.EmployerId, r.str("employerId")))), j -> s.with(s.json(j), "Profession", s.profession(j.ProfessionId)))));
        b.on("Job", "GetPageWorkRecordByWorkerId", r -> {
            User w = s.user(r.str("workerId"));
            List<JsonObject> list = new ArrayList<>();
            for (Order o : Store.newest(Store.where(s.orders, o -> w != null && Store.eq(o.UserId, w.Id)))) {
                Job j = s.find(s.jobs, o.JobId);
                User e = j == null ? null : s.user(j.EmployerId);
                if (e != null) {
                    list.add(s.with(s.findJob(j), "OrderEnded", o.Ended, "OrderId", o.Id, "EmployerScoreTotal", e.EmployerScoreTotal,
                            "EmployerEvaluateCount", e.EmployerEvaluateCount, "ServiceScoreAvg", w.ServiceScoreAvg,
                            "ServiceEvaluateTimes", w.ServiceEvaluateTimes, "ServiceScoreTotal", w.ServiceScoreTotal));
                }
            }
            return r.page(list);
        });
        b.on("Job", "GetListByEmployerIdAndProfessionId", r -> Store.newest(Store.where(s.jobs, j -> !j.Ended
                && Store.eq(j.EmployerId, r.str("employerId")) && Store.eq(j.ProfessionId, r.str("professionId")))));

        b.on("JobReserve", "ReserviceByWorker", r -> {
            User w = r.user();
            Job j = openJob(s, r.str("jobId"), w);
            Reserve v = reserve(s, j, w.Id, true, r.num("price", 0), r.str("priceUnit"));
            s.message(j.EmployerId, 3, v.Id, Store.name(w) + "预约了您的工作：" + title(s, j));
            return v;
        });
        b.on("JobReserve", "ReserviceByEmployer", r -> {
            User w = s.user(r.str("workerId"));
            Job j = ownJob(s, r, r.str("jobId"));
            openJob(s, j.Id, w);
            Reserve v = reserve(s, j, w.Id, false, j.Price == null ? 0 : j.Price, j.PriceUnit);
            s.message(w.Id, 5, v.Id, Store.name(r.user()) + "邀请您参加工作：" + title(s, j));
            return v;
        });
        b.on("JobReserve", "DealWidthByWorkerIdAndReserveId", r -> {
            Reserve v = s.get(s.reserves, r.str("reserveId"), "预约");
            if (!Store.eq(v.WorkerId, r.user().Id)) {
                throw new Backend.Fail("这不是您的预约");
            }
            v.WorkerHandleTime = new Date();
            v.WorkerAccepted = r.bool("accept");
            Job j = s.get(s.jobs, v.JobId, "工作");
            s.message(j.EmployerId, 6, v.Id, Store.name(r.user()) + (v.WorkerAccepted ? "接受" : "拒绝") + "了您的工作邀请：" + title(s, j));
            return deal(s, v);
        });
        b.on("JobReserve", "DealWidthByEmployerIdAndServiceId", r -> {
            Reserve v = s.get(s.reserves, r.str("reserveId"), "预约");
            Job j = ownJob(s, r, v.JobId);
            v.EmployerHandleTime = new Date();
            v.EmployerAccepted = r.bool("accept");
            s.message(v.WorkerId, 4, v.Id, Store.name(r.user()) + (v.EmployerAccepted ? "接受" : "拒绝") + "了您的预约：" + title(s, j));
            return deal(s, v);
        });
        b.on("JobReserve", "GetPageForEmployerByJobId", r -> {
            List<JsonObject> list = new ArrayList<>();
            Job j = s.find(s.jobs, r.str("jobId"));
            for (Reserve v : Store.newest(Store.where(s.reserves, v -> j != null && Store.eq(v.JobId, j.Id)))) {
                Service service = service(s, v.WorkerId, j.ProfessionId);
                list.add(Store.merge(s.with(s.json(v), "ServiceId", service == null ? null : service.Id), s.person(s.user(v.WorkerId))));
            }
            return r.page(list);
        });
        b.on("JobReserve", "GetWorkerReserveByReserveId", r -> {
            Reserve v = s.find(s.reserves, r.str("reserveId"));
            Job j = v == null ? null : s.find(s.jobs, v.JobId);
            return j == null ? null : s.with(s.json(v), "ServiceInfo", serviceInfo(s, v.WorkerId, j.ProfessionId, r.here()),
                    "Job", j, "Order", s.orderOf(j.Id, v.WorkerId));
        });
        b.on("JobReserve", "GetEmployerReserveByReserveId", r -> {
            Reserve v = s.find(s.reserves, r.str("reserveId"));
            Job j = v == null ? null : s.find(s.jobs, v.JobId);
            return j == null ? null : s.with(s.json(v), "EmployerInfo", s.with(s.person(s.user(j.EmployerId)), "Status",
                    s.status(j.EmployerId)), "Job", j, "Order", s.orderOf(j.Id, v.WorkerId));
        });

        b.on("JobOrder", "GetAllByJobId", r -> map(Store.where(s.orders, o -> Store.eq(o.JobId, r.str("jobId"))), s::order));
        b.on("JobOrder", "GetSupervisionByUserId", r -> r.page(supervision(s, r, null)));
        b.on("JobOrder", "GetSupervisionByUserIdAndProfessionId", r -> r.page(supervision(s, r, r.str("professionId"))));
        b.on("JobOrder", "GetTrackServiceByUserId", r -> Store.where(s.orders,
                o -> Store.eq(o.UserId, r.str("userId")) && !o.Ended && s.lastTrack(o, 4) != null));
        b.on("JobOrder", "GetSupervisionGroupByUserId", r -> groups(s, map(supervision(s, r, null), o -> o.get("ProfessionId").getAsString())));
        b.on("JobOrder", "GetRelationByWorkerIdAndJobId", r -> {
            Job j = s.find(s.jobs, r.str("jobId"));
            String w = r.str("workerId");
            if (j == null) {
                return null;
            }
            Map<String, Object> relation = new LinkedHashMap<>();
            relation.put("Job", s.findJob(j));
            relation.put("Service", service(s, w, j.ProfessionId));
            relation.put("JobOrder", s.orderOf(j.Id, w));
            relation.put("JobReserve", latest(s, j.Id, w));
            return relation;
        });
        b.on("JobOrder", "GetRelationByEmployerIdAndServiceId", r -> {
            Service v = s.get(s.services, r.str("serviceId"), "服务");
            String e = r.str("employerId");
            Predicate<String> between = jobId -> s.find(s.jobs, jobId) != null && Store.eq(s.find(s.jobs, jobId).EmployerId, e);
            Map<String, Object> relation = new LinkedHashMap<>();
            relation.put("JobOrders", Store.newest(Store.where(s.orders, o -> Store.eq(o.UserId, v.UserId) && between.test(o.JobId))));
            relation.put("JobReserves", Store.newest(Store.where(s.reserves, o -> Store.eq(o.WorkerId, v.UserId) && between.test(o.JobId))));
            relation.put("Service", s.findService(v, r.here()));
            relation.put("WorkerInfo", workerInfo(s, v, r.here()));
            return relation;
        });

        b.on("Contacts", "GetPageByUserId", r -> r.page(new ArrayList<>(contacts(s, r.str("userId"), null).values())));
        b.on("Contacts", "GetPageByUserIdAndProfessionId", r -> r.page(new ArrayList<>(
                contacts(s, r.str("userId"), r.str("professionId")).values())));
        b.on("Contacts", "GetContactsGroupByUser", r -> {
            List<String> professions = new ArrayList<>();
            for (JsonObject p : s.seed.Professions) {
                String id = p.get("Id").getAsString();
                contacts(s, r.str("userId"), id).values().forEach(c -> professions.add(id));
            }
            return groups(s, professions);
        });
    }

    static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        list.forEach(t -> out.add(f.apply(t)));
        return out;
    }

    /** Sorts by sort 0 nearest to here, 1 cheapest, 2 best score; rows without a value go last. */
    private static <T> void sort(List<T> list, int sort, Function<T, Store.Geo> place, Function<T, Integer> price,
                                 Function<T, Float> score, double[] here) {
        Function<T, Double> key = sort == 0 ? t -> value(Store.distance(here, place.apply(t)))
                : sort == 1 ? t -> value(price.apply(t)) : t -> -(double) score.apply(t);
        list.sort(Comparator.comparing(key));
    }

    private static double value(Integer n) {
        return n == null ? Double.MAX_VALUE : n;
    }

    private static Store.Geo place(Store s, String userId) {
        User u = s.user(userId);
        return u == null ? null : u.WorkPlaceBaiduLngLat;
    }

    static Service service(Store s, String userId, String professionId) {
        for (Service v : s.services) {
            if (Store.eq(v.UserId, userId) && Store.eq(v.ProfessionId, professionId)) {
                return v;
            }
        }
        return null;
    }

    /** The worker's service for the profession with the worker's data; without one, the worker alone. */
    static JsonObject serviceInfo(Store s, String workerId, String professionId, double[] here) {
        Service v = service(s, workerId, professionId);
        if (v == null) {
            v = new Service();
            v.UserId = workerId;
            v.ProfessionId = professionId;
        }
        return s.findService(v, here);
    }

    private static Service ownService(Store s, Req r) {
        Service v = s.get(s.services, r.str("Id"), "服务");
        if (!Store.eq(v.UserId, r.user().Id)) {
            throw new Backend.Fail("这不是您的服务");
        }
        return v;
    }

    private static Job ownJob(Store s, Req r, String jobId) {
        Job j = s.get(s.jobs, jobId, "工作");
        if (!Store.eq(j.EmployerId, r.user().Id)) {
            throw new Backend.Fail("这不是您发布的工作");
        }
        return j;
    }

    /** A job that the worker may still be reserved for. */
    private static Job openJob(Store s, String jobId, User worker) {
        Job j = s.get(s.jobs, jobId, "工作");
        if (worker == null || j.Ended || Store.eq(j.EmployerId, worker.Id)) {
            throw new Backend.Fail(worker == null ? "工人不存在" : j.Ended ? "工作已经结束" : "不能预约自己的工作");
        }
        if (s.orderOf(j.Id, worker.Id) != null) {
            throw new Backend.Fail("已经有这个工作的订单");
        }
        return j;
    }

    private static Reserve latest(Store s, String jobId, String workerId) {
        Reserve last = null;
        for (Reserve v : s.reserves) {
            last = Store.eq(v.JobId, jobId) && Store.eq(v.WorkerId, workerId) ? v : last;
        }
        return last;
    }

    /**
     * One side's request: the latest reserve between the job and the worker while it still waits
     * for the other side's answer, else a new one.
     */
    private static Reserve reserve(Store s, Job j, String workerId, boolean byWorker, int price, String unit) {
        Reserve v = latest(s, j.Id, workerId);
        if (v == null || (byWorker ? v.WorkerHandleTime : v.EmployerHandleTime) == null
                || (byWorker ? v.EmployerHandleTime : v.WorkerHandleTime) != null) {
            s.reserves.add(v = new Reserve());
            v.Id = s.id();
        }
        v.JobId = j.Id;
        v.WorkerId = workerId;
        v.Time = new Date();
        v.WorkerHandleTime = byWorker ? v.Time : null;
        v.EmployerHandleTime = byWorker ? null : v.Time;
        v.WorkerAccepted = byWorker;
        v.EmployerAccepted = !byWorker;
        v.ServicePrice = price;
        v.ServicePriceUnit = unit;
        return v;
    }

    /** Both sides accepted: the order, made once. */
    private static Order deal(Store s, Reserve v) {
        if (!v.EmployerAccepted || !v.WorkerAccepted) {
            return null;
        }
        Order o = s.orderOf(v.JobId, v.WorkerId);
        if (o == null) {
            s.orders.add(o = new Order());
            o.Id = s.id();
            o.JobId = v.JobId;
            o.UserId = v.WorkerId;
            o.Time = new Date();
        }
        return o;
    }

    static String title(Store s, Job j) {
        return "招" + s.profession(j.ProfessionId) + (j.WorkerCount == null ? "" : j.WorkerCount) + "人";
    }

    /** The employer's orders that have not ended, with the worker's last position. */
    private static List<JsonObject> supervision(Store s, Req r, String professionId) {
        List<JsonObject> list = new ArrayList<>();
        for (Order o : Store.newest(s.orders)) {
            Job j = s.find(s.jobs, o.JobId);
            if (!o.Ended && j != null && Store.eq(j.EmployerId, r.str("userId"))
                    && (professionId == null || professionId.equals(j.ProfessionId))) {
                Track last = null;
                for (Track t : s.tracks) {
                    last = Store.eq(t.OrderId, o.Id) && t.WorkPlaceBaiduLngLat != null ? t : last;
                }
                list.add(s.with(s.order(o), "ProfessionId", j.ProfessionId, "WorkPlaceBaiduLngLat",
                        last == null ? null : last.WorkPlaceBaiduLngLat));
            }
        }
        return list;
    }

    /** ProfessionId, Profession and Count for each profession in the list. */
    private static List<JsonObject> groups(Store s, List<String> professionIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        professionIds.forEach(p -> counts.merge(p, 1, Integer::sum));
        List<JsonObject> list = new ArrayList<>();
        counts.forEach((p, n) -> list.add(s.with(new JsonObject(), "ProfessionId", p, "Profession", s.profession(p), "Count", n)));
        return list;
    }

    /** The people who share an order with the user, newest first, by Id. */
    private static Map<String, JsonObject> contacts(Store s, String userId, String professionId) {
        Map<String, JsonObject> people = new LinkedHashMap<>();
        for (Order o : Store.newest(s.orders)) {
            Job j = s.find(s.jobs, o.JobId);
            if (j == null || professionId != null && !professionId.equals(j.ProfessionId)) {
                continue;
            }
            String other = Store.eq(o.UserId, userId) ? j.EmployerId : Store.eq(j.EmployerId, userId) ? o.UserId : null;
            User u = s.user(other);
            if (u != null && !people.containsKey(u.Id)) {
                people.put(u.Id, s.with(s.person(u), "Status", s.status(u.Id)));
            }
        }
        return people;
    }

    private static JsonObject workerInfo(Store s, Service v, double[] here) {
        User u = s.user(v.UserId);
        List<Order> all = Store.where(s.orders, o -> Store.eq(o.UserId, v.UserId));
        int cancelled = Store.where(all, o -> o.IsCancel).size();
        long weekAgo = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
        int quality = 0, manner = 0, time = 0, n = 0;
        List<Store.Image> images = new ArrayList<>();
        for (Store.Evaluate e : s.about(v.UserId, false)) {
            quality += e.ServiceQualityScore;
            manner += e.ServiceMannerScore;
            time += e.ServiceTimeScore;
            n++;
        }
        for (Order o : all) {
            Store.where(s.notes, t -> Store.eq(t.OrderId, o.Id)).forEach(t -> images.addAll(s.imagesOf("工作日志", t.Id)));
        }
        n = Math.max(n, 1);
        Integer distance = Store.distance(here, u.WorkPlaceBaiduLngLat);
        return s.with(new JsonObject(), "Name", Store.name(u), "Id", u.Id, "Profession", s.profession(v.ProfessionId),
                "Address", u.Address, "Distance", distance == null ? null : distance + "米", "Mobile", u.Mobile,
                "Price", v.Price == null ? null : v.Price + "元" + (v.PriceUnit == null ? "" : "/" + v.PriceUnit),
                "Description", v.Description, "WorkQuality", Math.round((float) quality / n), "WorkManner", Math.round((float) manner / n),
                "ResponseTime", Math.round((float) time / n), "BreakPromiseTime", cancelled,
                "BreakPromisePercent", all.isEmpty() ? 0 : cancelled * 100 / all.size(),
                "Order7DayNum", Store.where(all, o -> o.Time.getTime() > weekAgo).size(), "Images", Store.newest(images));
    }
}
