package com.yx.worker.api.service;

import android.text.TextUtils;

import com.andframe.model.Page;
import com.andrestful.config.RestConfig;
import com.valnora.c.UpdateService;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.model3.Account;
import com.yx.worker.model.model3.Article;
import com.yx.worker.model.model3.ArticleAction;
import com.yx.worker.model.model3.ServiceOrder;
import com.yx.worker.model.model3.entity.CampaignTestItem;
import com.yx.worker.model.model3.entity.HomeData;
import com.yx.worker.model.model3.entity.HomeFixment;
import com.yx.worker.model.model3.entity.Homemaking;
import com.yx.worker.model.model3.entity.Maintain;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页数据获取
 */
@ClassName("Pager")
public class PagerApi extends BaseApi {

	@MethodName("GetHomeData")
	@OpenMethod
	public static HomeData findHomeData(){
		return sendEmpty().a(HomeData.class);
	}

	@MethodName("GetHomeTabData")
	@OpenMethod
	public static List<Article> findHomeTabData(String type, Page page){
        return sendPaged("&tabId=" + type,page)
                .b(Article.class);
	}

	@MethodName("GetServiceMaintainList")
	@OpenMethod
	public static List<Maintain> findServiceMaintainList(){
		return sendEmpty().b(Maintain.class);
	}

	@MethodName("GetServiceHomemakingList")
	@OpenMethod
	public static List<Homemaking> findServiceHomemakingList(){
		return sendEmpty().b(Homemaking.class);
	}

	@MethodName("GetFixmentHomeData")
	@OpenMethod
	public static HomeFixment findFixmentHomeData(){
		return sendEmpty().a(HomeFixment.class);
	}
	
	@MethodName("GetFixmentStrategyList")
	@OpenMethod
	public static List<Article> findFixmentStrategyList(Page page){
		return sendPaged("",page).b(Article.class);
	}
	
	@MethodName("GetFixmentCaseList")
	@OpenMethod
	public static List<Article> findFixmentCaseList(Page page){
		return sendPaged("",page).b(Article.class);
	}
	
	@MethodName("GetArticleActions")
	@OpenMethod
	public static List<ArticleAction> findArticleActions(String Id){
		// The body is a query-style string that starts with &, as in &Id=12 for Id 12. A null Id
		// is sent as &Id=null.
		return send("&Id=" + Id).b(ArticleAction.class);
	}
	
	@MethodName("GetFixmentImageList")
	@OpenMethod
	public static List<Article> findFixmentImageList(Page page){
		return sendPaged("",page).b(Article.class);
	}

    @MethodName("SubmitServiceOrder")
    public static String submitServiceOrder(String ids) {
		return send("&ProfessionIds=" + ids).a(String.class);
    }
	
	@MethodName("GetServiceOrder")
	public static List<ServiceOrder> findServiceOrder(Page page){
		return sendPaged("",page).b(ServiceOrder.class);
	}

    @MethodName("RemoveServiceOrder")
    public static void removeServiceOrder(String id) {
        // sendWithField puts Id in the body map next to $c and $m. Nothing from the reply is
        // returned.
        sendWithField("Id", id).e();
    }

	@MethodName("GetActivityTestItems")
	public static List<CampaignTestItem> findCampaignTestItems(String Id){
		return send("&Id=" + Id).b(CampaignTestItem.class);
	}

    @MethodName("SubmitTestReport")
    public static String submitTestItem(String id, List<String> results, Map<String, Object> params) {
        // A null map is replaced. A supplied map is changed in place, gaining ActivityId and
        // TestResult, so callers see those keys afterwards.
        if (params == null)
            params = new HashMap<>();
        params.put("ActivityId", id);
        // Results are joined with commas, so ["A", "B"] is sent as A,B.
        params.put("TestResult", TextUtils.join(",", results));
        return send(params).a(String.class);
    }

	@MethodName("GetAccountByDate")
	public static List<Account> findAccountByDate(Date date){
		return sendWithField("date", date)
				.b(Account.class);
	}

	@MethodName("GetAccountByDateRange")
	public static List<Account> findAccountByDateRange(Date beginDate,Date endDate){
		// beginDate is the named field and endDate travels as an extra pair; both end up in the
		// same body map.
		return sendWithField("startDate", beginDate,"endDate", endDate)
				.b(Account.class);
	}

    @MethodName("SubmitAccount")
    public static void submitAccount(Date date,List<String> names,List<Integer> values) {
        // Names and values go as two separate comma lists, so pairing by position relies on both
        // lists keeping the same order.
        sendWithField("date", date,"names", TextUtils.join(",", names),"values", TextUtils.join(",", values)).e();
    }

    @MethodName("RemoveAccount")
    public static void removeAccount(Account account) {
        sendWithField("Id", account.Id).e();
    }

    @MethodName("UpdateAccount")
    public static void updateAccount(Account account) {
        send(account).e();
    }

	/**
	 * The method-level ClassName overrides the class's Pager, so this call goes to User.Update. It
	 * returns the value it was given, not anything read from the reply.
	 */
	@ClassName("User")
    @MethodName("Update")
    public static int updateMonthSpendingBudget(int value) {
        sendWithField("MonthSpendingBudget", value).e();
        return value;
    }

	@MethodName("GetAppUpdateInfo")
	@OpenMethod
	public static UpdateService.UpdateInfo findAppUpdateInfo(){
		return sendEmpty().a(UpdateService.UpdateInfo.class);
	}

	public static String buildArticleUrl(String Id){
		RestConfig config = requester.c();
		return String.format("http://%s:%s/Article?Id=%s",config.c_3,config.d,Id);
	}
}
