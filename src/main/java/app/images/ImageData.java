/*
 * Holds two PNG images as Base64 text in public static fields, one for each SafetyNet outcome;
 * nothing here decodes them, so a reader must Base64-decode a string before building an image from
 * it.
 */
package app.images;

/**
 * Base64 PNG images of the SafetyNet result: one (a green disc) when the CTS profile matches, two
 * (a red disc) when it does not. Plain placeholders.
 */
public class ImageData {

    public static String encodedImageOne = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAZ0lEQVR42u3XQQ4AEAxE0Z7Iwv2cnQMIQbUdMRLr/1a0Iq+dVHKd3ZCoKeY0rkZowyrI7fgWwiq+jAgFWMenCK/4EPE3wDveIQgggIBwAF9CCED4d8yJCGYohRjLIRYTmNUMYjm1PA02EzOcdMyeKQAAAABJRU5ErkJggg==";

    public static String encodedImageTwo = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAZ0lEQVR42u3X0Q0AEAxFUeN0/yGsxQCiQbV94kl83/NFW8prp4o07aZEXTGncTPCGjZBbse3EF7xZUQqwDuuIqLiU8TfgOj4gCCAAALSAXwJIQDp3zEnIpihFGIsh1hMYFYziOXU83TtCtMIIs3rhwAAAABJRU5ErkJggg==";
}
