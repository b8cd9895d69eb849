/*
 * Splits the text into lines and keeps, in order and unchanged, only those holding a
 * non-whitespace character, so blank or null entries such as one after the final newline never
 * become rows.
 */
package app.device.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the text from SystemInfoReader, whose lines each end with a newline, into list rows.
 */
public class InfoLineParser {

    public static List<String> parse(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : TextUtils.splitLines(text)) {
            if (line != null && !line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
