package com.talridor.mcpe.models;

/**
 * One skin of the list: its download and view counts as the database stores them (strings), the
 * drawables of its preview and of its texture, and its index in the database.
 */
public class FirebaseMVC {
    public final String downStr;
    public final String viewStr;
    public final int skinPosition;
    private final int showSkinID;
    private final int downSkinID;

    public FirebaseMVC(String downStr, String viewStr, int showSkinID, int downSkinID, int skinPosition) {
        // A count that the database does not hold yet is shown and sorted as 0.
        this.downStr = downStr == null ? "0" : downStr;
        this.viewStr = viewStr == null ? "0" : viewStr;
        this.showSkinID = showSkinID;
        this.downSkinID = downSkinID;
        this.skinPosition = skinPosition;
    }

    /**
     * Throws NumberFormatException unless the stored string is a plain int. A null count already
     * became "0" in the constructor.
     */
    public int getDownStr() {
        return Integer.parseInt(downStr);
    }

    /**
     * The same rule holds for the view count.
     */
    public int getViewStr() {
        return Integer.parseInt(viewStr);
    }

    public int getShowSkinID() {
        return showSkinID;
    }

    public int getDownSkinID() {
        return downSkinID;
    }

    public int getSkinPosition() {
        return skinPosition;
    }
}
