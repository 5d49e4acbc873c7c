/*
 * Decodes with the JDK MIME decoder, which skips line breaks and other characters outside the
 * Base64 alphabet, and encodes with the basic encoder, which adds no line breaks.
 */
package com.galmera.musicplayer;

/**
 * Base64 编解码（不换行）
 */
public class Base64 {

    public byte[] decode(String src) {
        return java.util.Base64.getMimeDecoder().decode(src);
    }

    public String encodeToString(byte[] src) {
        return java.util.Base64.getEncoder().encodeToString(src);
    }
}
