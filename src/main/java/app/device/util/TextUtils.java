/*
 * Static string helpers that split text on colons or newlines and turn underscore-separated names
 * into title case.
 */
package app.device.util;

/**
 * Text-related utility methods.
 */
public class TextUtils {

    /**
     * With no colon, this returns a two-element array of nulls. Otherwise it returns the split
     * result, whose length varies: "a:b:c" gives three parts, and "a:" gives one, because trailing
     * empty parts are dropped.
     */
    public static String[] splitColon(String tex) {
        String[] arr = new String[2];
        if (tex.contains(":")) {
            arr = tex.split("\\:");
        }
        return arr;
    }

    /**
     * Follows the same rules as splitColon. The regex matches a newline, and text without one
     * gives two nulls.
     */
    public static String[] splitLines(String tex) {
        String[] arr = new String[2];
        if (tex.contains("\n")) {
            arr = tex.split("\\\n");
        }
        return arr;
    }

    /**
     * Underscores become spaces, and the letter after an underscore or space is upper-cased, so
     * "foo_bar" gives "Foo Bar". Other letters keep their case. An empty string throws
     * ArrayIndexOutOfBoundsException at arr[0].
     */
    public static String toTitleCase(String text) {
        char[] arr = text.toCharArray();
        String converted = String.valueOf(arr[0]).toUpperCase();
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] == '_') {
                converted += " ";
            } else if (arr[i - 1] == '_' || arr[i - 1] == ' ') {
                converted += String.valueOf(arr[i]).toUpperCase();
            } else {
                converted += arr[i];
            }
        }
        return converted;
    }

 }
