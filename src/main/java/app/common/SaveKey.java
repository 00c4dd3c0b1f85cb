package app.common;

/**
 * The key of the picture being saved; the saved file is named from it.
 */
public class SaveKey {
    public static String current;
}
