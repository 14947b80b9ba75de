package kr.fenbelix.dontcrymybaby.utility;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import kr.fenbelix.dontcrymybaby.entry.EntryBase;

/**
 * Carries an entry through an Intent or a Bundle. The parcel holds the entry's class name and
 * its key-value pairs; reading it back creates a new instance of the same class through its
 * no-argument constructor and copies the pairs into it.
 */
public class ParcelableObject<T extends EntryBase> implements Parcelable {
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
		int count = in.readInt();
		try {
			Class<?> cls = Class.forName(className, true, ParcelableObject.class.getClassLoader());
			EntryBase entry = (EntryBase) cls.getDeclaredConstructor().newInstance();
			for (int i = 0; i < count; i++) {
				entry.setValue(in.readString(), in.readString());
			}
			return (T) entry;
		} catch (ReflectiveOperationException e) {
			throw new BadParcelableException(e);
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
