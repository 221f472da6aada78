package app.jalradex.visitingcardcreator;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.model.CategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable app-wide state: the ad ids and switches the splash reads from the server, the ad timer,
 * and the template choices the editors hand to each other. Every field is public and static.
 */
public class AppConfig {

    // Ad unit ids, stored by the splash from initADS.json.
    public static String appOpenAdId;
    public static String mainInterAdId;
    public static String splashInterAdId;
    public static String exitInterAdId;
    public static String bannerAdId;
    public static String nativeAdId;
    /** Pause between two interstitials, in milliseconds, from initADS.json's "sec". */
    public static Integer delaySeconds = 0;

    // Ad switches: 1 (or true) shows that kind of ad.
    public static boolean adsEnabled = true;
    public static boolean showAds = true;
    public static boolean interstitialEnabled = true;
    public static boolean showAdOnDesignSave = true;
    public static Integer adType = 1;
    public static Integer adVariant = 1;
    public static Integer adsStatus = 1;
    public static Integer nativeAdFlag = 1;
    public static Integer showNativeAd = 1;
    public static Integer bannerAdFlag = 1;
    public static Integer bannerAdStatus = 1;

    /** True once the pause after the last interstitial has run out. */
    public static boolean adReady = false;
    public static int adClickCount = 0;
    /** The pause after an interstitial; the splash builds it from delaySeconds. */
    public static CountDownTimer InterstitialAd;

    /** The save sounds, made from res/raw/save_sound by loadSounds when the launcher starts. */
    public static MediaPlayer saveSound;
    public static MediaPlayer saveFeedback;

    public static void loadSounds(Context context) {
        // One player serves both names: it is the same sound.
        saveSound = saveFeedback = MediaPlayer.create(context, R.raw.save_sound);
    }

    // Template choices handed from the search tab and the lists to the editors.
    public static boolean cardOpened = false;
    public static boolean isEditMode = false;
    public static int selectedFrontIndex = 0;
    public static int selectedBackIndex = 0;
    public static int frontTemplateIndex = 0;
    public static int backTemplateIndex = 0;
    public static int fontCategoryIndex = 0;
    public static int backCategoryIndex = 0;
    public static int categoryIndex = 0;
    public static String selectedFrontUrl;
    public static String selectedBackUrl;
    public static List<CategoryList> templateList = new ArrayList<>();
    public static ArrayList<CardElement> elementList = new ArrayList<>();
}
