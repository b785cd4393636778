/*
 * Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md).
 * The configuration of a document screen. The builder's fields keep the names that the app's code
 * sets them by.
 */
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;

import java.util.ArrayList;
import java.util.List;

public final class PdfConfiguration implements Parcelable {
    public final PageScrollDirection scrollDirection;
    public final PageLayoutMode layoutMode;
    public final PageFitMode fitMode;
    public final List<AnnotationType> enabledAnnotationTools;

    PdfConfiguration(PageScrollDirection scrollDirection, PageLayoutMode layoutMode, PageFitMode fitMode,
                     List<AnnotationType> enabledAnnotationTools) {
        this.scrollDirection = scrollDirection;
        this.layoutMode = layoutMode;
        this.fitMode = fitMode;
        this.enabledAnnotationTools = enabledAnnotationTools;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scrollDirection.name());
        dest.writeString(layoutMode.name());
        dest.writeString(fitMode.name());
        dest.writeInt(enabledAnnotationTools.size());
        for (AnnotationType type : enabledAnnotationTools) {
            dest.writeString(type.name());
        }
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel source) {
            PageScrollDirection direction = PageScrollDirection.valueOf(source.readString());
            PageLayoutMode layout = PageLayoutMode.valueOf(source.readString());
            PageFitMode fit = PageFitMode.valueOf(source.readString());
            List<AnnotationType> types = new ArrayList<>();
            for (int i = source.readInt(); i > 0; i--) {
                types.add(AnnotationType.valueOf(source.readString()));
            }
            return new PdfConfiguration(direction, layout, fit, types);
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };

    public static final class Builder {
        /** The scroll direction. */
        public PageScrollDirection setIconSize = PageScrollDirection.HORIZONTAL;
        /** Whether scrolling is continuous. */
        public boolean ProtoBufTypeBuilder;
        /** Whether the first page is shown alone. */
        public boolean setCurrentDocument;
        /** The page layout. */
        public PageLayoutMode removeAppearanceStreamGenerator = PageLayoutMode.AUTO;
        /** How a page fits the screen. */
        public PageFitMode toViewConnectivity = PageFitMode.FIT_TO_SCREEN;
        /** Whether annotation editing is on. */
        public boolean findIgnoreUnknownProperties = true;
        /** The annotation tools offered. */
        public List<AnnotationType> r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2 = new ArrayList<>();

        /**
         * Only the scroll direction, layout, fit mode and a copy of the tool list reach the
         * configuration and its parcel. ProtoBufTypeBuilder, setCurrentDocument and
         * findIgnoreUnknownProperties are dropped. PSPDFKit's own configuration keeps its scroll
         * mode, first-page and annotation editing settings.
         */
        public PdfConfiguration build() {
            return new PdfConfiguration(setIconSize, removeAppearanceStreamGenerator, toViewConnectivity,
                    new ArrayList<>(r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2));
        }
    }
}
