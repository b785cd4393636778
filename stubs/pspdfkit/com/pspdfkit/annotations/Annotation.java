/*
 * Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md).
 * An annotation on one page. Its properties are kept by number as the SDK keeps them:
 * 1 the object number, 3 the contents, 7 the date of the last change, 9 the bounding box, 10 the colour.
 */
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class Annotation {
    public final Properties internalState = new Properties();
    private final int pageIndex;
    private String author;
    private String creatorName;

    protected Annotation(int pageIndex, RectF boundingBox) {
        this.pageIndex = pageIndex;
        internalState.a(9, new RectF(boundingBox));
        internalState.a(7, new Date());
    }

    public abstract AnnotationType getAnnotationType();

    public int getPageIndex() {
        return pageIndex;
    }

    /** The bounding box, copied into the given rectangle when there is one. */
    public RectF getBoundingBox(RectF out) {
        RectF box = (RectF) internalState.values.get(9);
        if (out == null) {
            return new RectF(box);
        }
        out.set(box);
        return out;
    }

    public String getContents() {
        return (String) internalState.values.get(3);
    }

    public void setContents(String contents) {
        internalState.a(3, contents);
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public static final class Properties {
        final Map<Integer, Object> values = new HashMap<>();

        /** Sets a property; every change but the date itself moves the date of the last change. */
        public void a(int key, Object value) {
            values.put(key, value);
            if (key != 7) {
                values.put(7, new Date());
            }
        }

        /** An int property, or the default when it is unset. */
        public int a(int key, int defaultValue) {
            Object value = values.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }

        /** A date property, or null. */
        public Date b(int key) {
            Object value = values.get(key);
            return value instanceof Date ? (Date) value : null;
        }
    }
}
