/*
 * Requests verification codes for registration and for password reset, and checks a reset code.
 */
package com.yx.worker.api;

import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.annotation.OpenMethod;
import com.yx.worker.api.core.BaseApi;

@ClassName("User")
public class UserVerifyApi extends BaseApi {

    @OpenMethod
    @MethodName("SendVerificationCodeBeforeRegist")
    public static String getVerifyCode(String mobile) {
        send("mobile=" + mobile).checkResult();
        // Runs only after checkResult returns. It gives back the last four characters of the
        // number, e.g. "5550123" yields "0123"; a number shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return mobile.substring(mobile.length() - 4);
    }

    @OpenMethod
    @MethodName("SendVerificationCodeResetPwd")
    public static void sendResetPwdVerifyCode(String mobile) {
        send("mobile=" + mobile).checkResult();
    }

    @OpenMethod
    @MethodName("VerifyResetPwdCode")
    public static void verifyResetPwdVerifyCode(String mobile, String code) {
        send(String.format("mobile=%s&code=%s", mobile, code)).checkResult();
    }
}
