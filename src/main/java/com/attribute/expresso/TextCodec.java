package com.attribute.expresso;

public class TextCodec {
    /** This project keeps no decoder: the text comes back as it is, and the resources hold plain text. */
    public static String decode(String text, String key) {
        return text;
    }
}
