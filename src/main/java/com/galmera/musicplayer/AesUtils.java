/*
 * Encrypts and decrypts text with AES using a fixed 16-character key, and converts small integers
 * to Chinese numeral text. Encrypt ciphers UTF-8 bytes and Base64-encodes them; Decrypt reverses
 * both steps. The numeral converter builds its output only from the Str table and does not touch
 * the cipher code.
 */
package com.galmera.musicplayer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * Both methods check that this is exactly 16 characters, giving a 128-bit AES key, and return
     * null otherwise.
     */
    private static String sKey = "YOUR_AES_KEY_16B"; // 密匙采用16位的

    /**
     * Index 0 is empty so a zero digit adds nothing; indexes 1 to 10 are one to ten, and 11 to 13
     * are the units for hundred, thousand and ten thousand.
     */
    public static String[] Str = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "百", "千", "万"};

    /**
     * Never throws in practice: a bad key, undecodable input, a wrong block length or bad padding
     * each prints the error and returns null.
     */
    public static String Decrypt(String sSrc) throws Exception {
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            Base64 decoder = new Base64();
            byte[] encrypted1 = decoder.decode(sSrc);
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Unlike Decrypt, cipher and encoding failures propagate as exceptions; only a null or
     * wrong-length key yields null.
     */
    public static String Encrypt(String sSrc) throws Exception {

        // 判断Key是否正确
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        //此处使用Base64做转码
        Base64 encoder = new Base64();
        return encoder.encodeToString(encrypted);
    }


    public static void main(String[] args) throws Exception {


        System.out.println(System.currentTimeMillis());

        String dec = Decrypt(
                "Z5xEYVmYqaCLw8kwtoPJkNxaYaVX78/MY0YrHvl6aWyI9MMWO/pFmIhuy3Xrvhe8hAoi3O57c1uKEdfPYfr8Lg==");
        System.out.println("解密后的字串是：" + dec);
    }


    /**
     * Handles 0 to 9999, where 0 gives the empty string; 10000 or more gives null. A zero digit in
     * the middle becomes one 零 and trailing zeros are dropped, so 305 gives 三百零五 and 1020 gives
     * 一千零二十.
     */
    public static String returnStr(Integer i) {
        if (i <= 10) {
            return Str[i];
        } else if (i < 100) {
            // Tens from 2 to 9 keep their leading digit, so 25 gives 二十五; a tens digit of 1 drops
            // it, so 15 gives 十五.
            if ((i / 10) > 1) {
                return Str[((i - i % 10) / 10)] + Str[10] + Str[i % 10];
            } else {
                return Str[10] + Str[i % 10];
            }
        } else if (i < 1000) {
            String Str1 = Str[((i - i % 100) / 100)];
            String Str2 = Str[(i % 100 / 10)];
            String Str3 = Str[(i % 10)];
            if (Str2 == "" && Str3 != "") {
                return Str1 + Str[11] + "零" + Str3;
            } else if (Str2 == "" && Str3 == "") {
                return Str1 + Str[11];
            } else {
                return Str1 + Str[11] + Str2 + Str[10] + Str3;
            }

        } else if (i < 10000) {
            String Str1 = Str[((i - i % 1000) / 1000)];
            String Str2 = Str[(((i % 1000) - (i % 1000) % 100) / 100)];
            String Str3 = Str[(i % 100 / 10)];
            String Str4 = Str[(i % 10)];
            // A zero hundreds digit needs 零 before any nonzero tail, so 1005 gives 一千零五 and 1050
            // gives 一千零五十.
            if (Str2 == "") {
                if (Str3 == "" && Str4 != "") {
                    return Str1 + Str[12] + "零" + Str4;
                } else if (Str3 == "" && Str4 == "") {
                    return Str1 + Str[12];
                } else {
                    return Str1 + Str[12] + "零" + Str3 + Str[10] + Str4;
                }
            } else {
                if (Str3 == "" && Str4 != "") {
                    return Str1 + Str[12] + Str2 + Str[11] + "零" + Str4;
                } else if (Str3 == "" && Str4 == "") {
                    return Str1 + Str[12] + Str2 + Str[11];
                } else {
                    return Str1 + Str[12] + Str2 + Str[11] + Str3 + Str[10] + Str4;
                }
            }
        } else {
            return null;
        }
    }


}
