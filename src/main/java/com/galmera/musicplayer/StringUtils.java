/*
 * Converts between strings and byte arrays in fixed charsets, returning null for null input
 * instead of throwing.
 */
package com.galmera.musicplayer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringUtils {
    /**
     * 将一个{@link String}编码为 {@link StandardCharsets#UTF_8} 的字节数组。
     * 参数：
     * string – 要编码的字符串，可以为null
     * 返回值：
     *编码后的字节数组，如果输入为null返回null
     */
    public static byte[] getBytesUtf8(final String string) {
        // Example: "é" encodes to two bytes.
        return getBytes(string, StandardCharsets.UTF_8);
    }

    private static byte[] getBytes( String string, Charset charset) {
        if (string == null) {
            return null;
        }
        return string.getBytes(charset);
    }

    /** 通过 US-ASCII 解码*/
    public static String newStringUsAscii(final byte[] bytes) {
        return newString(bytes, StandardCharsets.US_ASCII);
    }

    /** 通过 UTF8 解码*/
    public static String newStringUtf8(final byte[] bytes) {
        return newString(bytes, StandardCharsets.UTF_8);
    }

    private static String newString(final byte[] bytes, final Charset charset) {
        // Bytes invalid in the charset become the replacement character instead of raising an
        // error, so ASCII decoding of bytes above 127 never fails.
        return bytes == null ? null : new String(bytes, charset);
    }
}
