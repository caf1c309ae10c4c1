/*
 * Deletes a list of images one at a time. Each task takes the head of the list as its own image.
 * When it finishes, it starts a new task for whatever remains, so three images lead to three
 * chained tasks.
 */
package com.yx.worker.task;

import com.andframe.AndFrame;
import com.andframe.task.AfHandlerTask;
import com.yx.worker.api.ImageFileApi;
import com.yx.worker.model.ImageFile;

import java.util.List;

public class ImageDeleteTask extends AfHandlerTask {
    private List<ImageFile> remaining;
    private ImageFile current;

    public ImageDeleteTask(List<ImageFile> images) {
        // The caller's list is used directly, not copied, so removing the head here shrinks the
        // list that was passed in.
        this.remaining = images;
        if (images.size() > 0) {
            current = images.get(0);
            remaining.remove(0);
        }
    }

    @Override
    protected boolean c() {
        // An empty list leaves current null, and c() then returns false.
        return current != null;
    }

    @Override
    protected void f() {
        ImageFileApi.delete(current);
    }

    @Override
    protected void e() {
        if (remaining.size() > 0) {
            // The chain stops once the list is empty; the last task starts nothing.
            AndFrame.b().a(new ImageDeleteTask(remaining));
        }
    }
}
