/*
 * Fetches the supervision details of one order by sending its Id and parsing the reply into a
 * SupervisionInfo; the class is tagged with ClassName "Page".
 */
package com.yx.worker.api;

import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.entity.SupervisionInfo;

@ClassName("Page")
public class SupervisionInfoApi extends BaseApi {

    @MethodName("GetSupervisionInfoByOrderId")
    public static SupervisionInfo findSupervisionInfoByOrderId(String orderId) {
        return send("orderId=" + orderId).parseModel(SupervisionInfo.class);
    }
}
