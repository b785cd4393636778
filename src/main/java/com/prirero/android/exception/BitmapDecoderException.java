/*
 * Checked exception whose message names the source a bitmap could not be decoded from.
 */
package com.prirero.android.exception;

public class BitmapDecoderException extends Exception {

    private static final long serialVersionUID = -7057916622901142376L;

    public BitmapDecoderException(String errorName) {
        super("The Bitmap data could not be decoded from " + errorName);
    }

}
