/*
 * Exception handler that turns off mShowDialog and appends a fixed notice, after a line break, to
 * the content passed on to the parent's a.
 */
package com.yx.worker.application;

import com.valnora.f.BaseExceptionHandler;

public class CrashReporter extends BaseExceptionHandler {




    public CrashReporter() {
        mShowDialog = false;
    }


    @Override
    protected void a(Throwable e, String content, String title) {
        content += "\r\n此信息只有在调试阶段才会出现，如果发现，请截图发给相关开发人员";
        super.a(e, content, title);
    }
}
