package com.yx.worker.holder;

import com.yx.worker.model.entity.LoginUser;

public class LoginUserCarrier {
    /**
     * Public and mutable; the constructor stores null as given.
     */
    public LoginUser user;

    public LoginUserCarrier(LoginUser user) {
        this.user = user;
    }
}
