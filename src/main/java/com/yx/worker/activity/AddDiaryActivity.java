/*
 * Collects a work-diary text and optional images, publishes the note, then uploads the images
 * against it one at a time. onViewCreated fills the shared workNote with the current time, the
 * login user's Id and the order id. onSubmitClick adds the text and starts PublishNoteTask, whose
 * f() stores the server id in workNote.Id. Its e() either calls m().finish() at once or starts
 * UploadImagesTask, which uploads one path per f() call and hands itself back to a() until its
 * pending list is empty. Failed paths can be retried in a fresh task that inherits the images
 * already uploaded.
 */
package com.yx.worker.activity;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.andframe.AndFrame;
import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.feature.AfIntent;
import com.andframe.task.AfHandlerTask;
import com.andframe.util.JsonUtil;
import com.andframe.util.SoftKeyboard;
import com.valnora.activity.BaseActivity;
import com.valnora.annotation.BindTitle;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.yx.worker.R;
import com.yx.worker.application.App;
import com.yx.worker.api.ImageFileApi;
import com.yx.worker.api.WorkNoteApi;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.WorkNote;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.model.entity.WorkNoteWidthImages;
import com.yx.worker.module.ImageGridModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.activity_add_diary)
@BindTitle(R.string.activity_hire_diary_add)
@StatusBarPaddingType(Toolbar.class)
public class AddDiaryActivity extends BaseActivity {

    @InjectExtra("EXTRA_DATA")
    private String mJobOrderId;
    @BindViewModule
    private ImageGridModule mModuleSelectImages;

    @BindView(R.id.hire_diary_add_value)
    private EditText mEtContent;

    /**
     * Read once when the activity object is built; onViewCreated and both result builders
     * dereference it, so a null login user fails there.
     */
    LoginUser loginUser = App.get().getLoginUser();

    /**
     * Shared by both tasks: the publish task writes its Id, and each image upload is sent with
     * this same object, so uploads only start after Id has been set.
     */
    WorkNote workNote = new WorkNote();

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Time, user and order are fixed here, before any submit, so the timestamp is when the
        // page opened, not when the note was sent.
        workNote.Time = new Date();
        workNote.UserId = loginUser.Id;
        workNote.OrderId = mJobOrderId;
    }

    @Override
    protected void a(AfIntent data, int requestCode, int resultCode) {
        super.a(data, requestCode, resultCode);
        // The three values are also passed unchanged to the image module's onActivityResult.
        mModuleSelectImages.onActivityResult(data, requestCode, resultCode);
    }

    @BindClick(R.id.btn_submit)
    public void onSubmitClick(View view) {
        String content = mEtContent.getText().toString();
        // Only an empty string is rejected, so whitespace-only text passes; on rejection the
        // field's hint text is what goes to b().
        if (TextUtils.isEmpty(content)) {
            b(mEtContent.getHint().toString());
        } else {
            workNote.Content = content;
            a(new PublishNoteTask());
        }
    }

    class PublishNoteTask extends AfHandlerTask {

        @Override
        protected boolean c() {
            SoftKeyboard.a(mEtContent);
            AddDiaryActivity.this.c("正在发布...");
            return super.c();
        }

        @Override
        protected void f() {
            // The id returned by the server is kept in the shared workNote, which both result
            // copies and the image uploads read later.
            workNote.Id = WorkNoteApi.publish(workNote);
        }

        @Override
        protected void e() {
            if (k()) {
                // The result is built and passed to a() under EXTRA_RESULT before any upload, so
                // it carries no Images; UploadImagesTask passes a fresh copy with Images only when
                // all paths in its run succeed.
                WorkNoteWidthImages data = JsonUtil.b(workNote, WorkNoteWidthImages.class);
                data.Name = loginUser.NickName;
                AddDiaryActivity.this.a("EXTRA_RESULT", data);
                if (mModuleSelectImages.getImageCount() > 0) {
                    AddDiaryActivity.this.d("正在上传图片...");
                    List<String> paths = mModuleSelectImages.getImagePaths();
                    // The constructor removes entries from the list it receives, so a copy is
                    // passed to leave the module's own path list untouched.
                    AddDiaryActivity.this.a(new UploadImagesTask(new ArrayList<String>(paths)));
                } else {
                    AddDiaryActivity.this.m().finish();
                }
            } else {
                AddDiaryActivity.this.o();
                AddDiaryActivity.this.a("发布失败", mException);
            }
        }
    }

    class UploadImagesTask extends AfHandlerTask {

        /**
         * currentPath is the path f() uploads next; pendingPaths holds the ones still queued after
         * it.
         */
        private String currentPath;
        private List<String> pendingPaths;
        private List<String> failedPaths = new ArrayList<>();
        private List<ImageFile> uploadedImages = new ArrayList<>();
        /**
         * Set once from the initial list size and used as the fixed denominator of the progress
         * percentage.
         */
        private int totalCount;

        /**
         * Takes the first path out of the list at once, so the list must be non-empty: get(0) on
         * an empty list throws IndexOutOfBoundsException.
         */
        public UploadImagesTask(List<String> pendingPaths) {
            this.pendingPaths = pendingPaths;
            this.totalCount = pendingPaths.size();
            this.currentPath = pendingPaths.get(0);
            this.pendingPaths.remove(0);
        }

        @Override
        protected boolean c() {
            return super.c();
        }

        @Override
        protected void f() {
            // If uploadByWorkNote throws, the add below is skipped, so uploadedImages holds only
            // images that came back.
            ImageFile image = ImageFileApi.uploadByWorkNote(currentPath, workNote);
            uploadedImages.add(image);
        }

        @Override
        protected void e() {
            if (k()) {
                int total = totalCount;
                // pendingPaths was shortened before this path ran, so total minus its size counts
                // paths handled so far, failed ones included. With 3 images, after the first: 3 -
                // 2 = 1, and 1 * 100 / 3 = 33 by integer division; after the last: 100.
                int current = total - pendingPaths.size();
                int percent = current * 100 / total;
                AddDiaryActivity.this.d("图片上传已经完成" + percent + "%");
            } else {
                // A failure does not stop the run; the path is kept for the retry dialog and the
                // next one is tried.
                failedPaths.add(currentPath);
            }
            if (pendingPaths.size() > 0) {
                currentPath = pendingPaths.get(0);
                pendingPaths.remove(0);
                // The same instance is handed to a() again, so uploadedImages, failedPaths and
                // totalCount persist across every path of this run.
                AddDiaryActivity.this.a(this);
            } else {
                AddDiaryActivity.this.o();
                // With any failure, EXTRA_RESULT stays as the publish task set it; only the retry
                // button builds a new task, from failedPaths.
                if (failedPaths.size() > 0) {
                    AndFrame.a(AddDiaryActivity.this.m()).a("上传失败",
                            "有" + failedPaths.size() + "张图片上传失败，你可以选择：\r\n" +
                                    "点击【重试】继续上传失败的图片\r\n点击【取消】取消任务\r\n",
                            "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AddDiaryActivity.this.c("重试上传图片...");
                                    for (String miss : failedPaths) {
                                    }
                                    // failedPaths becomes the new task's pending list; its
                                    // counters and failure list start fresh, the images already
                                    // uploaded carry over into its result.
                                    UploadImagesTask retry = new UploadImagesTask(failedPaths);
                                    retry.uploadedImages.addAll(uploadedImages);
                                    AddDiaryActivity.this.a(retry);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                } else {
                    AddDiaryActivity.this.b("图片上传成功");
                    WorkNoteWidthImages data = JsonUtil.b(workNote, WorkNoteWidthImages.class);
                    data.Name = loginUser.NickName;
                    // Images that succeeded in an earlier run are included here because the retry
                    // task was seeded with them.
                    data.Images = uploadedImages;
                    AddDiaryActivity.this.a("EXTRA_RESULT", data);
                    AddDiaryActivity.this.m().finish();
                }
            }
        }
    }

}
