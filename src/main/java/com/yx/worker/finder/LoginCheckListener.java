/*
 * Plugs MineFragment.redirectIfNotLoggedIn into ActionBinder as a click interceptor. It returns
 * true after opening login when no user is logged in, and false otherwise.
 */
package com.yx.worker.finder;

import com.valnora.f.ActionBinder;

final class LoginCheckListener implements ActionBinder.ClickInterceptor {
  private final MineFragment fragment;

  private LoginCheckListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean a(ActionBinder.BoundView item) {
    return fragment.redirectIfNotLoggedIn(item);
  }

  public static ActionBinder.ClickInterceptor create(MineFragment fragment) {
    return new LoginCheckListener(fragment);
  }
}
