/*
 * Uploads a list of local image paths one at a time for a single info id and content type,
 * reporting progress through the host. Each pass uploads currentPath and then moves the next
 * pending path into it. A failed path is collected in failedPaths. Once nothing is pending, a run
 * with failures opens a retry/cancel dialog; a clean run reports success and calls the finish
 * listener.
 */
package com.yx.worker.task;

import android.content.DialogInterface;

import com.andframe.AndFrame;
import com.andframe.api.pager.AfPager;
import com.andframe.task.AfHandlerTask;
import com.yx.worker.api.ImageFileApi;
import com.yx.worker.dictionary.ContentType;
import com.yx.worker.model.ImageFile;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadTask extends AfHandlerTask {
    public interface UploadCallback {
        void onResult(List<ImageFile> images);
    }

    private UploadCallback callback;
    private UploadFinishListener finishListener;
    private List<String> pendingPaths;
    private List<String> failedPaths = new ArrayList<>();
    private String currentPath;
    private List<ImageFile> uploadedImages = new ArrayList<>();
    private final String infoId;
    private final AfPager host;
    private final ContentType uploadType;
    private final int total;

    public ImageUploadTask(AfPager host, List<String> pending, String infoId, ContentType uploadType) {
        this.infoId = infoId;
        this.host = host;
        // The caller's list is copied, so removing the head below leaves it untouched; an empty
        // list fails at get(0) with IndexOutOfBoundsException.
        this.pendingPaths = new ArrayList<>(pending);
        this.currentPath = pending.get(0);
        this.uploadType = uploadType;
        this.total = pending.size();
        pendingPaths.remove(0);
    }

    public ImageUploadTask setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageUploadTask setFinishListener(UploadFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    @Override
    protected boolean c() {
        host.c("正在上传图片...");
        return super.c();
    }

    @Override
    protected void f() {
        uploadedImages.add(ImageFileApi.uploadByInfoType(currentPath, infoId, uploadType.name()));
    }

    @Override
    protected void e() {
        if (k()) {
            // This is computed before the next path is taken, so with four paths the first success
            // reports (4 - 3) * 100 / 4 = 25 and the last reports 100. Integer division rounds
            // down, so with three paths the first success reports 33.
            int percentage = (total - pendingPaths.size()) * 100 / total;
            host.d("图片上传已经完成" + percentage + "%");
        } else {
            failedPaths.add(currentPath);
        }
        if (pendingPaths.size() > 0) {
            currentPath = pendingPaths.get(0);
            pendingPaths.remove(0);
            host.a(m());
        } else {
            host.o();
            if (failedPaths.size() > 0) {
                // The retry and cancel buttons call back into this task through the two listener
                // classes.
                AndFrame.a(host.m())
                        .a("上传失败", "有" + failedPaths.size() + "张图片上传失败，你可以选择：\r\n" +
                        "点击【重试】继续上传失败的图片\r\n点击【取消】取消任务\r\n", "重试",
                        RetryClickListener.create(this), "取消", CancelClickListener.create(this));
            } else {
                host.b("图片上传成功");
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    }

    final void onRetryClick(DialogInterface dialog, int which) {
        host.c("重试上传图片...");
        // Images already uploaded carry over, so a cancel after the retry hands them all back.
        ImageUploadTask retry = new ImageUploadTask(host, failedPaths, infoId, uploadType);
        retry.uploadedImages.addAll(uploadedImages);
        // The new task gets the same callback and finish listener, so a second round of failures
        // behaves like the first.
        host.a(retry).setCallback(callback).setFinishListener(finishListener);
    }

    /**
     * This is the only place callback.onResult is called; a run with no failures reports through
     * finishListener instead.
     */
    final void onCancelClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(uploadedImages);
        }
    }

    public interface UploadFinishListener {
        void onFinish();
    }
}
