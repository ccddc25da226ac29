// Stand-in for the SVG library that the watermark shapes use (an outside library whose published
// form the code does not name). It reads the plain shapes of the app's watermark SVG files, with
// <svg width height>, <path d> (M L H V C Q Z, absolute or relative), <rect>, <circle> and
// <polygon>, and records them filled with the tint at the given alpha.
package com.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class d {
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|-?\\d*\\.?\\d+(?:[eE][-+]?\\d+)?");

    private final PictureDrawable drawable;

    private d(PictureDrawable drawable) {
        this.drawable = drawable;
    }

    public PictureDrawable a() {
        return drawable;
    }

    /**
     * Parses the SVG; throws when the stream is missing or is not such an SVG.
     */
    public static d a(InputStream in, int tint, float alpha) throws Exception {
        if (in == null) {
            throw new IllegalArgumentException("No SVG stream");
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int width = 0;
            int height = 0;
            List<Path> paths = new ArrayList<Path>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("svg".equals(tag)) {
                    width = (int) number(parser.getAttributeValue(null, "width"));
                    height = (int) number(parser.getAttributeValue(null, "height"));
                } else if ("path".equals(tag)) {
                    paths.add(path(parser.getAttributeValue(null, "d")));
                } else if ("rect".equals(tag)) {
                    Path p = new Path();
                    float x = number(parser.getAttributeValue(null, "x"));
                    float y = number(parser.getAttributeValue(null, "y"));
                    p.addRect(x, y, x + number(parser.getAttributeValue(null, "width")),
                            y + number(parser.getAttributeValue(null, "height")), Path.Direction.CW);
                    paths.add(p);
                } else if ("circle".equals(tag)) {
                    Path p = new Path();
                    p.addCircle(number(parser.getAttributeValue(null, "cx")), number(parser.getAttributeValue(null, "cy")),
                            number(parser.getAttributeValue(null, "r")), Path.Direction.CW);
                    paths.add(p);
                } else if ("polygon".equals(tag)) {
                    paths.add(path("M" + parser.getAttributeValue(null, "points") + "Z"));
                }
            }
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("SVG without width and height");
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(tint);
            paint.setAlpha((int) (alpha * 255));
            Picture picture = new Picture();
            Canvas canvas = picture.beginRecording(width, height);
            for (Path p : paths) {
                canvas.drawPath(p, paint);
            }
            picture.endRecording();
            return new d(new PictureDrawable(picture));
        } finally {
            in.close();
        }
    }

    private static float number(String value) {
        if (value == null) {
            return 0;
        }
        Matcher m = Pattern.compile("-?\\d*\\.?\\d+").matcher(value);
        return m.find() ? Float.parseFloat(m.group()) : 0;
    }

    private static Path path(String data) {
        Path p = new Path();
        List<String> tokens = new ArrayList<String>();
        Matcher m = TOKEN.matcher(data == null ? "" : data);
        while (m.find()) {
            tokens.add(m.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0;
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            if (Character.isLetter(t.charAt(0))) {
                cmd = t.charAt(0);
                i++;
                if (cmd == 'Z' || cmd == 'z') {
                    p.close();
                    x = startX;
                    y = startY;
                }
                continue;
            }
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    p.moveTo(x, y);
                    startX = x;
                    startY = y;
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    p.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + f(tokens, i++);
                    p.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + f(tokens, i++);
                    p.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + f(tokens, i++), y1 = oy + f(tokens, i++);
                    float x2 = ox + f(tokens, i++), y2 = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    p.cubicTo(x1, y1, x2, y2, x, y);
                    break;
                }
                case 'Q': {
                    float x1 = ox + f(tokens, i++), y1 = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    p.quadTo(x1, y1, x, y);
                    break;
                }
                default:
                    i++;
            }
        }
        return p;
    }

    private static float f(List<String> tokens, int i) {
        return Float.parseFloat(tokens.get(i));
    }
}
