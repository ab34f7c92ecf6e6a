/*
 * Checks the object keys OssUploader builds for uploads: the extension, the year and month, the
 * day, then 21 digits and the extension again, with two consecutive keys differing. It then checks
 * that UploadModel names a picked file's upload by the file's own extension and keeps the given
 * path as both the upload path and the raw path.
 */
package com.quanora.user.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.quanora.common.TestApp;
import com.quanora.user.richtext.model.UploadModel;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OssUploaderTest {
    @Test
    public void objectNamesAreTypeMonthDayThenTimeAndRandomDigits() {
        // Today's date in the same form the key uses: six digits for year and month, a slash, then
        // two for the day.
        String day = new SimpleDateFormat("yyyyMM'/'dd").format(new Date());
        String key = OssUploader.INSTANCE.buildObjectKey("jpg");
        assertTrue(key, key.matches("jpg/" + day + "/\\d{21}\\.jpg"));
        assertNotEquals(key, OssUploader.INSTANCE.buildObjectKey("jpg"));

        // the upload of a picked file is named after the file's extension and keeps its path
        TestApp.setUp();
        String path = "/sdcard/DCIM/a.b/photo.jpeg";
        // The dotted directory a.b shows the extension comes from the file name, giving jpeg
        // rather than anything after the directory's dot.
        UpLoadEntity entity = new UploadModel(null).getUpLoadEntity(path);
        assertTrue(entity.getObjectKey(), entity.getObjectKey().matches("jpeg/" + day + "/\\d{21}\\.jpeg"));
        assertEquals(path, entity.getUploadFilePath());
        assertEquals(path, entity.getRawFilePath());
    }
}
