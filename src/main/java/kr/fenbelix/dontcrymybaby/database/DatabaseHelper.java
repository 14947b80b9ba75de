package kr.fenbelix.dontcrymybaby.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kr.fenbelix.dontcrymybaby.entry.EffectSoundItemEntry;
import kr.fenbelix.dontcrymybaby.entry.LullabyItemEntry;

/**
 * DB 생성 및 업데이트를 담당하는 Helper class
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseManager mDb;
    public Context mContext;

    DatabaseHelper(Context context){
        // Raising this version number makes onUpgrade run on existing databases, so each raise
        // needs a matching case there.
        super(context, "application_db.db", null, DatabaseValue.DATABASE_VERSION);
        mDb = DatabaseManager.getSingleton(context);
        mContext=context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(makeCreateTableQuery("ta_audio_file_data",
                DatabaseValue.COLUMN_LIST_LULLABY_AUDIO_FILE_DATA));

        sqLiteDatabase.execSQL(makeCreateTableQuery("ta_effect_file_data",
                DatabaseValue.COLUMN_LIST_EFFECT_AUDIO_FILE_DATA));

        sqLiteDatabase.execSQL(makeCreateTableQuery("ta_image_file_data",
                DatabaseValue.COLUMN_LIST_IMAGE_FILE_DATA));


        // The default rows are inserted only after all three tables exist.
        insertDefaultLullabyAudioData(sqLiteDatabase);
        insertDefaultEffectAudioData(sqLiteDatabase);
        insertDefaultImageData(sqLiteDatabase);
    }

    /**
     * 기본 자장가 아이템 데이터 레코드를 삽입합니다.
     *
     * @param sqLiteDatabase 데이터베이스 핸들러
     */
    private void insertDefaultLullabyAudioData(SQLiteDatabase sqLiteDatabase){
        LullabyItemEntry lullabyItemEntry = new LullabyItemEntry();
        int count = lullabyItemEntry.dataLullabyName.length;
        // Rows are inserted from the last index down, but ListOrder keeps the array index. With 3
        // names, rows go in as 2, 1, 0.
        for(int i=count-1; i>=0;i--){
            ContentValues dbValues = new ContentValues();
            // The path and type arrays are read by the same index, so they need at least as many
            // entries as the name array.
            dbValues.put("AudioName",mContext.getResources().getString(lullabyItemEntry.dataLullabyName[i]));
            dbValues.put("FilePath", lullabyItemEntry.dataLullabyAudioFilePath[i]);
            dbValues.put("ProvideType", lullabyItemEntry.dataLullabySoundType[i]);
            dbValues.put("SelectStatus", "F");
            dbValues.put("SelectOrder", "0");
            dbValues.put("ListOrder", i);

            sqLiteDatabase.insert("ta_audio_file_data", null, dbValues);
        }
    }


    /**
     * 기본 효과음 아이템 데이터 레코드를 삽입합니다.
     *
     * @param sqLiteDatabase 데이터베이스 핸들러
     */
    private void insertDefaultEffectAudioData(SQLiteDatabase sqLiteDatabase){
        EffectSoundItemEntry effectSoundItemEntry = new EffectSoundItemEntry();
        int count = effectSoundItemEntry.dataSoundName.length;
        for(int i=count-1; i>=0;i--){
            ContentValues dbValues = new ContentValues();
            dbValues.put("AudioName",mContext.getResources().getString(effectSoundItemEntry.dataSoundName[i]));
            dbValues.put("FilePath", effectSoundItemEntry.dataSoundFileName[i]);
            dbValues.put("ProvideType", effectSoundItemEntry.dataProvideType[i]);
            dbValues.put("AudioIcon", effectSoundItemEntry.dataImageRes[i]);
            dbValues.put("SelectStatus", "F");
            dbValues.put("ListOrder", i);

            sqLiteDatabase.insert("ta_effect_file_data", null, dbValues);
        }
    }

    /**
     * 기본 이미지 아이템 데이터 레코드를 삽입합니다.
     * 6개 소스에 대한 구분정보를 가진 레코드 6개를 삽입합니다.
     *
     * [ImageOrder]     [ImageFileType]     [ImageFileName]
     * 0               D                   baby_image_01.jpg
     * 1               D                   baby_image_02.jpg
     * 2               D                   baby_image_03.jpg
     * 3               D                   baby_image_04.jpg
     * 4               D                   baby_image_05.jpg
     * 5               D                   baby_image_06.jpg
     *
     * @param sqLiteDatabase 데이터베이스 핸들러
     */
    private void insertDefaultImageData(SQLiteDatabase sqLiteDatabase){
        String defaultImageFileName[] = {"baby_image_01.jpg",
                "baby_image_02.jpg",
                "baby_image_03.jpg",
                "baby_image_04.jpg",
                "baby_image_05.jpg",
                "baby_image_06.jpg"};

        // The fixed bound of 6 has to match the length of the file name array.
        for(int i=0; i<6;i++){
            ContentValues dbValues = new ContentValues();
            dbValues.put("ImageOrder", i);
            dbValues.put("ImageFileName", defaultImageFileName[i]);
            dbValues.put("ImageFileType", "D");

            sqLiteDatabase.insert("ta_image_file_data", null, dbValues);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Cases have no break until case 4, so an upgrade falls through every later step in order;
        // from version 1 all four run. Versions outside 1 to 4 match no case and change nothing.
        if(oldVersion < newVersion){
            switch(oldVersion){
                case 1:
                    sqLiteDatabase.execSQL(makeAddColumnQuery("ta_audio_file_data", "ListOrder", "integer"));
                    sqLiteDatabase.execSQL(makeAddColumnQuery("ta_audio_file_data", "VoiceStatus", "text"));
                case 2:
                    // SQLite rejects adding a column that already exists, so when rows exist the
                    // column list is checked before the ALTER. With no rows the column is added
                    // without that check.
                    Cursor cursor = sqLiteDatabase.rawQuery("select * from ta_audio_file_data", null);
                    if(cursor == null || cursor.getCount() == 0) {
                        sqLiteDatabase.execSQL(makeAddColumnQuery("ta_audio_file_data", "SelectOrder", "integer"));
                    } else {
                        cursor.moveToFirst();
                        boolean bColumnFound = false;
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            String columnName = cursor.getColumnName(i);
                            if(columnName.equals("SelectOrder")){
                                bColumnFound = true;
                                break;
                            }
                        }

                        if(!bColumnFound)
                            sqLiteDatabase.execSQL(makeAddColumnQuery("ta_audio_file_data", "SelectOrder", "integer"));
                    }
                    if(cursor != null)
                        cursor.close();
                // "if not exists" leaves an already present table and its rows as they are.
                case 3:
                    sqLiteDatabase.execSQL(makeCreateTableQuery("ta_image_file_data",
                            DatabaseValue.COLUMN_LIST_IMAGE_FILE_DATA));

                // Default effect rows are inserted every time this step runs, so it relies on
                // being reached only once per database.
                case 4:
                    sqLiteDatabase.execSQL(makeCreateTableQuery("ta_effect_file_data",
                            DatabaseValue.COLUMN_LIST_EFFECT_AUDIO_FILE_DATA));
                    insertDefaultEffectAudioData(sqLiteDatabase);

                    break;
            }
        }
    }

    /**
     * Table 명칭과 Column 명칭 및 데이터 타입 List를 이용하여
     * Table을 생성하는 SQL query를 작성하여 return합니다.
     *
     * @param tableName create table을 수행할 DB table 명칭
     * @param columnList create table의 column名칭 및 type정보 List
     * @return create table을 수행할 query
     */
    public String makeCreateTableQuery(String tableName, String[][] columnList){
        String query = "create table if not exists " + tableName + " (";
        for(int i=0;i<columnList.length;i++){
            String itemName = columnList[i][0];
            String itemType = columnList[i][1];
            // Each row needs name, type and key entries. A type not listed here adds no type word,
            // and a key other than P or PA adds no key clause.
            String keyType = columnList[i][2];
            // Each column ends with a comma, and the last one is trimmed after the loop.
            // {{"_id","NUM","PA"},{"Name","TEXT",""}} for table t gives "create table if not
            // exists t ( _id integer primary key autoincrement, Name text)".
            String tmpQuery = query+ " "+itemName;
            if(itemType.equals("TEXT"))
                tmpQuery += " text";
            else if(itemType.equals("NUM"))
                tmpQuery += " integer";
            else if(itemType.equals("DATE"))
                tmpQuery += " date";
            else if(itemType.equals("VARCHAR"))
                tmpQuery += " varchar";
            else if(itemType.equals("BLOB"))
                tmpQuery += " blob";
            if(keyType.equals("P")){
                tmpQuery += " primary key,";
            } else if(keyType.equals("PA")){
                tmpQuery += " primary key autoincrement,";
            } else
                tmpQuery +=",";

            query = tmpQuery;
        }
        // With an empty column list this trims the opening parenthesis instead of a comma.
        query = query.substring(0,query.length()-1);
        query +=")";

        return query;
    }

    /**
     * Table명칭과 추가할 Column 명칭과 데이터 타입을 이용하여
     * Table에 데이터 Column을 추가하는 SQL query를 작성하여 return합니다.
     *
     * @param tableName Add Column을 수행할 DB table 명칭
     * @param columnName 추가할 column의 명칭
     * @param columnType 추가할 column의 데이터 타입
     * @return Add Column을 수행할 query
     */
    public String makeAddColumnQuery(String tableName, String columnName, String columnType){
        String query = "alter table " + tableName + " add column " +
                        columnName + " " +columnType;

        return query;
    }

    /**
     * Table명칭과 삭제할 Column 명칭을 이용하여
     * Table에 데이터 Column을 삭제하는 SQL query를 작성하여 return합니다.
     *
     * @param tableName Drop Column을 수행할 DB table 명칭
     * @param columnName 삭제할 column의 명칭
     * @return Drop Column을 수행할 query
     */
    public String makeDropColumnQuery(String tableName, String columnName){
        String query = "alter table " + tableName + " drop column " +
                columnName;

        return query;
    }
}
