/*
 * Finds and replaces the EXIF APP1 segment in JPEG bytes by walking the segment headers that
 * follow the two SOI bytes. Each segment is an FF byte, a marker byte and a big-endian length, and
 * the next segment starts 2 + length bytes further on. getExifData copies the first APP1 segment
 * whose payload starts with the Exif header. exifToJpegFile writes SOI, then the given segment,
 * then the header segments minus any EXIF ones, then the rest of the file unchanged. Both read the
 * whole file into memory through readFile.
 */
package com.renbenix.edit.sdk.camera.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the EXIF block of JPEG data. An EXIF block here is the whole APP1 segment:
 * marker FFE1, two length bytes, then "Exif\0\0" and the TIFF data.
 */
public class Exif {
    private static final int MARKER_SOI = 0xD8;
    private static final int MARKER_SOS = 0xDA;
    private static final int MARKER_APP1 = 0xE1;

    public static boolean isJpeg(byte[] data) {
        // Only the first two bytes are checked, FF and then the SOI marker D8, and the data must
        // hold more than three bytes.
        return data != null && data.length > 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == MARKER_SOI;
    }

    /**
     * The APP1 EXIF segment of the JPEG data, or null when it has none.
     */
    public static byte[] getExifData(byte[] jpeg) {
        if (!isJpeg(jpeg)) {
            return null;
        }
        // Segments start right after the two SOI bytes.
        int pos = 2;
        // The walk ends with null when fewer than four bytes remain for a marker and a length, or
        // when the byte at pos is not FF.
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xFF) == 0xFF) {
            int marker = jpeg[pos + 1] & 0xFF;
            // From SOS on comes entropy-coded image data, so no header segment can follow.
            if (marker == MARKER_SOS) {
                break;
            }
            // The length counts its own two bytes but not the marker. Bytes 00 10 give 16, so the
            // segment spans 18 bytes from pos.
            int length = ((jpeg[pos + 2] & 0xFF) << 8) | (jpeg[pos + 3] & 0xFF);
            if (marker == MARKER_APP1 && isExifHeader(jpeg, pos + 4)) {
                byte[] exif = new byte[length + 2];
                // When the stated length runs past the end of the data, the copy stops there and
                // the tail of exif stays zero.
                System.arraycopy(jpeg, pos, exif, 0, Math.min(exif.length, jpeg.length - pos));
                return exif;
            }
            pos += 2 + length;
        }
        return null;
    }

    public static byte[] getExifData(String jpegPath) throws IOException {
        return getExifData(readFile(jpegPath));
    }

    /**
     * Writes the JPEG at srcPath to dstPath with its own EXIF segments replaced by exif (none when
     * exif is null).
     */
    public static void exifToJpegFile(String srcPath, String dstPath, byte[] exif) throws IOException {
        byte[] jpeg = readFile(srcPath);
        if (!isJpeg(jpeg)) {
            throw new IOException("not a jpeg: " + srcPath);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpeg.length + (exif == null ? 0 : exif.length));
        // SOI goes first and the new segment right after it, so the new segment becomes the first
        // segment of the output.
        out.write(jpeg, 0, 2);
        if (exif != null) {
            out.write(exif);
        }
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xFF) == 0xFF && (jpeg[pos + 1] & 0xFF) != MARKER_SOS) {
            int marker = jpeg[pos + 1] & 0xFF;
            int length = ((jpeg[pos + 2] & 0xFF) << 8) | (jpeg[pos + 3] & 0xFF);
            // Every APP1 segment with the Exif header is dropped, not only the first, and APP1
            // segments without that header are kept.
            if (!(marker == MARKER_APP1 && isExifHeader(jpeg, pos + 4))) {
                out.write(jpeg, pos, Math.min(length + 2, jpeg.length - pos));
            }
            pos += 2 + length;
        }
        // Copies the rest as it is, from SOS on or from wherever the walk stopped.
        if (pos < jpeg.length) {
            out.write(jpeg, pos, jpeg.length - pos);
        }
        OutputStream os = new FileOutputStream(dstPath);
        try {
            out.writeTo(os);
        } finally {
            os.close();
        }
    }

    private static boolean isExifHeader(byte[] data, int offset) {
        // The six bytes after the length field must be "Exif" followed by two zero bytes.
        return offset + 6 <= data.length && data[offset] == 'E' && data[offset + 1] == 'x'
                && data[offset + 2] == 'i' && data[offset + 3] == 'f' && data[offset + 4] == 0
                && data[offset + 5] == 0;
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        InputStream in = new FileInputStream(file);
        try {
            // The file length only sizes the buffer, and the loop reads until read returns no more
            // bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
