// Backend stand-in: the WorkTrack, WorkNote, OrderEvaluate and Page (supervision) API groups ($c).
package backend;

import backend.Store.Evaluate;
import backend.Store.Job;
import backend.Store.Note;
import backend.Store.Order;
import backend.Store.Track;
import backend.Store.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class Work {

    private Work() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("WorkTrack", "Save", r -> track(s, r, 0).Id);
        b.on("WorkTrack", "BeginConstruction", r -> {
            return tracks(s, track(s, r, 4).OrderId);
        });
        b.on("WorkTrack", "SignIn", r -> track(s, r, 1));
        b.on("WorkTrack", "SignOut", r -> track(s, r, 2));
        b.on("WorkTrack", "Finish", r -> {
            Track t = track(s, r, 8);
            s.find(s.orders, t.OrderId).Ended = true;
            return t;
        });
        b.on("WorkTrack", "GetAllRecordByJobIdAndWorkerId", r -> {
            Order o = s.orderOf(r.str("jobId"), r.str("workerId"));
            return o == null ? new ArrayList<>() : tracks(s, o.Id);
        });
        b.on("WorkTrack", "GetAllRecordByDayAndOrderId", r -> {
            Date day = r.date("day");
            return Store.where(tracks(s, r.str("orderId")), t -> s.sameDay(t.Time, day));
        });

        b.on("WorkNote", "Save", r -> {
            Note n = r.bind(new Note());
            n.Id = s.id();
            n.UserId = r.user().Id;
            n.Time = n.Time == null ? new Date() : n.Time;
            s.get(s.orders, n.OrderId, "订单");
            s.notes.add(n);
            return n.Id;
        });
        b.on("WorkNote", "GetPageByOrderId", r -> r.page(notes(s, r.str("orderId"))));
        b.on("WorkNote", "GetPageByJobIdAndWorkerId", r -> {
            Order o = s.orderOf(r.str("jobId"), r.str("workerId"));
            return r.page(o == null ? new ArrayList<>() : notes(s, o.Id));
        });

        b.on("OrderEvaluate", "Save", r -> {
            Evaluate in = r.bind(new Evaluate());
            Order o = s.get(s.orders, in.OrderId, "订单");
            Job j = s.get(s.jobs, o.JobId, "工作");
            String rated = r.str("userId");
            // the service side is the employer's word on the worker, the employer side the worker's on the employer
            boolean service = in.EvaluateServiceTime != null || in.EvaluateEmployerTime == null
                    && (rated != null ? rated.equals(o.UserId) : r.user().Id.equals(j.EmployerId));
            if (!r.user().Id.equals(service ? j.EmployerId : o.UserId)) {
                throw new Backend.Fail("您不能评价这个订单");
            }
            Evaluate e = evaluate(s, o.Id);
            if (e == null) {
                s.evaluates.add(e = new Evaluate());
                e.OrderId = o.Id;
            }
            if (service) {
                e.EvaluateService = in.EvaluateService;
                e.EvaluateServiceTime = in.EvaluateServiceTime == null ? new Date() : in.EvaluateServiceTime;
                e.ServiceQualityScore = in.ServiceQualityScore;
                e.ServiceMannerScore = in.ServiceMannerScore;
                e.ServiceTimeScore = in.ServiceTimeScore;
                e.ServiceScoreTotal = in.ServiceScoreTotal;
            } else {
                e.EvaluateEmployer = in.EvaluateEmployer;
                e.EvaluateEmployerTime = in.EvaluateEmployerTime == null ? new Date() : in.EvaluateEmployerTime;
                e.JobScore = in.JobScore;
                e.EmployerCheckoutScore = in.EmployerCheckoutScore;
                e.EmployerMannerScore = in.EmployerMannerScore;
                e.EmployerScoreTotal = in.EmployerScoreTotal;
            }
            s.restat(service ? o.UserId : j.EmployerId);
            return null;
        });
        b.on("OrderEvaluate", "GetPageEvaluateForMeByUserId", r -> r.page(sides(s, r.str("userId"), true)));
        b.on("OrderEvaluate", "GetPageEvaluateForOtherByUserId", r -> r.page(sides(s, r.str("userId"), false)));
        b.on("OrderEvaluate", "GetByJobIdAndWorkerId", r -> {
            Order o = s.orderOf(r.str("jobId"), r.str("workerId"));
            return o == null ? null : evaluate(s, o.Id);
        });
        b.on("OrderEvaluate", "GetByOrderId", r -> evaluate(s, r.str("orderId")));
        // comments on a worker (by employers) or on an employer (by workers), with the evaluator as the other party
        b.on("OrderEvaluate", "GetPageEvaluateByWorkerId", r -> r.page(Store.where(sides(s, r.str("workerId"), true),
                o -> o.get("IsEmployer").getAsBoolean())));
        b.on("OrderEvaluate", "GetPageEvaluateByEmployerId", r -> r.page(Store.where(sides(s, r.str("employerId"), true),
                o -> !o.get("IsEmployer").getAsBoolean())));

        b.on("Page", "GetSupervisionInfoByOrderId", r -> {
            Order o = s.find(s.orders, r.str("orderId"));
            Job j = o == null ? null : s.find(s.jobs, o.JobId);
            if (j == null) {
                return null;
            }
            List<Track> all = tracks(s, o.Id);
            Date first = all.isEmpty() ? null : all.get(0).Time, last = all.isEmpty() ? null : all.get(all.size() - 1).Time;
            return s.with(new JsonObject(), "FirstDay", first, "LastDay", last,
                    "LastDayTracks", Store.where(all, t -> s.sameDay(t.Time, last)),
                    "ServiceInfo", Market.serviceInfo(s, o.UserId, j.ProfessionId, r.here()));
        });
    }

    /** Stores the posted track of the worker's order; its place comes from the form or the location headers. */
    private static Track track(Store s, Req r, int type) {
        Track t = r.bind(new Track());
        Order o = s.get(s.orders, t.OrderId, "订单");
        if (!Store.eq(o.UserId, r.user().Id)) {
            throw new Backend.Fail("这不是您的订单");
        }
        if (o.Ended && type != 0) {
            throw new Backend.Fail("订单已经结束");
        }
        t.Type = type == 0 ? (t.Type == 0 ? 128 : t.Type) : type;
        t.Id = t.Id == null || s.find(s.tracks, t.Id) != null ? s.id() : t.Id;
        t.Time = t.Time == null ? new Date() : t.Time;
        if (t.WorkPlaceBaiduLngLat == null && r.here() != null) {
            t.WorkPlaceBaiduLngLat = Store.Geo.of(r.here()[0], r.here()[1]);
        }
        s.tracks.add(t);
        return t;
    }

    /** The order's tracks by time. */
    private static List<Track> tracks(Store s, String orderId) {
        List<Track> list = Store.where(s.tracks, t -> Store.eq(t.OrderId, orderId));
        list.sort(Comparator.comparing(t -> t.Time));
        return list;
    }

    static Evaluate evaluate(Store s, String orderId) {
        for (Evaluate e : s.evaluates) {
            if (Store.eq(e.OrderId, orderId)) {
                return e;
            }
        }
        return null;
    }

    private static List<JsonObject> notes(Store s, String orderId) {
        List<JsonObject> list = new ArrayList<>();
        for (Note n : Store.newest(Store.where(s.notes, n -> Store.eq(n.OrderId, orderId)))) {
            list.add(s.with(s.json(n), "Name", Store.name(s.user(n.UserId)), "Images", s.imagesOf("工作日志", n.Id)));
        }
        return list;
    }

    /**
     * The evaluations about the user (aboutMe) or written by the user, each with the job and the
     * other party; IsEmployer tells that the other party is the employer.
     */
    private static List<JsonObject> sides(Store s, String userId, boolean aboutMe) {
        List<JsonObject> list = new ArrayList<>();
        for (Evaluate e : Store.newest(s.evaluates)) {
            Order o = s.find(s.orders, e.OrderId);
            Job j = o == null ? null : s.find(s.jobs, o.JobId);
            if (j == null) {
                continue;
            }
            // as worker: the employer rated my service (about me) or I rated the employer (by me)
            boolean asWorker = Store.eq(o.UserId, userId) && (aboutMe ? e.EvaluateServiceTime : e.EvaluateEmployerTime) != null;
            boolean asEmployer = Store.eq(j.EmployerId, userId) && (aboutMe ? e.EvaluateEmployerTime : e.EvaluateServiceTime) != null;
            for (boolean worker : new boolean[]{true, false}) {
                if (worker ? asWorker : asEmployer) {
                    User other = s.user(worker ? j.EmployerId : o.UserId);
                    list.add(s.with(s.json(e), "JobId", j.Id, "RoleName", worker ? "雇主" : "工人", "UserId", other.Id,
                            "JobDescription", j.Description, "IsEmployer", worker, "JobWorkPlace", j.WorkPlace,
                            "WorkPlaceBaiduLngLat", j.WorkPlaceBaiduLngLat, "HeadUrl", other.HeadUrl, "Name", Store.name(other),
                            "Mobile", other.Mobile, "JobTime", j.JobTime));
                }
            }
        }
        return list;
    }
}
