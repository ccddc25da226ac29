package us.renbenix.cam.index;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the EXIF tags of JPEG data.
 */
public class ExifReader {
    public static final int TAG_ORIENTATION = 0x0112;

    private ExifInterface mExif;

    public void read(byte[] jpeg) throws IOException {
        mExif = new ExifInterface(new ByteArrayInputStream(jpeg));
    }

    /**
     * The tag's value, or null when the data has no such tag.
     */
    public Integer getTagInt(int tag) {
        String name = tag == TAG_ORIENTATION ? ExifInterface.TAG_ORIENTATION : null;
        if (mExif == null || name == null || mExif.getAttribute(name) == null) {
            return null;
        }
        return mExif.getAttributeInt(name, 0);
    }
}
