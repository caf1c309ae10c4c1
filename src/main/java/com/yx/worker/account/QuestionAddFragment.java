/*
 * Collects a question's text and optional images and submits them. The submit reads the detail
 * field into mQuestion and checks its required fields with FieldChecker. It then runs a task whose
 * work posts the question and keeps the returned Id. After that, uploadImagesThenFinish uploads
 * any selected images under that Id before posting QuestionAddedEvent and closing the activity.
 * The class is annotated to require login through UserLoginActivity.
 */
package com.yx.worker.account;

import android.support.v7.widget.Toolbar;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.feature.AfIntent;
import com.andframe.task.ActionTask;
import com.andframe.task.WorkCallback;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.annotation.validation.FieldChecker;
import com.valnora.e.BaseFragment;
import com.yx.worker.R;
import com.yx.worker.activity.UserLoginActivity;
import com.yx.worker.api.service.QuestionApi;
import com.yx.worker.dictionary.ContentType;
import com.yx.worker.holder.QuestionAddedEvent;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.model3.Question;
import com.yx.worker.module.ImageGridModule;
import com.yx.worker.task.ImageDeleteTask;
import com.yx.worker.task.ImageUploadTask;

import java.util.List;

@MustLogined(UserLoginActivity.class)
@BindLayout(R.layout.fragment_question_add)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public class QuestionAddFragment extends BaseFragment {

    /**
     * Optional question from the EXTRA_DATA extra; otherwise a new Question that the form fills
     * in.
     */
    @InjectExtra(value = "EXTRA_DATA", necessary = false)
    private Question mQuestion = new Question();

    @BindViewModule
    private ImageGridModule mModuleSelectImages;

    @Override
    protected void a(AfIntent data, int requestCode, int resultCode) {
        super.a(data, requestCode, resultCode);
        // Forwards activity results to the image module so that images picked on another screen
        // reach the grid.
        mModuleSelectImages.onActivityResult(data, requestCode, resultCode);
    }

    @BindClick({R.id.fqa_btn_submit, R.id.faq_title_submit})
    public void onSubmitClick() {
        try {
            mQuestion.Content = a(R.id.fqa_detail).e().toString();
            FieldChecker.checkMust(mQuestion);
        } catch (Exception e) {
            a("请完善信息", e);
            return;
        }
        // Two submit buttons share this handler; the image step runs as the follow-up, after the
        // question has been posted.
        a(new ActionTask("提交", this))
                .a((WorkCallback) this::submitQuestion)
                .a((Runnable) this::uploadImagesThenFinish);
    }

    final void submitQuestion() {
        // The returned Id must be set before uploadImagesThenFinish runs, because the upload
        // attaches images to this Id.
        mQuestion.Id = QuestionApi.postQuestion(mQuestion);
    }

    /**
     * Runs twice when images exist. The first pass starts the upload, clears the module and
     * schedules itself again. The second pass sees zero images, posts QuestionAddedEvent and closes.
     */
    public void uploadImagesThenFinish() {
        if (mModuleSelectImages.getImageCount() > 0) {
            // Uploads the selected paths tagged with the new question's Id and ContentType.咨询.
            a(new ImageUploadTask(this, mModuleSelectImages.getImagePaths(), mQuestion.Id,
                    ContentType.咨询))
                    .setCallback(this::deleteUploadedImages)
                    .setFinishListener(this::uploadImagesThenFinish);
            mModuleSelectImages.clearImages();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new QuestionAddedEvent(mQuestion));
            getActivity().finish();
        }
    }

    /**
     * Starts an ImageDeleteTask for the files that the upload task's callback reports.
     */
    void deleteUploadedImages(List<ImageFile> files) {
        a(new ImageDeleteTask(files));
    }
}
