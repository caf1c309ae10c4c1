/*
 * Displays three labelled star ratings and their average for either a service-side or an
 * employer-side evaluation. Each bind method gathers three scores from a model in a fixed order
 * and passes them to bindScores, which picks the label set by the isService flag, fills the three
 * rows and computes the total. The comment-list variants first average each score over the list.
 */
package com.yx.worker.module;

import android.widget.TextView;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.module.AfViewModule;
import com.yx.worker.R;
import com.yx.worker.model.OrderEvaluate;
import com.yx.worker.model.entity.EmployerComment;
import com.yx.worker.model.entity.EmployerInfo;
import com.yx.worker.model.entity.WorkerComment;
import com.yx.worker.model.entity.WorkerInfo;

import java.util.List;
import java.util.Locale;

@BindLayout(R.id.evaluatepanel_layout)
public class EvaluatePanel extends AfViewModule {

    /**
     * Label order must match the order in which bindServiceEvaluate, bindWorkerInfo and
     * bindServiceComments fill their score arrays: manner, response time, quality.
     */
    private static int[] serviceLabels = new int[]{R.string.evaluate_service_manner, R.string.evaluate_service_response_time, R.string.evaluate_service_quality};
    /**
     * Same pairing for the employer side: manner, checkout, job.
     */
    private static int[] employerLabels = new int[]{R.string.evaluate_employer_manner, R.string.evaluate_employer_checkout, R.string.evaluate_employer_job};
    @BindView({R.id.evaluatepanel_txt_1, R.id.evaluatepanel_txt_2, R.id.evaluatepanel_txt_3})
    TextView[] mTvTexts;
    @BindViewModule({R.id.evaluatepanel_value_1, R.id.evaluatepanel_value_2, R.id.evaluatepanel_value_3})
    RatingBar2[] mMrValues;
    @BindViewModule(R.id.evaluatepanel_total)
    RatingBar2 mMrTotal;

    public void bindEmployerEvaluate(OrderEvaluate evaluate) {
        int[] scores = {evaluate.EmployerMannerScore, evaluate.EmployerCheckoutScore, evaluate.JobScore};
        bindScores(false, scores);
    }

    public void bindServiceEvaluate(OrderEvaluate evaluate) {
        int[] scores = {evaluate.ServiceMannerScore, evaluate.ServiceTimeScore, evaluate.ServiceQualityScore};
        bindScores(true, scores);
    }

    public void bindWorkerInfo(WorkerInfo workerInfo) {
        int[] scores = {workerInfo.WorkManner, workerInfo.ResponseTime, workerInfo.WorkQuality};
        bindScores(true, scores);
    }

    public void bindEmployerInfo(EmployerInfo employerInfo) {
        int[] scores = {employerInfo.MannerScore, employerInfo.CheckoutScore, employerInfo.JobScore};
        bindScores(false, scores);
    }

    /**
     * Averages scores across comments, in the order of employerLabels: manner, checkout, job. A
     * sum of 0, including an empty list, is shown as 3.
     */
    public void bindEmployerComments(List<EmployerComment> comments) {
        int[] scores = {0, 0, 0};
        for (EmployerComment comment : comments) {
            scores[0] += comment.EmployerMannerScore;
            scores[1] += comment.EmployerCheckoutScore;
            scores[2] += comment.JobScore;
        }
        for (int i = 0; i < serviceLabels.length; i++) {
            if (scores[i] == 0) {
                scores[i] = 3;
            } else {
                // Integer division truncates: a sum of 9 over 2 comments gives 4.
                scores[i] /= comments.size();
            }
        }
        bindScores(false, scores);
    }

    /**
     * Averages scores across comments: manner, time, quality. A zero sum becomes 3.
     */
    public void bindServiceComments(List<WorkerComment> comments) {
        int[] scores = {0, 0, 0};
        for (WorkerComment comment : comments) {
            scores[0] += comment.ServiceMannerScore;
            scores[1] += comment.ServiceTimeScore;
            scores[2] += comment.ServiceQualityScore;
        }
        // Only scores that summed to zero get the 3; for example sums of 0, 8 and 10 over 2
        // comments give 3, 4 and 5.
        for (int i = 0; i < serviceLabels.length; i++) {
            if (scores[i] == 0) {
                scores[i] = 3;
            } else {
                scores[i] /= comments.size();
            }
        }
        bindScores(true, scores);
    }

    /**
     * scores needs at least as many entries as labels, three here; extra entries are ignored.
     */
    public void bindScores(boolean isService, int... scores) {
        int[] labels = isService ? serviceLabels : employerLabels;
        int total = 0;
        for (int i = 0; i < labels.length; i++) {
            total += scores[i];
            mTvTexts[i].setText(labels[i]);
            mMrValues[i].setRating(scores[i]);
        }
        // The star row uses integer division and the text uses float division, so scores 4, 4 and
        // 5 give a total of 13, four stars and the text 4.3.
        mMrTotal.setRating(total / labels.length);
        a(R.id.evaluatepanel_total_num).a_(String.format(Locale.CHINA, "%.1f", total * 1.0f / labels.length));
    }
}
