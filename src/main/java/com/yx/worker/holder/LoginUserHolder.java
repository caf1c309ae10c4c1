package com.yx.worker.holder;

import com.yx.worker.model.entity.LoginUser;

public class LoginUserHolder {
    /**
     * Public and mutable; the constructor stores null as given.
     */
    public LoginUser user;

    public LoginUserHolder(LoginUser user) {
        this.user = user;
    }
}
