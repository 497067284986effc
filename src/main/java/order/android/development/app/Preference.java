/*
 * Wraps one private SharedPreferences file named "mars" with typed getters and setters keyed by
 * tag. For an absent key the getters return 0, an empty string, false or an empty set. Every write
 * uses apply, which updates memory at once and saves to disk in the background.
 */
package order.android.development.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class Preference {
    Context mContext;
    SharedPreferences preferences;

    /**
     * Any exception while opening the preferences is printed and not rethrown.
     */
    public Preference(Context mContext) {
        try {
            this.mContext = mContext;
            preferences = mContext.getSharedPreferences("mars", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getInt(String tag) {
        return preferences.getInt(tag, 0);
    }

    public void putInt(String tag, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(tag, value);
        editor.apply();
    }

    public long getLong(String tag) {
        return preferences.getLong(tag, 0);
    }

    public void putLong(String tag, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(tag, value);
        editor.apply();
    }

    public String getString(String tag) {
        return preferences.getString(tag, "");
    }

    public void putString(String tag, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tag, value);
        editor.apply();
    }

    public Boolean getBoolean(String tag) {
        return preferences.getBoolean(tag, false);
    }

    public void putBoolean(String tag, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(tag, value);
        editor.apply();
    }

    public float getFloat(String tag) {
        return preferences.getFloat(tag, 0);
    }

    public void putFloat(String tag, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(tag, value);
        editor.apply();
    }

    public void remove(String tag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(tag);
        editor.apply();
    }

    // clears everything except the stored login id
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        // The login id is read before clearing. SharedPreferences applies an editor's clear before
        // its puts, so putting the id back on the same editor keeps it. A missing id is stored
        // back as an empty string.
        String value = preferences.getString(Constants.key_login_id,"");
        editor.clear();
        editor.putString(Constants.key_login_id,value);
        editor.apply();
    }

    public Boolean contains(String tag) {
        return preferences.contains(tag);
    }

    /**
     * For a missing key, callers get a new empty set from each call instead of null.
     */
    public Set<String> getset(String tag) {
        return preferences.getStringSet(tag, new HashSet<String>());
    }

    public void putset(String tag, Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(tag, value);
        editor.apply();
    }

}
