/*
 * Gives each entry type a string-to-string map of named fields, which subclasses key with their
 * own constant names; reading an absent key yields an empty string instead of null.
 */
package kr.fenbelix.dontcrymybaby.entry;

import android.util.Log;

import java.util.HashMap;

public class EntryBase {

    private static final String TAG = "EntryBase";
    private static final String[] EMPTY_ARRAY =
            new String[0];

    private HashMap<String, String> fields = new HashMap<String, String>();

    public String getValue(String key) {
        if (fields == null) {
            Log.e(TAG, "fields is null, class : " + getClass().toString() +
                    ", key : " + key);
            return "";
        }
        // A key that is missing and a key mapped to null both come back as "".
        String value = fields.get(key);
        if (value == null)
            return "";

        return value;
    }

    protected void removeKey(String key) {
        if (fields == null) {
            Log.e(TAG, "fields is null, class : " + getClass().toString() +
                    ", key : " + key);
            return;
        }

        fields.remove(key);
    }

    public void setValue(String key, String value) {
        if (fields == null) {
            Log.e(TAG, "fields is null, class : " + getClass().toString() +
                    ", key : " + key);
            return;
        }

        Log.i(TAG, key + " : " + value);
        fields.put(key, value);
    }

    public String[] getKeys() {
        // Key order follows the HashMap and is not fixed; the shared zero-length array only tells
        // toArray the element type, and a new array is returned.
        return fields.keySet().toArray(EMPTY_ARRAY);
    }
}
