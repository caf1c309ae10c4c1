// Backend stand-in: the Pager, Activity, Question and Answer API groups ($c): content, orders, expense book.
package backend;

import backend.Store.Account;
import backend.Store.Answer;
import backend.Store.Article;
import backend.Store.Campaign;
import backend.Store.Question;
import backend.Store.Report;
import backend.Store.ServiceOrder;
import backend.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

final class Content {

    private Content() {
    }

    static void register(Backend b) {
        Store s = b.store;
        Store.Seed seed = s.seed;

        b.on("Pager", "GetHomeData", r -> s.with(new JsonObject(), "Banners", seed.Banners, "Tabs",
                Market.map(seed.HomeTabs, id -> Store.where(seed.Categories, c -> c.get("Id").getAsString().equals(id)).get(0)),
                "LogoId", seed.LogoId));
        b.on("Pager", "GetHomeTabData", r -> r.page(articles(s, r.str("tabId"))));
        b.on("Pager", "GetServiceMaintainList", r -> seed.Maintain);
        b.on("Pager", "GetServiceHomemakingList", r -> seed.Homemaking);
        b.on("Pager", "GetFixmentHomeData", r -> {
            List<Article> cases = articles(s, seed.CaseCategory), likes = articles(s, seed.ImageCategory);
            String category = null;
            for (JsonObject c : seed.Categories) {
                category = c.get("Id").getAsString().equals(seed.ImageCategory) ? c.get("Name").getAsString() : category;
            }
            String name = category;
            return s.with(new JsonObject(), "Cases", cases.subList(0, Math.min(4, cases.size())), "Likes",
                    Market.map(likes.subList(0, Math.min(4, likes.size())), a -> s.with(s.json(a), "CategoryName", name)));
        });
        b.on("Pager", "GetFixmentStrategyList", r -> r.page(articles(s, seed.StrategyCategory)));
        b.on("Pager", "GetFixmentCaseList", r -> r.page(articles(s, seed.CaseCategory)));
        b.on("Pager", "GetFixmentImageList", r -> r.page(articles(s, seed.ImageCategory)));
        // actions of the article itself, then those of its whole category
        b.on("Pager", "GetArticleActions", r -> {
            Article a = s.article(r.str("Id"));
            return a == null ? new ArrayList<>() : Store.where(seed.Actions, x -> x.has("ArticleId")
                    ? a.Id.equals(x.get("ArticleId").getAsString()) : a.CategoryId.equals(x.get("CategoryId").getAsString()));
        });
        b.on("Pager", "SubmitServiceOrder", r -> {
            ServiceOrder o = new ServiceOrder();
            for (String id : r.need("ProfessionIds").split(",")) {
                o.Services.add(catalogueItem(s, id.trim()));
            }
            o.Id = s.id();
            o.Time = new Date();
            o.user = r.user().Id;
            s.serviceOrders.add(o);
            return o.Id;
        });
        b.on("Pager", "GetServiceOrder", r -> r.page(Store.newest(Store.where(s.serviceOrders, o -> o.user.equals(r.user().Id)))));
        b.on("Pager", "RemoveServiceOrder", r -> s.serviceOrders.remove(mine(s.serviceOrders, r, o -> o.user, "订单")));
        b.on("Pager", "GetActivityTestItems", r -> {
            Campaign c = s.get(seed.Campaigns, r.str("Id"), "活动");
            Report report = report(s, c.Id, r.user().Id);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : c.Items) {
                JsonObject copy = item.deepCopy();
                if (report != null && copy.has("FieldName")) {
                    s.with(copy, "Value", report.values.get(copy.get("FieldName").getAsString()));
                }
                for (JsonElement option : copy.has("Options") ? copy.getAsJsonArray("Options") : new com.google.gson.JsonArray()) {
                    s.with(option.getAsJsonObject(), "Selected", report != null
                            && report.options.contains(option.getAsJsonObject().get("Id").getAsString()));
                }
                items.add(copy);
            }
            return items;
        });
        b.on("Pager", "SubmitTestReport", r -> {
            Campaign c = s.get(seed.Campaigns, r.str("ActivityId"), "活动");
            Report report = report(s, c.Id, r.user().Id);
            if (report == null) {
                s.reports.add(report = new Report());
                report.Id = s.id();
                report.ActivityId = c.Id;
                report.user = r.user().Id;
            }
            report.options = r.str("TestResult") == null ? new ArrayList<>() : Arrays.asList(r.str("TestResult").split(","));
            for (JsonObject item : c.Items) {
                String field = item.has("FieldName") ? item.get("FieldName").getAsString() : null;
                if (field != null && r.str(field) != null) {
                    report.values.put(field, r.str(field));
                }
            }
            return report.Id;
        });
        b.on("Pager", "GetAccountByDate", r -> {
            Date day = r.date("date");
            return Store.where(accounts(s, r), a -> s.sameDay(a.Time, day));
        });
        b.on("Pager", "GetAccountByDateRange", r -> {
            String from = Store.day(r.date("startDate")), to = Store.day(r.date("endDate"));
            return Store.where(accounts(s, r), a -> Store.day(a.Time).compareTo(from) >= 0 && Store.day(a.Time).compareTo(to) <= 0);
        });
        b.on("Pager", "SubmitAccount", r -> {
            String[] names = r.need("names").split(","), values = r.need("values").split(",");
            for (int i = 0; i < names.length && i < values.length; i++) {
                Account a = new Account();
                a.Id = s.id();
                a.UserId = r.user().Id;
                a.Category = names[i];
                a.Spend = (int) Double.parseDouble(values[i]);
                a.Time = r.date("date") == null ? new Date() : r.date("date");
                s.accounts.add(a);
            }
            return null;
        });
        b.on("Pager", "RemoveAccount", r -> s.accounts.remove(mine(s.accounts, r, a -> a.UserId, "账目")));
        b.on("Pager", "UpdateAccount", r -> {
            Account a = mine(s.accounts, r, x -> x.UserId, "账目");
            a.Category = r.str("Category") == null ? a.Category : r.str("Category");
            a.Spend = r.num("Spend", a.Spend);
            return null;
        });
        b.on("Pager", "GetAppUpdateInfo", r -> seed.AppUpdate);

        b.on("Activity", "GetActivityList", r -> r.page(Market.map(seed.Campaigns, c -> {
            JsonObject o = s.with(s.json(c), "Article", s.article(c.ArticleId));
            o.remove("Items");
            return o;
        })));

        b.on("Question", "GetUserQuestions", r -> r.page(Market.map(Store.newest(s.questions), q -> {
            User u = s.user(q.UserId);
            return s.with(s.json(q), "HeadUrl", u.HeadUrl, "Name", Store.name(u), "Images", s.pathsOf("咨询", q.Id));
        })));
        b.on("Question", "PostQuestion", r -> {
            Question q = r.bind(new Question());
            q.Id = s.id();
            q.UserId = r.user().Id;
            q.ReadCount = q.AnswerCount = 0;
            q.Time = q.Time == null ? new Date() : q.Time;
            r.need("Content");
            s.questions.add(q);
            return q.Id;
        });
        b.on("Question", "ReadQuestion", r -> ++s.get(s.questions, r.str("Id"), "问题").ReadCount);
        b.on("Answer", "GetAnswersByQuestionId", r -> r.page(Market.map(Store.where(s.answers,
                a -> Store.eq(a.QuestionId, r.str("Id"))), a -> {
                    User u = s.user(a.UserId);
                    return s.with(s.json(a), "HeadUrl", u.HeadUrl, "Name", Store.name(u), "Images", s.pathsOf("回复", a.Id));
                })));
        b.on("Answer", "PostAnswer", r -> {
            Answer a = r.bind(new Answer());
            Question q = s.get(s.questions, a.QuestionId, "问题");
            a.Id = s.id();
            a.UserId = r.user().Id;
            a.Time = a.Time == null ? new Date() : a.Time;
            r.need("Content");
            s.answers.add(a);
            q.AnswerCount++;
            return a.Id;
        });
    }

    /** The shown articles of a category, top ones first, then newest first. */
    private static List<Article> articles(Store s, String categoryId) {
        List<Article> list = Store.where(s.seed.Articles, a -> a.IsShow && a.CategoryId.equals(categoryId));
        list.sort(Comparator.comparing((Article a) -> !a.IsTop).thenComparing(a -> a.Time, Comparator.reverseOrder()));
        return list;
    }

    /** An item of the maintenance or homemaking catalogue by Id, as {Id, Name, Description}. */
    private static JsonObject catalogueItem(Store s, String id) {
        List<JsonElement> groups = new ArrayList<>();
        s.seed.Maintain.forEach(groups::add);
        s.seed.Homemaking.forEach(groups::add);
        for (JsonElement group : groups) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("Items")) {
                JsonObject o = item.getAsJsonObject();
                if (o.get("Id").getAsString().equals(id)) {
                    return s.with(new JsonObject(), "Id", id, "Name", o.get("Name").getAsString(),
                            "Description", o.has("Description") ? o.get("Description").getAsString() : null);
                }
            }
        }
        throw new Backend.Fail("服务项目不存在：" + id);
    }

    /** The row named by the Id parameter, when it belongs to the caller. */
    private static <T extends Store.Row> T mine(List<T> list, Req r, Function<T, String> owner, String what) {
        T row = r.store.get(list, r.str("Id"), what);
        if (!Store.eq(owner.apply(row), r.user().Id)) {
            throw new Backend.Fail("只能操作自己的数据");
        }
        return row;
    }

    private static List<Account> accounts(Store s, Req r) {
        List<Account> list = Store.where(s.accounts, a -> a.UserId.equals(r.user().Id));
        list.sort(Comparator.comparing(a -> a.Time));
        return list;
    }

    private static Report report(Store s, String campaignId, String userId) {
        for (Report report : s.reports) {
            if (report.ActivityId.equals(campaignId) && report.user.equals(userId)) {
                return report;
            }
        }
        return null;
    }
}
