/*
 * Plain data holder for a banner's ids, image URL, title and article URL.
 */
package com.yx.worker.model;

public class HomeBanner {

    public String Id;
    public String ArticleId;
    public String ImageUrl;
    public String Title;
    public String ArticleUrl;

}
