/*
 * Fills one diary list row from a WorkNoteWidthImages: name, content and formatted time go into
 * text views, the image list becomes paths for a nine-grid preview, and the row's alignment
 * depends on whether the note's author matches the logged-in user.
 */
package com.yx.worker.diary;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.andframe.adapter.item.AfItemViewer;
import com.andframe.AndFrame;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindView;
import com.andframe.util.AfDateFormat;
import com.lzy.ninegrid.NineGridView;
import com.yx.worker.R;
import com.yx.worker.adapter.ImageGridPreviewAdapter;
import com.yx.worker.application.App;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.entity.LoginUser;
import com.yx.worker.model.entity.WorkNoteWidthImages;

@BindLayout(R.layout.listitem_diary)
public class DiaryItemHolder extends AfItemViewer<WorkNoteWidthImages> {

    @BindView(R.id.diary_nine)
    private NineGridView mNine;

    @Override
    public void a(WorkNoteWidthImages item, int position) {
        a(R.id.diary_name).a_(item.Name);
        a(R.id.diary_content).a_(item.Content);
        a(R.id.diary_time).a_(AfDateFormat.b(item.Time));

        // Both a null list and an empty list take the else branch, so no adapter is built for
        // them.
        if (item.Images != null && item.Images.size() > 0) {
            a(new View[]{mNine}).c();
            // ImagePathFunction turns each ImageFile into its Path, so the adapter receives paths
            // rather than file objects.
            ImageGridPreviewAdapter adapter = new ImageGridPreviewAdapter(getContext(),
                    AndFrame.c().a(item.Images, ImagePathFunction.getInstance()));
            mNine.setAdapter(adapter);
        } else {
            a(new View[]{mNine}).a();
        }
        if (App.get().j()) {
            LoginUser user = App.get().getLoginUser();
            // The cast needs the row's root view to be a LinearLayout; any other root throws
            // ClassCastException.
            LinearLayout layout = (LinearLayout) mItemView;
            // own notes align to the start, notes of others to the end
            if (TextUtils.equals(user.Id, item.UserId)) {
                layout.setGravity(Gravity.START);
            } else {
                layout.setGravity(Gravity.END);
            }
        }
    }

    static String getImagePath(ImageFile image) {
        return image.Path;
    }
}
