/*
 * Account calls: login, registration, profile update, password reset by code or from the old
 * password, employer details and home banners. Login, registration, code-based reset and banners
 * carry OpenMethod. Update and both password calls use checkResult and return nothing.
 */
package com.yx.worker.api;

import android.text.TextUtils;

import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.HomeBanner;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.EmployerInfo;
import com.yx.worker.model.entity.LoginUser;

import java.util.List;

import retrofit2.http.POST;

@ClassName("User")
public class UserApi extends BaseApi {

    @OpenMethod
    @MethodName("Login")
    public static LoginUser login(String username, String password) {
        return send("username=" + username + "&password=" + password).parseModel(LoginUser.class);
    }

    @OpenMethod
    @MethodName("Regist")
    public static LoginUser regist(String username, String password, String nickname, String verifyCode) {
        // A null or empty nickname is replaced by the fixed default before sending.
        if (TextUtils.isEmpty(nickname)) nickname = "未设置";
        return send("username=" + username + "&password=" + password + "&nickname=" + nickname + "&verifycode=" + verifyCode).parseModel(LoginUser.class);
    }

    @MethodName("Update")
    public static void update(User user) {
        send(user).checkResult();
    }

    @OpenMethod
    @MethodName("ResetPwd")
    public static void resetPwd(String mobile, String pwd, String code) {
        // String.format writes null arguments as "null", so a missing code still sends the code
        // field.
        send(String.format("mobile=%s&pwd=%s&code=%s", mobile, pwd, code)).checkResult();
    }

    @MethodName("ResetPassword")
    public static void resetPassword(String oldPwd, String newPwd) {
        send(String.format("oldpwd=%s&newpwd=%s", oldPwd, newPwd)).checkResult();
    }

    @MethodName("GetEmployerInfoByEmployerId")
    public static EmployerInfo findEmployerInfoByEmployerId(String employerId) {
        return send(String.format("employerId=%s", employerId)).parseModel(EmployerInfo.class);
    }

    /**
     * Carries both a Retrofit POST path and a MethodName; sendEmpty sends no arguments.
     */
    @OpenMethod
    @POST("?$c=User&$m=GetHomeBanner$OPEN")
    @MethodName("GetHomeBanner")
    public static List<HomeBanner> findHomeBanner() {
        return sendEmpty().parseList(HomeBanner.class);
    }
}
