package com.yx.worker.finder;

/**
 * Adapts the menu callback to redirectIfNotLoggedIn and returns its result unchanged.
 */
final class LoginCheckListener implements com.valnora.f.a_2.c {
  private final MineFragment fragment;

  private LoginCheckListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean a(com.valnora.f.a_2.b item) {
    return fragment.redirectIfNotLoggedIn(item);
  }

  public static com.valnora.f.a_2.c create(MineFragment fragment) {
    return new LoginCheckListener(fragment);
  }
}
