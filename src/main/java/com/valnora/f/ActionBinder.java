package com.valnora.f;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.andframe.AndFrame;
import com.andframe.api.pager.AfPager;
import com.andframe.api.viewer.Viewer;
import com.andframe.dialog.DateDialogListener;
import com.andframe.feature.AfIntent;
import com.andframe.impl.wrapper.ItemViewerWrapper;
import com.andframe.util.AfDateFormat;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

/**
 * Binds views of a page, or of a row of it (ItemViewerWrapper), to actions: a click that
 * opens a page, a date picked into a text, a text watched as it is typed, a picture picked for an
 * image view.
 */
public class ActionBinder {

    /** The request code of the picture picker. */
    private static final int PICK_PICTURE = 7001;

    private final Viewer viewer;
    private String title;

    public ActionBinder(Viewer viewer) {
        this.viewer = viewer;
    }

    /** The title of the dialogs it shows. */
    public void a(String title) {
        this.title = title;
    }

    /** A click on the view opens the activity. */
    public PageLink a(int id, Class<? extends Activity> target) {
        return new PageLink(id, () -> pager().a(target));
    }

    /** A click on the view opens the fragment (in the framework's fragment activity). */
    public PageLink b(int id, Class<? extends Fragment> target) {
        return new PageLink(id, () -> pager().b(target));
    }

    /** A date picked in a dialog is shown in the text view. */
    public DateField b(int textViewId) {
        return new DateField(textViewId);
    }

    /** Watches what is typed in the text view. */
    public TextField a(int editTextId) {
        return new TextField(editTextId);
    }

    /** A picture picked with the picker is shown in the image view. */
    public PictureField c(int imageViewId) {
        return new PictureField(imageViewId);
    }

    private AfPager pager() {
        return viewer instanceof ItemViewerWrapper ? ((ItemViewerWrapper) viewer).getPager() : (AfPager) viewer;
    }

    private View find(int id) {
        return viewer.getView().findViewById(id);
    }

    /** A bound view; every callback gets the item it came from. */
    public class BoundView {
        protected final View view;

        BoundView(int id) {
            view = find(id);
        }
    }

    /** Sees a click before its item acts: true consumes it. */
    public interface ClickInterceptor {
        boolean a(BoundView item);
    }

    /** Gets the date picked. */
    public interface DatePickedListener {
        void a(BoundView item, Date date);
    }

    /** Gets the file of the picture picked: true takes it, and the image view shows it. */
    public interface PicturePickedListener {
        boolean a(BoundView item, String path);
    }

    /** Gets the text after each change. */
    public interface TextChangedListener {
        void a(String text);
    }

    /** Opens a page on click, unless the interceptor consumes the click. */
    public class PageLink extends BoundView {
        private ClickInterceptor interceptor;

        PageLink(int id, Runnable open) {
            super(id);
            view.setOnClickListener(v -> {
                if (interceptor == null || !interceptor.a(this)) {
                    open.run();
                }
            });
        }

        public PageLink a(ClickInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }
    }

    /** A date: a click on the text view (or on the trigger) picks another. */
    public class DateField extends BoundView {
        private Date date = new Date();
        private DatePickedListener listener;

        DateField(int id) {
            super(id);
            view.setOnClickListener(v -> pick());
        }

        public DateField a(int triggerId) {
            find(triggerId).setOnClickListener(v -> pick());
            return this;
        }

        public DateField a(Date date) {
            this.date = date;
            ((TextView) view).setText(AfDateFormat.a(date));
            return this;
        }

        public DateField a(DatePickedListener listener) {
            this.listener = listener;
            return this;
        }

        private void pick() {
            AndFrame.a(viewer.getContext()).a(title, date, new DateDialogListener() {
                @Override
                protected void a(Date picked, int year, int month, int day) {
                    DateField.this.a(picked);
                    if (listener != null) {
                        listener.a(DateField.this, picked);
                    }
                }
            });
        }
    }

    /** A text view whose changes go to a listener. */
    public class TextField extends BoundView {

        TextField(int id) {
            super(id);
        }

        public TextField a(TextChangedListener listener) {
            ((TextView) view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.a(s.toString());
                }
            });
            return this;
        }
    }

    /**
     * A picture for an image view: a click on it (or on the trigger) opens the picker; the picture
     * comes back through a(data, requestCode, resultCode), which the page hands every result.
     */
    public class PictureField extends BoundView {
        private int[] size = new int[0];
        private boolean crop;
        private PicturePickedListener listener;

        PictureField(int id) {
            super(id);
            view.setOnClickListener(v -> pick());
        }

        public PictureField a(int triggerId) {
            find(triggerId).setOnClickListener(v -> pick());
            return this;
        }

        /** The size of the picture given: the width, and the height when it differs. */
        public PictureField a(int... size) {
            this.size = size;
            return this;
        }

        /** Cuts the picture to the size's shape rather than fitting it in. */
        public PictureField c() {
            crop = true;
            return this;
        }

        public PictureField a(PicturePickedListener listener) {
            this.listener = listener;
            return this;
        }

        private void pick() {
            ImagePicker picker = ImagePicker.getInstance();
            picker.setMultiMode(false);
            picker.setCrop(crop);
            picker.setShowCamera(true);
            AfPager.start(pager(), new Intent(viewer.getContext(), ImageGridActivity.class), PICK_PICTURE);
        }

        @SuppressWarnings("unchecked")
        public void a(AfIntent data, int requestCode, int resultCode) {
            if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK) {
                return;
            }
            List<ImageItem> items = (List<ImageItem>)
                    data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty()) {
                String path = sized(items.get(0).path);
                if (listener == null || listener.a(this, path)) {
                    AndFrame.a(view).a(path);
                }
            }
        }

        /** A copy of the picture at the size (unless none is given, or it cannot be read). */
        private String sized(String path) {
            Bitmap source = size.length == 0 ? null : BitmapFactory.decodeFile(path);
            if (source == null) {
                return path;
            }
            int width = size[0], height = size.length > 1 ? size[1] : size[0];
            float scale = crop ? Math.max((float) width / source.getWidth(), (float) height / source.getHeight())
                    : Math.min(1f, Math.min((float) width / source.getWidth(), (float) height / source.getHeight()));
            int cutWidth = crop ? Math.round(width / scale) : source.getWidth();
            int cutHeight = crop ? Math.round(height / scale) : source.getHeight();
            Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cutWidth) / 2,
                    (source.getHeight() - cutHeight) / 2, cutWidth, cutHeight);
            Bitmap sized = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(cutWidth * scale)),
                    Math.max(1, Math.round(cutHeight * scale)), true);
            File file = new File(viewer.getContext().getCacheDir(), "picture-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                sized.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return file.getPath();
            } catch (IOException e) {
                return path;
            }
        }
    }
}
