package kr.fenbelix.dontcrymybaby.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kr.fenbelix.dontcrymybaby.AppTestBase;
import kr.fenbelix.dontcrymybaby.entry.EffectSoundItemEntry;
import kr.fenbelix.dontcrymybaby.entry.LullabyItemEntry;

public class DatabaseSeedTest extends AppTestBase {
    @Test
    public void freshInstallSeedsLullabiesEffectSoundsAndImages() {
        DatabaseManager db = DatabaseManager.getSingleton(app);

        ArrayList<HashMap<String, String>> lullabies = db.requestDataBase(502, null);
        Set<String> expected = new HashSet<>();
        for (int name : new LullabyItemEntry().dataLullabyName) {
            expected.add(app.getString(name));
        }
        assertEquals(19, lullabies.size());
        assertEquals(expected, names(lullabies));

        ArrayList<HashMap<String, String>> effects = db.requestDataBase(505, null);
        expected.clear();
        for (int name : new EffectSoundItemEntry().dataSoundName) {
            expected.add(app.getString(name));
        }
        assertEquals(15, effects.size());
        assertEquals(expected, names(effects));

        assertEquals(6, db.requestDataBase(508, null).size());
    }

    private static Set<String> names(ArrayList<HashMap<String, String>> rows) {
        Set<String> names = new HashSet<>();
        for (HashMap<String, String> row : rows) {
            names.add(row.get("AudioName"));
        }
        return names;
    }
}
