/*
 * Bundles a HomeBanner list, an ArticleCategory tab list and a LogoId; both lists start out empty.
 */
package com.yx.worker.model.model3.entity;

import com.yx.worker.model.HomeBanner;
import com.yx.worker.model.model3.ArticleCategory;

import java.util.ArrayList;
import java.util.List;

public class HomeData {

    public List<HomeBanner> Banners = new ArrayList<>();

    public List<ArticleCategory> Tabs = new ArrayList<>();

    public String LogoId;

}
