/*
 * Color definitions as RGB triples.
 */
public interface Palette {

    /**
     * primaryColor and accentColor hold the same triple, as do greyColor and mutedColor.
     */
    public static final int primaryColor[] = {141, 58, 38};
    public static final int primaryDarkColor[] = {72, 14, 16};
    public static final int highlightColor[] = { 0, 125, 125};
    public static final int highlightDarkColor[] = { 0, 75, 75};
    public static final int greyColor[] = { 50, 50, 50};
    public static final int blackColor[] = { 0, 0, 0};
    /**
     * ActionPanel reads this triple as its bgColors table; it matches blackColor.
     */
    public static final int shadowColor[] = { 0, 0, 0};
    public static final int accentColor[] = {141, 58, 38};
    public static final int dangerColor[] = {60, 10, 10};
    public static final int disabledColor[] = {10, 10, 10};
    public static final int mutedColor[] = {50, 50, 50};
}
