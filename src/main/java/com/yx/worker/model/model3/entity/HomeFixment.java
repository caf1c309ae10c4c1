/*
 * Holds two Article lists, Cases and Likes, where each Like also carries image strings and a
 * category name.
 */
package com.yx.worker.model.model3.entity;

import com.yx.worker.model.model3.Article;

import java.util.ArrayList;
import java.util.List;

public class HomeFixment {

    public List<Article> Cases = new ArrayList<>();

    public List<FixmentLike> Likes = new ArrayList<>();

    public static class FixmentLike extends Article {

        public List<String> Images = new ArrayList<>();

        public String CategoryName;

        /**
         * Swaps a null Images for a new empty list stored in the field, so this never returns
         * null.
         */
        public List<String> getImages() {
            if (Images == null) {
                Images = new ArrayList<>();
            }
            return Images;
        }

    }

}
