/*
 * Extends the framework's view query so that image and imageUrl both go through loadImage, which
 * turns absolute file paths into file URIs and has Universal Image Loader display the URI in each
 * ImageView the query matched.
 */
package com.valnora.refresh;

import android.widget.ImageView;

import com.andframe.api.query.ViewQuery;
import com.andframe.api.query.ViewRoot;
import com.andframe.impl.DefaultViewQuery;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureLoader extends DefaultViewQuery {


    @Override
    public ViewQuery image(String path) {
        return loadImage(path);
    }

    @Override
    public DefaultViewQuery imageUrl(String path) {
        return loadImage(path);
    }

    public PictureLoader(ViewRoot entry) {
        super(entry);
    }

    private static void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public PictureLoader loadImage(String path) {
        if (path != null) {
            // absolute local paths need the file scheme
            if (path.startsWith("/")) {
                path = "file://" + path;
            }
            // The lambda can only capture an effectively final variable, and path was reassigned
            // above.
            final String finalUri = path;
            return (PictureLoader) foreach(ImageView.class, view -> displayImage(finalUri, (ImageView) view));
        }
        return (PictureLoader) self();
    }

}
