/*
 * Static settings read by the activities: ad switches and unit ids, the database root, the skin
 * count, outside links, the developer-mode switch and the two drawable name prefixes.
 */
package com.talridor.mcpe;

public class Configs {
    public static Boolean SHOW_BANNER = true;
    public static Boolean SHOW_INTERSTITIAL = true;


    //Configs for AdMob Ad Ids
    public static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    static final public int KEY_SKIN = 4;
    /**
     * Bounds the developer seeding loop in MainActivity.onCreate and sizes MainActivity.imgShow.
     */
    static final public int TOTAL_SKIN = 20;
    /**
     * Root node; each entry below it, such as skin0007, holds views and downloads as strings.
     */
    public static final String MAIN_DATABASE_PATH = "skinDatabase";
    //-----------------Link-----------------//

    public static final String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static final String PRIVACY_POLICY = "https://privacy.example/policy";
    public static final String MAIL = "contact@mail.example"; // Mail adress

    /**
     * When true, every MainActivity.onCreate resets both counts of skins 0 to TOTAL_SKIN - 1 to
     * "1".
     */
    public static Boolean DEVELOPER_MODE = false;

    /**
     * Each prefix followed by a zero-based skin index forms the drawable name for the list image
     * and for the render image.
     */
    public static String TAG_NAME ="a";
    public static final String TAG_RENDER = "b";
}
