/*
 * Holds a HomeFragment and the HomeData bound to the toolbar. On click it calls
 * HomeFragment.openCompanyIntro, which opens the article whose id is that data's LogoId.
 */
package com.yx.worker.finder;

import android.view.View;

import com.yx.worker.model.model3.entity.HomeData;

final class CompanyIntroClickListener implements View.OnClickListener {
  private final HomeFragment fragment;

  private final HomeData data;

  private CompanyIntroClickListener(HomeFragment fragment, HomeData data) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override public void onClick(View view) {
    fragment.openCompanyIntro(data, view);
  }

  public static View.OnClickListener create(HomeFragment fragment, HomeData data) {
    return new CompanyIntroClickListener(fragment, data);
  }
}
