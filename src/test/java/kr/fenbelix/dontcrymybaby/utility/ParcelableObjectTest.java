package kr.fenbelix.dontcrymybaby.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;

@RunWith(RobolectricTestRunner.class)
public class ParcelableObjectTest {
    @Test
    public void entrySentInAnIntentComesBackWholeAfterParcelling() {
        ItemEntryLullaby entry = new ItemEntryLullaby();
        entry.setValue(ItemEntryLullaby.FIELD_LULLABY_AUDIO_NAME, "Mom sings");
        entry.setValue(ItemEntryLullaby.FIELD_LULLABY_FILE_PATH, "rec 1.mp3");
        entry.setValue(ItemEntryLullaby.FIELD_SELECT_ORDER, "0");
        entry.setValue(ItemEntryLullaby.FIELD_VOICE_STATUS, null);

        ItemEntryLullaby back = (ItemEntryLullaby) parcelled(new ParcelableObject<>(entry)).getObject();
        assertArrayEquals(entry.getKeys(), back.getKeys());
        for (String key : entry.getKeys()) {
            assertEquals(key, entry.getValue(key), back.getValue(key));
        }
        assertNull(parcelled(new ParcelableObject<ItemEntryLullaby>(null)).getObject());
    }

    private static ParcelableObject<?> parcelled(ParcelableObject<?> object) {
        Parcel parcel = Parcel.obtain();
        new Intent("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_AUDIO_ENTRY").putExtra("ADD_AUDIO_ENTRY", object).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.setExtrasClassLoader(ParcelableObject.class.getClassLoader());
        return intent.getParcelableExtra("ADD_AUDIO_ENTRY");
    }
}
