package util;

/**
 * State shared between screens: whether the category list is showing and the current search.
 */
public class Constants {
    public static boolean isCategory = false;
    public static String searchText = "";
}
