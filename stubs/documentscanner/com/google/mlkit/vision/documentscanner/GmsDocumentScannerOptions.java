package com.google.mlkit.vision.documentscanner;

/** Stand-in (see GmsDocumentScanning): the scanner's options; the stand-in has none to set. */
public final class GmsDocumentScannerOptions {
    private GmsDocumentScannerOptions() {
    }

    public static final class Builder {
        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions();
        }
    }
}
