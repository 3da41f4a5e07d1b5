/*
 * Static, so every screen reads and changes the same two lists and size for as long as the process
 * lives.
 */
package unnamed;

import java.util.ArrayList;

/**
 * State shared by the screens: the rows each list shows, and the lists' text size in sp.
 */
public class SharedData {

    public static ArrayList<TranslationItem> favoriteList = new ArrayList<>();
    public static ArrayList<TranslationItem> historyList = new ArrayList<>();
    public static int listTextSize = 18;
}
