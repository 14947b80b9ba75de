package kr.fenbelix.dontcrymybaby.utility;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import kr.fenbelix.dontcrymybaby.entry.EntryBase;

/**
 * Carries an entry through an Intent or a Bundle. The parcel holds the entry's class name and
 * its key-value pairs; reading it back creates a new instance of the same class through its
 * no-argument constructor and copies the pairs into it. A null entry, or one whose class cannot
 * be created, reads back as null.
 */
public class ParcelableObject<T extends EntryBase> implements Parcelable {
    private static final String TAG = "ParcelableObject";

    private final T mObject;

    public ParcelableObject(T object) {
        mObject = object;
    }

    public T getObject() {
        return mObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mObject == null) {
            dest.writeString(null);
            return;
        }

        dest.writeString(mObject.getClass().getName());
        String[] keys = mObject.getKeys();
        dest.writeInt(keys.length);
        for (String key : keys) {
            dest.writeString(key);
            dest.writeString(mObject.getValue(key));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends EntryBase> T readEntry(Parcel in) {
        String className = in.readString();
        if (className == null) {
            return null;
        }

        int count = in.readInt();
        String[] keys = new String[count];
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            keys[i] = in.readString();
            values[i] = in.readString();
        }

        try {
            Class<?> cls = Class.forName(className, true, ParcelableObject.class.getClassLoader());
            EntryBase entry = (EntryBase) cls.getDeclaredConstructor().newInstance();
            for (int i = 0; i < count; i++) {
                entry.setValue(keys[i], values[i]);
            }
            return (T) entry;
        } catch (Exception e) {
            Log.e(TAG, "cannot recreate " + className, e);
            return null;
        }
    }

    public static final Parcelable.Creator<ParcelableObject> CREATOR = new Parcelable.Creator<ParcelableObject>() {
        @Override
        public ParcelableObject createFromParcel(Parcel in) {
            return new ParcelableObject<EntryBase>(readEntry(in));
        }

        @Override
        public ParcelableObject[] newArray(int size) {
            return new ParcelableObject[size];
        }
    };
}
