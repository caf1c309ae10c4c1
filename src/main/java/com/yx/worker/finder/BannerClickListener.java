/*
 * Holds a HomeFragment and the HomeData it bound, and forwards each banner item click with its
 * position to HomeFragment.onBannerClick. The handler therefore reads the same data the banner
 * pages were built from.
 */
package com.yx.worker.finder;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.yx.worker.model.model3.entity.HomeData;

final class BannerClickListener implements OnItemClickListener {
  private final HomeFragment fragment;

  private final HomeData data;

  private BannerClickListener(HomeFragment fragment, HomeData data) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override public void onItemClick(int position) {
    fragment.onBannerClick(data, position);
  }

  public static OnItemClickListener create(HomeFragment fragment, HomeData data) {
    return new BannerClickListener(fragment, data);
  }
}
