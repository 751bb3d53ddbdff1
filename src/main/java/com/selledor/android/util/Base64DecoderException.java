package com.selledor.android.util;

/**
 * Exception for Base64 decoding errors.
 *
 */
public class Base64DecoderException extends Exception {
    /**
     * A fixed serial version keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 1L;

}
