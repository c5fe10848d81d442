package com.talridor.mcpe.models;

import java.util.ArrayList;

/**
 * The skins read from the database, in the order the list shows them; the drawer clears and sorts
 * this list in place.
 */
public class FirebaseDataModel {
    private final ArrayList<FirebaseMVC> firebaseMVCArrayList = new ArrayList<>();

    /**
     * Appends even when an entry with the same skinPosition is already there, so reading the
     * database again without clearing first lists a skin twice.
     */
    public void AddDataToArrayList(String rawDownData, String rawViewData, int showSkinId, int renderSkinId, int skinPosition) {
        firebaseMVCArrayList.add(new FirebaseMVC(rawDownData, rawViewData, showSkinId, renderSkinId, skinPosition));
    }

    public ArrayList<FirebaseMVC> getFirebaseMVCArrayList() {
        return firebaseMVCArrayList;
    }
}
