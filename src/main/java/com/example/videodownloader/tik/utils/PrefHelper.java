/*
 * Wraps the private SharedPreferences file "MyPrefs", which is reopened on every call. It stores
 * the last fetched link under "LINK", named boolean flags such as "Auto", and an "isDownloaded"
 * flag. Every write uses commit, which writes synchronously before returning.
 */
package com.example.videodownloader.tik.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {
    Context context;
    public PrefHelper(Context context){

        this.context=context;
    }

public String getLink(){
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Returns "" when no link has been stored yet.
        return  sharedPreferences.getString("LINK", "");

}
public void putBoolean(String key,boolean value) {
    SharedPreferences sharedPreferences=context. getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(key,value);
    editor.commit();
}
    /**
     * A key that was never written reads as false.
     */
    public boolean getBoolean(String key) {
        SharedPreferences sharedPreferences=context. getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(key,false);

    }
    public void setLink(String link ) {
        SharedPreferences sharedPreferences=context. getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LINK", link);
        editor.commit();
    }

    public boolean isDownloaded(){
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
       return prefs.getBoolean("isDownloaded", false);
    }
    /**
     * Nothing here clears this flag, so once it is set, isDownloaded stays true.
     */
    public void markDownloaded(){
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDownloaded", true);
        editor.commit();

    }

}
