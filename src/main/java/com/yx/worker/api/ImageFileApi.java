/*
 * Uploads and deletes image files through get2, inherited from RestHelper rather than BaseApi.
 * Each upload passes a file path plus an Object array of alternating names and values, infoType
 * then infoId, and parses the reply into an ImageFile.
 */
package com.yx.worker.api;

import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.RestHelper;
import com.yx.worker.model.ImageFile;
import com.yx.worker.model.User;
import com.yx.worker.model.WorkNote;
import com.yx.worker.model.model3.Note;

import java.io.File;

@ClassName("ImageFile")
public class ImageFileApi extends RestHelper {

    @MethodName("Upload")
    public static ImageFile uploadByWorkNote(String filepath, WorkNote note) {
        return get2(filepath, new Object[]{"infoType", "工作日志", "infoId", note.Id}).parseModel(ImageFile.class);
    }

    /**
     * Takes a File rather than a path string and sends its absolute path; infoId is the user's Id.
     */
    @MethodName("Upload")
    public static ImageFile uploadAvatar(File filepath, User user) {
        return get2(filepath.getAbsolutePath(), new Object[]{"infoType", "用户", "infoId", user.Id}).parseModel(ImageFile.class);
    }

    @MethodName("Upload")
    public static ImageFile uploadByNote(String filepath, Note note) {
        return get2(filepath, new Object[]{"infoType", "日记", "infoId", note.Id}).parseModel(ImageFile.class);
    }

    /**
     * General form of the three uploads above, where the caller picks both infoType and infoId.
     */
    @MethodName("Upload")
    public static ImageFile uploadByInfoType(String filepath, String infoId, String infoType) {
        return get2(filepath, new Object[]{"infoType", infoType, "infoId", infoId}).parseModel(ImageFile.class);
    }

    @MethodName("Delete")
    public static ImageFile delete(ImageFile file) {
        return get2("&Id=" + file.Id).parseModel(ImageFile.class);
    }
}
