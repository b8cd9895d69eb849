package app.device.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the text from SystemInfoReader into list rows.
 */
public class InfoLineParser {

    /**
     * Returns the non-blank lines of text, trimmed, in order. A null text gives an empty list;
     * a text without any newline is returned as its single line.
     */
    public static List<String> parse(String text) {
        List<String> lines = new ArrayList<>();
        if (text == null) {
            return lines;
        }
        if (!text.contains("\n")) {
            // TextUtils.splitLines returns two nulls here, so keep the text itself.
            if (!text.trim().isEmpty()) {
                lines.add(text.trim());
            }
            return lines;
        }
        for (String line : TextUtils.splitLines(text)) {
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            lines.add(line.trim());
        }
        return lines;
    }

}
