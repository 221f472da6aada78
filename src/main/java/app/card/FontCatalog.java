/*
 * Holds app-wide card settings as public static, non-final fields: font file names, two key
 * strings, a folder path, colour strings, download folder paths, default pixel sizes, two flags
 * and a share text. Because nothing is final, any code can reassign a field, and every later
 * reader in the process sees the change. Only the two methods do work: each builds a Typeface from
 * the activity's assets. The other members are plain data.
 */
package app.card;

import android.app.Activity;
import android.graphics.Typeface;

public class FontCatalog {

    /**
     * The path ends in '/', so a file name can be appended directly.
     */
    public static String cardImagesPath = "cards/images/";

    /**
     * Changing either string changes every lookup made with it. Entries written under the old
     * string are then not found under the new one.
     */
    public static String appCountKey = "appcount";
    public static String cardColorKey = "cardcolor";

    /**
     * This array is indexed in step with regularFontFiles. Both hold 18 entries, and one index
     * gives the bold and regular face of one family: index 1 is ManilaSansBld.otf here and
     * ManilaSansReg.otf there. Several families use the same file in both lists, such as
     * KellySlab, LeagueGothic, Raleway Thin and Prociono. Index 0 holds the word default rather
     * than a file name.
     */
    public static String[] boldFontFiles = {"default", "ManilaSansBld.otf", "Aaargh_Cyrillic_Bold.ttf", "exo.demi-bold.otf", "quicksand.bold-regular.otf", "Martell-Bold.otf", "KellySlab-Regular.ttf", "LeagueGothic-Regular.otf", "OstrichSans-Bold.otf", "Raleway Thin.otf", "Orbitron Bold.ttf", "Junction-bold.otf", "Fanwood Italic.otf", "Linden Hill.otf", "Linden Hill Italic.otf", "Prociono.ttf", "GoudyBookletter1911.otf", "PoiretOne-Regular.ttf" };

    /**
     * This array is empty, so its length is 0 and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] extraFontFiles = { };

    /**
     * This array has the same length and order as boldFontFiles. Adding a family means inserting
     * into both arrays at the same position, or the pairs drift apart.
     */
    public static String[] regularFontFiles = {"default", "ManilaSansReg.otf", "Aaargh.ttf", "exo.extra-light.otf", "quicksand.book-regular.otf", "Martell-Light.otf", "KellySlab-Regular.ttf", "LeagueGothic-Regular.otf", "OstrichSansInline-Regular.otf", "Raleway Thin.otf", "Orbitron Light.otf", "Junction-regular.otf", "Fanwood Italic.otf", "Linden Hill.otf", "Linden Hill Italic.otf", "Prociono.ttf", "GoudyBookletter1911.otf", "PoiretOne-Regular.ttf" };

    /**
     * The list starts with default and defaultbold, then the regular/bold pairs in the same family
     * order. Files shared by both faces are listed once. From Aileron-SemiBold.otf onward come
     * files that appear in neither paired list. Its indexes therefore do not line up with the
     * other two arrays.
     */
    public static String[] allFontFiles = new String[] { "default", "defaultbold","ManilaSansReg.otf", "ManilaSansBld.otf", "Aaargh.ttf", "Aaargh_Cyrillic_Bold.ttf", "exo.extra-light.otf", "exo.demi-bold.otf", "quicksand.book-regular.otf", "quicksand.bold-regular.otf", "Martell-Light.otf", "Martell-Bold.otf", "KellySlab-Regular.ttf", "LeagueGothic-Regular.otf", "OstrichSansInline-Regular.otf", "OstrichSans-Bold.otf", "Raleway Thin.otf", "Orbitron Light.otf", "Orbitron Bold.ttf", "Junction-regular.otf", "Junction-bold.otf", "Fanwood Italic.otf", "Linden Hill.otf", "Linden Hill Italic.otf", "Prociono.ttf", "GoudyBookletter1911.otf", "PoiretOne-Regular.ttf", "Aileron-SemiBold.otf" , "Arvin Regular.ttf" , "DelicateSansBold.ttf" , "Economica-Bold.ttf" , "Geomaniac-Demo.otf", "HIVNotRetro-Regular.otf", "Homenaje-Regular.ttf", "Limelight-Regular.ttf", "lmsansquot8-bold.otf", "Play-Bold.ttf", "SNB.ttf", "Ubuntu-R.ttf", "Vegur-Bold.otf"  };

    /**
     * Each call builds a new Typeface from the fonts/Aaargh.ttf asset. Typeface.createFromAsset
     * throws a RuntimeException if the asset is missing.
     */
    public static Typeface loadDefaultFont(Activity activity) {
        return  Typeface.createFromAsset(activity.getAssets(), "fonts/Aaargh.ttf");
    }

    /**
     * This loads the same asset as loadDefaultFont, so both methods return the same face.
     */
    public static Typeface loadFallbackFont(Activity activity) {
        return  Typeface.createFromAsset(activity.getAssets(), "fonts/Aaargh.ttf");
    }

    /**
     * Template background URLs for background type 1, one per orientation index.
     */
    public static String[] horFrontUrls = {};
    /**
     * Like horFrontUrls, these arrays start empty, and any indexed read throws until code assigns
     * a filled array.
     */
    public static String[] horBackUrls = {};
    public static String[] squareFrontUrls = {};
    public static String[] squareBackUrls = {};
    public static String[] verticalFrontUrls = {};
    public static String[] verticalBackUrls = {};
    public static String[] designBackUrls = {};

    /**
     * These are further empty arrays of length 0, with the same indexing behaviour as the URL
     * arrays above.
     */
    public static String[] reservedListH = {};
    public static String[] reservedListI = {};
    public static String[] reservedListJ = {};
    public static String[] reservedListK = {};
    public static String[] reservedListL = {};
    public static String[] reservedListM = {};
    public static String[] reservedListN = {};

    /**
     * This is a mutable shared flag. Setting it affects every later reader in the process.
     */
    public static boolean showBorders = false;

    /**
     * Colours are '#rrggbb' strings, the form android.graphics.Color.parseColor accepts. There are
     * 48 entries, and #0077b5 sits at both index 4 and index 12, so two positions give the same
     * colour.
     */
    public static String[] colorPalette = {"#93c6c1",
            "#025e61",
            "#3b5999",
            "#55acee",
            "#0077b5",
            "#34465d",
            "#410093",
            "#3f729b",
            "#00aff0",
            "#21759b",
            "#1ab7ea",
            "#4c75a3",
            "#0077b5",
            "#dd4b39",
            "#bd081c",
            "#cd201f",
            "#eb4924",
            "#ff5700",
            "#b92b27",
            "#df2029",
            "#da552f",
            "#ff6600",
            "#25d366",
            "#09b83e",
            "#02b875",
            "#00b489",
            "#3aaf85",
            "#ea4c89",
            "#ff0084",
            "#f94877",
            "#fffc00",
            "#131418",
            "#737373",
            "#e7d2c1",
            "#5e828e",
            "#bc8b7d",
            "#6e8e83",
            "#f5c95e",
            "#caaa5d",
            "#17a7a7",
            "#e86365",
            "#4294ef",
            "#f5c858",
            "#4a4a4a",
            "#414141",
            "#232323",
            "#000000",
            "#ffffff"};

    /**
     * Every folder path here begins and ends with '/', so it can be joined to a base path on the
     * left and a file name on the right without extra separators.
     */
    public static String imageDownloadDir = "/Download/JalraDex/Image/";

    public static String designDownloadDir = "/Download/JalraDex/Design/";

    public static String horImageDir = "/Download/JalraDex/HorImage/";
    public static String horDesignDir = "/Download/JalraDex/HorDesign/";

    public static String squareImageDir = "/Download/JalraDex/ImageSquare/";
    public static String squareDesignDir = "/Download/JalraDex/DesignSquare/";

    public static String verticalImageDir = "/Download/JalraDex/ImageVertical/";
    public static String verticalDesignDir = "/Download/JalraDex/DesignVertical/";

    public static String profilePicDir = "/Download/JalraDex/ProfilePic/";

    public static String tempDir =  "/Download/JalraDex/Temp/";

    /**
     * This is a mutable shared flag like showBorders.
     */
    public static boolean adsEnabled = true;

    /**
     * 900 by 1600 is a 9:16 portrait ratio. verticalWidth and verticalHeight repeat the same pair.
     */
    public static int defaultWidth = 900;

    public static int defaultHeight = 1600;

    /**
     * Both square values are 500, so a square side is 500 by 500 either way.
     */
    public static int squareSize = 500;

    public static int squareSizeAlt = 500;

    public static int verticalHeight = 1600;

    public static int verticalWidth = 900;

    /**
     * This is constant text with no format placeholders.
     */
    public static String shareMessage = "Download Business Card Creator from Play Store https://play.google.com/store/apps/details?id=app.jalradex.visitingcardcreator";

    /**
     * This is another run of empty arrays, each of length 0.
     */
    public static String[] reservedListII = {};
    public static String[] reservedListJJ = {};
    public static String[] reservedListKK = {};
    public static String[] reservedListLL = {};
    public static String[] reservedListMM = {};
    public static String[] reservedListNN = {};
    public static String[] reservedListOO = {};
    public static String[] reservedListPP = {};
    public static String[] reservedListQQ = {};
    public static String[] reservedListRR = {};
    public static String[] reservedListSS = {};
    public static String[] reservedListTT = {};
    public static String[] reservedListUU = {};
    public static String[] reservedListVV = {};
    public static String[] reservedListWW = {};
    public static String[] reservedListXX = {};
    public static String[] reservedListYY = {};
    public static String[] reservedListZZ = {};
    public static String[] reservedListA = {};
    public static String[] reservedListB = {};
    public static String[] reservedListC = {};
    public static String[] reservedListD = {};
    public static String[] reservedListE = {};
}
