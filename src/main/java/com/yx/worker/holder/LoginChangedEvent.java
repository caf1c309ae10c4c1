/*
 * Carries one LoginUser in a public field set by the constructor.
 */
package com.yx.worker.holder;

import com.yx.worker.model.entity.LoginUser;

public class LoginChangedEvent {
    public LoginUser user;

    public LoginChangedEvent(LoginUser user) {
        this.user = user;
    }
}
