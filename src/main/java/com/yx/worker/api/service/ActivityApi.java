/*
 * Client for the remote Activity class, with one paged campaign query and an empty filter body.
 */
package com.yx.worker.api.service;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.model3.Campaign;

import java.util.List;

/**
 * 活动管理数据获取
 */
@ClassName("Activity")
public class ActivityApi extends BaseApi {

    @MethodName("GetActivityList")
    @OpenMethod
    public static List<Campaign> findCampaignList(Page page) {
        return sendPaged("",page).b(Campaign.class);
    }
}
