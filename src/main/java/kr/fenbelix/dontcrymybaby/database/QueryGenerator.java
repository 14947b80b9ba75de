/*
 * Turns one database request into SQL text. The constructor stores a DbRequest, and createQuery
 * reads its requestType and requestData. The matching case calls insertRecord, updateRecord,
 * readDbRecord or deleteRecord, and each of these builds one statement and appends it to the
 * shared requestQuery list. Statements are only collected here; getRequestQuery hands the list
 * back in insertion order for running elsewhere. INSERT and UPDATE values are wrapped in double
 * quotes with inner double quotes replaced, while WHERE conditions compare single-quoted values
 * passed through escapeSingleQuote. Calling createQuery twice appends the same statements a second
 * time.
 */
package kr.fenbelix.dontcrymybaby.database;

import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.entry.ItemEntryEffectSound;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryImage;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;

public class QueryGenerator
{
	/**
	 * Text that replaces every double quote inside a value. insertRecord and updateRecord wrap
	 * each value in double quotes, so a raw one would end the literal early, and the stored text
	 * keeps this replacement.
	 */
	public final String SPECIAL_CHARACTER_QUOT = "&quot";
	/**
	 * The request being translated. createQuery picks a case from its requestType and casts
	 * requestData to whatever that case expects, so a payload of another class fails at the cast.
	 */
	private DbRequest mDbRequest;

	/**
	 * Statements in the order they were built. deleteRecord, droupTable, checkTable, insertRecord,
	 * updateRecord, readDbRecord and byPassQuery each append exactly one string, and nothing here
	 * removes any.
	 */
	private ArrayList<String> requestQuery;

	/**
	 * Starts with an empty query list; nothing is generated until createQuery or a builder method
	 * is called.
	 */
	public QueryGenerator(DbRequest pDbRequest) {
		mDbRequest = pDbRequest;

		requestQuery = new ArrayList<String>();
	}

	/**
	 * Appends the statements for mDbRequest to requestQuery. A type with no matching case, or a
	 * case whose payload is null or empty, appends nothing. The two audio insert cases take a
	 * single entry object, most update cases take a list of maps and emit one UPDATE per element,
	 * and the delete cases take the key string itself.
	 */
	public void createQuery() {
		switch (mDbRequest.requestType) {
		// A null condition makes deleteRecord emit DELETE FROM ta_audio_file_data with no WHERE,
		// so every row of that table is removed.
		case RequestTypeDb.initTableLullabyAudioFile:
			deleteRecord("ta_audio_file_data", null);

			break;

		case RequestTypeDb.initTableEffectAudioFile:

			break;

		case
				/**
				 * 자장가 파일 정보 삽입
				 */
		RequestTypeDb.insertLullabyAudioFile: {
			// One INSERT of six columns read from the entry by name; insertRecord stores getValue
			// results of null or the text "null" as empty strings.
			ItemEntryLullaby requestItem = (ItemEntryLullaby) mDbRequest.requestData;

			if (requestItem != null) {
				insertRecord("ta_audio_file_data", new String[][]{
						{"FilePath", requestItem.getValue("FilePath")},
						{"AudioName", requestItem.getValue("AudioName")},
						{"ProvideType", requestItem.getValue("ProvideType")},
						{"SelectStatus", requestItem.getValue("SelectStatus")},
						{"SelectOrder", requestItem.getValue("SelectOrder")},
						{"ListOrder", requestItem.getValue("ListOrder")},
				});
			}
		}
		break;

		case
				/**
				 * 자장가 태교 동화 목록 삽입
				 */
		RequestTypeDb.insertEffectAudioFile: {
			// Same shape as the lullaby insert but into ta_effect_file_data, with AudioIcon in
			// place of SelectOrder.
			ItemEntryEffectSound requestItem = (ItemEntryEffectSound) mDbRequest.requestData;

			if (requestItem != null) {
				insertRecord("ta_effect_file_data", new String[][]{
						{"FilePath", requestItem.getValue("FilePath")},
						{"AudioName", requestItem.getValue("AudioName")},
						{"ProvideType", requestItem.getValue("ProvideType")},
						{"SelectStatus", requestItem.getValue("SelectStatus")},
						{"AudioIcon", requestItem.getValue("AudioIcon")},
						{"ListOrder", requestItem.getValue("ListOrder")},
				});
			}
		}
		break;

		case
				/**
				 * 이미지 삽입
				 */
		RequestTypeDb.insertImageFile: {
			// One INSERT per image, in list order; the entry keys prefixed LullabyImage are mapped
			// onto the ImageOrder, ImageFileName and ImageFileType columns.
			ArrayList<ItemEntryImage> requestItemList = (ArrayList<ItemEntryImage>) mDbRequest.requestData;

			if (requestItemList != null && !requestItemList.isEmpty()) {
				for (int i = 0; i < requestItemList.size(); i++) {
					insertRecord("ta_image_file_data", new String[][]{
							{"ImageOrder", requestItemList.get(i).getValue("LullabyImageOrder")},
							{"ImageFileName", requestItemList.get(i).getValue("LullabyImagePath")},
							{"ImageFileType", requestItemList.get(i).getValue("LullabyImageType")},
					});
				}
			}
		}

		break;

		case
				/**
				 * 자장가 파일상태 업데이트
				 */
		RequestTypeDb.updateLullabyAudioFile: {
			// Elements may be ItemEntryLullaby objects or HashMaps holding the same three keys.
			// Both produce the same UPDATE of SelectStatus and SelectOrder keyed on FilePath, and
			// an element of any other class is skipped without a query.
			ArrayList<Object> requestItemList = (ArrayList<Object>) mDbRequest.requestData;

			if (requestItemList != null && !requestItemList.isEmpty()) {
				for (int i = 0; i < requestItemList.size(); i++) {
					if (requestItemList.get(i) instanceof ItemEntryLullaby) {
						updateRecord("ta_audio_file_data", new String[][]{
								{"SelectStatus", ((ItemEntryLullaby) requestItemList.get(i)).getValue("SelectStatus")},
								{"SelectOrder", ((ItemEntryLullaby) requestItemList.get(i)).getValue("SelectOrder")},
						}, "FilePath = '" + escapeSingleQuote(((ItemEntryLullaby) requestItemList.get(i)).getValue("FilePath")) + "'");
					} else if (requestItemList.get(i) instanceof HashMap) {
						// Map values are cast to String, so each of the three keys must hold a
						// String.
						updateRecord("ta_audio_file_data", new String[][]{
								{"SelectStatus", (String) ((HashMap<String, Object>) requestItemList.get(i)).get("SelectStatus")},
								{"SelectOrder", (String) ((HashMap<String, Object>) requestItemList.get(i)).get("SelectOrder")},
						}, "FilePath = '" + escapeSingleQuote((String) ((HashMap<String, Object>) requestItemList.get(i)).get("FilePath")) + "'");
					}
				}
			}
		}
		break;

		case
				/**
				 * 태교 및 음원 업데이트
				 */
		RequestTypeDb.updateEffectAudioPath: {
			// Here AudioIcon is the lookup key: each map rewrites FilePath on every effect row
			// whose AudioIcon matches.
			ArrayList<HashMap<String, Object>> requestItemList = (ArrayList<HashMap<String, Object>>) mDbRequest.requestData;

			if (requestItemList != null && requestItemList.size() != 0) {
				for (int i = 0; i < requestItemList.size(); i++) {
					updateRecord("ta_effect_file_data", new String[][]{
							{"FilePath", (String) requestItemList.get(i).get("FilePath")},
					}, "AudioIcon = '" + escapeSingleQuote((String) requestItemList.get(i).get("AudioIcon")) + "'");
				}
			}
		}
		break;

		case
				/**
				 * 이미지 순서 업데이트
				 */
		RequestTypeDb.updateImageOrderAllList: {
			// Each map sets ImageOrder on the row with a matching ImageFileName, e.g.
			// {ImageOrder=2, ImageFileName=a.jpg} yields UPDATE ta_image_file_data SET ImageOrder
			// = "2" WHERE ImageFileName = 'a.jpg'.
			ArrayList<HashMap<String, Object>> requestItemList = (ArrayList<HashMap<String, Object>>) mDbRequest.requestData;

			if (requestItemList != null && requestItemList.size() != 0) {
				for (int i = 0; i < requestItemList.size(); i++) {
					updateRecord("ta_image_file_data", new String[][]{
							{"ImageOrder", (String) requestItemList.get(i).get("ImageOrder")},
					}, "ImageFileName = '" + escapeSingleQuote((String) requestItemList.get(i).get("ImageFileName")) + "'");
				}
			}
		}
		break;

		case
				/**
				 * 이펙트 사운드 리스트 순서 업데이트
				 */
		RequestTypeDb.updateEffectOrderAllList: {
			// One UPDATE per map sets ListOrder on the effect row with that FilePath; rows absent
			// from the list keep their old order.
			ArrayList<HashMap<String, Object>> requestItemList = (ArrayList<HashMap<String, Object>>) mDbRequest.requestData;

			if (requestItemList != null && requestItemList.size() != 0) {
				for (int i = 0; i < requestItemList.size(); i++) {
					updateRecord("ta_effect_file_data", new String[][]{
							{"ListOrder", (String) requestItemList.get(i).get("ListOrder")},
					}, "FilePath = '" + escapeSingleQuote((String) requestItemList.get(i).get("FilePath")) + "'");
				}
			}
		}
		break;

		case
				/**
				 * 자장가 리스트 순서 업데이트
				 */
		RequestTypeDb.updateLullabyOrderAllList: {
			// Same as the effect list order update, but against ta_audio_file_data.
			ArrayList<HashMap<String, Object>> requestItemList = (ArrayList<HashMap<String, Object>>) mDbRequest.requestData;

			if (requestItemList != null && requestItemList.size() != 0) {
				for (int i = 0; i < requestItemList.size(); i++) {
					updateRecord("ta_audio_file_data", new String[][]{
							{"ListOrder", (String) requestItemList.get(i).get("ListOrder")},
					}, "FilePath = '" + escapeSingleQuote((String) requestItemList.get(i).get("FilePath")) + "'");
				}
			}

		}
		break;

		case
				/**
				 * 자장가 선곡순서 업데이트
				 */
		RequestTypeDb.updateLullabySelectOrderAllList: {
			// Sets SelectOrder per FilePath; readLullabyMusicSortSelectIndex later leaves out rows
			// whose SelectOrder is '0'.
			ArrayList<HashMap<String, Object>> requestItemList = (ArrayList<HashMap<String, Object>>) mDbRequest.requestData;

			if (requestItemList != null && requestItemList.size() != 0) {
				for (int i = 0; i < requestItemList.size(); i++) {
					updateRecord("ta_audio_file_data", new String[][]{
							{"SelectOrder", (String) requestItemList.get(i).get("SelectOrder")},
					}, "FilePath = '" + escapeSingleQuote((String) requestItemList.get(i).get("FilePath")) + "'");
				}
			}
		}
		break;

		case
				/**
				 * 자장가 타이틀 업데이트
				 */
		RequestTypeDb.updateLullabyAudioTitle: {
			// The payload is positional: element 0 is the FilePath used in the WHERE clause and
			// element 1 is the new AudioName, so the list needs at least two entries.
			ArrayList<String> requestItemList = (ArrayList<String>) mDbRequest.requestData;

			if (requestItemList != null && !requestItemList.isEmpty()) {
				updateRecord("ta_audio_file_data", new String[][]{
						{"AudioName", requestItemList.get(1)},
				}, "FilePath = '" + escapeSingleQuote(requestItemList.get(0)) + "'");
			}
		}
		break;

		case
				/**
				 * 자장가 파일정보 읽어오기 (Order by OrderIndex DESC)
				 */
		RequestTypeDb.readLullabyAudioFile: {
			// Only the first element of each row of the DatabaseValue column list is used as a
			// column name.
			readDbRecord("ta_audio_file_data", DatabaseValue.COLUMN_LIST_LULLABY_AUDIO_FILE_DATA, null, "OrderIndex", "DESC");

			break;
		}

		case
				/**
				 * 자장가 리스트 순서에 따라 자장가 파일정보 읽어오기 (Order by ListOrder ASC)
				 */
		RequestTypeDb.readLullabyAudioFileSortOrderIndex: {
			readDbRecord("ta_audio_file_data", DatabaseValue.COLUMN_LIST_LULLABY_AUDIO_FILE_DATA, null, "ListOrder", "ASC");

			break;
		}

		case
				/**
				 * DB에 default로 추가 되어 있는 자장가 파일정보 읽어오기(Order by OrderIndex DESC)
				 */
		RequestTypeDb.readLullabyDefaultAudioFile: {
			// A row is returned only when its ProvideType differs from both values. A NULL
			// ProvideType makes both comparisons NULL under SQL's three-valued logic, so such rows
			// are left out too.
			readDbRecord(
					"ta_audio_file_data",
					DatabaseValue.COLUMN_LIST_LULLABY_AUDIO_FILE_DATA,
					"ProvideType!= '\u25cfREC' AND ProvideType!= '+ADD'", "OrderIndex", "DESC");

			break;
		}

		case
				/**
				 * 선곡순으로 자장가 파일정보 읽어오기 (Order by SelectOrder ASC)
				 */
		RequestTypeDb.readLullabyMusicSortSelectIndex: {
			// Rows whose SelectOrder is the text '0' are left out, and the rest come back in
			// ascending SelectOrder.
			readDbRecord("ta_audio_file_data", DatabaseValue.COLUMN_LIST_LULLABY_AUDIO_FILE_DATA, "SelectOrder != '0'", "SelectOrder", "ASC");

			break;
		}

		case
				/**
				 * 태교 파일정보 읽어오기
				 */
		RequestTypeDb.readEffectAudioFile: {
			readDbRecord("ta_effect_file_data", DatabaseValue.COLUMN_LIST_EFFECT_AUDIO_FILE_DATA, null, "ListOrder", "ASC");

			break;
		}

		case
				/**
				 * 태교 리스트 순서 대로 파일정보 읽어오기
				 */
		RequestTypeDb.readEffectAudioFileSortOrderIndex: {
			// Generates exactly the same query as readEffectAudioFile.
			readDbRecord("ta_effect_file_data", DatabaseValue.COLUMN_LIST_EFFECT_AUDIO_FILE_DATA, null, "ListOrder", "ASC");

			break;
		}

		case
				/**
				 * 녹음 파일 정보 읽어오기
				 */
		RequestTypeDb.readEffectAudioRecord: {
			// Returns only effect rows whose ProvideType is exactly RECORD.
			readDbRecord("ta_effect_file_data", DatabaseValue.COLUMN_LIST_EFFECT_AUDIO_FILE_DATA, "ProvideType = 'RECORD'", "ListOrder", "ASC");

			break;
		}

		case
				/**
				 * 이미지 파일 정보 읽어오기
				 */
		RequestTypeDb.readImageFile: {
			readDbRecord("ta_image_file_data", DatabaseValue.COLUMN_LIST_IMAGE_FILE_DATA, null, "ImageOrder", "ASC");

			break;
		}

		case
				/**
				 * 자장가 파일정보 삭제
				 */
		RequestTypeDb.deleteLullabyAudioFile: {
			String requestItem = (String) mDbRequest.requestData;

			// An empty condition would make deleteRecord drop its WHERE clause and delete every
			// row, so a null or empty path appends nothing instead.
			if (requestItem != null && !requestItem.isEmpty()) {
				deleteRecord("ta_audio_file_data", "FilePath = '" + escapeSingleQuote(requestItem) + "'");
			}

			break;
		}

		case
				/**
				 * 특교 파일정보 삭제
				 */
		RequestTypeDb.deleteEffectAudioFile: {
			String requestItem = (String) mDbRequest.requestData;

			if (requestItem != null && !requestItem.isEmpty()) {
				deleteRecord("ta_effect_file_data", "FilePath = '" + escapeSingleQuote(requestItem) + "'");
			}

			break;
		}

		case
				/**
				 * 이미지 파일정보 삭제
				 */
		RequestTypeDb.deleteImageFile: {
			String requestItem = (String) mDbRequest.requestData;

			if (requestItem != null && !requestItem.isEmpty()) {
				deleteRecord("ta_image_file_data", "ImageFileName = '" + escapeSingleQuote(requestItem) + "'");
			}

			break;
		}

		case
				/**
				 * 테이블 삭제
				 */
		RequestTypeDb.dropTableAudioFile: {

			break;
		}

		}
	}

	/**
	 * Appends pColVal verbatim as the WHERE clause, and a null or empty pColVal deletes all rows.
	 * Example: ("ta_image_file_data", "ImageFileName = 'a.jpg'") gives DELETE FROM
	 * ta_image_file_data WHERE ImageFileName = 'a.jpg'.
	 */
	public void deleteRecord(String pTbName, String pColVal) {
		StringBuffer insertStmt = new StringBuffer();

		insertStmt.append("DELETE FROM " + pTbName);

		if (pColVal != null && !pColVal.equals("")) {
			insertStmt.append(" WHERE " + pColVal);
		}
		requestQuery.add(insertStmt.toString());
	}

	/**
	 * With IF EXISTS, SQLite does not fail when the table is absent.
	 */
	public void droupTable(String pTbName) {
		StringBuffer insertStmt = new StringBuffer();

		insertStmt.append("DROP TABLE IF EXISTS " + pTbName);

		requestQuery.add(insertStmt.toString());
	}

	/**
	 * Matches any sqlite_master object of that name, so the result has a row only when such an
	 * object exists.
	 */
	public void checkTable(String pTbName) {
		StringBuffer insertStmt = new StringBuffer();

		insertStmt.append("SELECT name FROM sqlite_master WHERE name = '").append(pTbName).append("'");

		requestQuery.add(insertStmt.toString());
	}

	/**
	 * Quotes every value in double quotes. Example: ("t", {{"A","x"},{"B",null}}) gives INSERT
	 * INTO t (A, B) VALUES ("x", "") plus a trailing space. Converted values are written back into
	 * pValues, which changes the caller's array. pValues needs at least one pair, because each
	 * closing parenthesis is appended after the last pair.
	 */
	public void insertRecord(String pTbName, String[][] pValues) {
		StringBuffer insertStmt = new StringBuffer();

		insertStmt.append("INSERT INTO " + pTbName + " (");

		for (int i = 0; i < pValues.length; i++) {
			insertStmt.append(pValues[i][0]);
			if (i != pValues.length - 1) {
				insertStmt.append(", ");
			} else {
				insertStmt.append(") ");
			}
		}

		insertStmt.append("VALUES (");
		for (int i = 0; i < pValues.length; i++) {
			// Both a real null and the text "null" become an empty string, so neither is stored as
			// SQL NULL.
			if (pValues[i][1] == null || pValues[i][1].equals("null")) {
				pValues[i][1] = "";
			}

			// Example: say "hi" is stored as say &quothi&quot.
			if (pValues[i][1].indexOf("\"") != -1) {
				pValues[i][1] = pValues[i][1].replaceAll("\"", SPECIAL_CHARACTER_QUOT);
			}

			insertStmt.append("\"" + pValues[i][1] + "\"");

			if (i != pValues.length - 1) {
				insertStmt.append(", ");
			} else {
				insertStmt.append(") ");
			}
		}
		requestQuery.add(insertStmt.toString());
	}

	/**
	 * Works like the two-argument insertRecord, except that the column named noInsertQuote gets
	 * its value without quotes. With noInsertQuote "OrderIndex" and value 5, that slot reads 5
	 * instead of "5".
	 */
	public void insertRecord(String pTbName, String[][] pValues, String noInsertQuote) {
		StringBuffer insertStmt = new StringBuffer();

		insertStmt.append("INSERT INTO " + pTbName + " (");

		for (int i = 0; i < pValues.length; i++) {
			insertStmt.append(pValues[i][0]);
			if (i != pValues.length - 1) {
				insertStmt.append(", ");
			} else {
				insertStmt.append(") ");
			}
		}

		insertStmt.append("VALUES (");
		for (int i = 0; i < pValues.length; i++) {

			if (pValues[i][1] == null || pValues[i][1].equals("null")) {
				pValues[i][1] = "";
			}

			if (pValues[i][1].indexOf("\"") != -1) {
				pValues[i][1] = pValues[i][1].replaceAll("\"", SPECIAL_CHARACTER_QUOT);
			}

			if (pValues[i][0].equals(noInsertQuote))
				insertStmt.append(pValues[i][1]);
			else
				insertStmt.append("\"" + pValues[i][1] + "\"");

			if (i != pValues.length - 1) {
				insertStmt.append(", ");
			} else {
				insertStmt.append(") ");
			}
		}
		requestQuery.add(insertStmt.toString());
	}

	/**
	 * Appends pWhere verbatim as the WHERE clause; without it every row is updated. Example: ("t",
	 * {{"ListOrder","3"}}, "FilePath = 'a.mp3'") gives UPDATE t SET ListOrder = "3" WHERE FilePath
	 * = 'a.mp3'. Values are not converted from null here, so each must be non-null.
	 */
	public void updateRecord(String pTbName, String[][] pValues, String pWhere) {

		StringBuffer updateStmt = new StringBuffer();
		updateStmt.append("UPDATE " + pTbName + " SET ");

		for (int i = 0; i < pValues.length; i++) {

			// Same double-quote replacement as in insertRecord, also written back into pValues.
			if (pValues[i][1].indexOf("\"") != -1) {
				pValues[i][1] = pValues[i][1].replaceAll("\"", SPECIAL_CHARACTER_QUOT);
			}

			updateStmt.append(pValues[i][0] + " = \"" + pValues[i][1] + "\"");

			if (i != pValues.length - 1) {
				updateStmt.append(", ");
			}
		}

		if (pWhere != null && !pWhere.equals("")) {
			updateStmt.append(" WHERE " + pWhere);
		}

		requestQuery.add(updateStmt.toString());
	}

	/**
	 * Drops each clause whose input is null or empty, and a null pSelectValues selects *. Example:
	 * ("t", {{"A"},{"B"}}, null, "ListOrder", "ASC") gives SELECT A, B FROM t ORDER BY ListOrder
	 * ASC.
	 */
	public void readDbRecord(String pTbName, String[][] pSelectValues, String pCondition, String pOrderField, String sort) {
		StringBuffer selectStmt = new StringBuffer();
		String query = "";

		if (pSelectValues != null) {
			selectStmt.append("SELECT ");
			for (int i = 0; i < pSelectValues.length; i++) {
				if (i < pSelectValues.length - 1) {
					selectStmt.append(pSelectValues[i][0] + ", ");
				} else {
					selectStmt.append(pSelectValues[i][0]);
				}
			}
			query = selectStmt.toString();
		} else
			query = "SELECT *";

		if (pTbName != null && !pTbName.equals("")) {
			query += " FROM " + pTbName;
		}

		if (pCondition != null && !pCondition.equals("")) {
			query += " WHERE " + pCondition;
		}

		// ORDER BY is added only when both the field and the direction are non-empty; either one
		// alone is ignored.
		if (sort != null && !sort.equals("") && pOrderField != null && !pOrderField.equals("")) {
			query += " ORDER BY " + pOrderField + " " + sort;
		}

		requestQuery.add(query);
	}

	private String createTableQuery(String table_name, String fields[][]) {
		int i;
		String sql = "create table " + table_name + " (";

		for (i = 0; i < fields.length; i++) {

			String field_name = fields[i][0];
			String field_type = fields[i][1];
			String primary = fields[i][2];

			sql += " " + field_name;

			if (field_type.equals("TEXT"))
				sql += " text";
			else if (field_type.equals("NUM"))
				sql += " integer";
			else if (field_type.equals("DATE"))
				sql += " date";
			else if (field_type.equals("VARCHAR"))
				sql += " varchar";

			if (primary.equals("P"))
				sql += " primary key,";
			else
				sql += ",";

		}
		return sql.substring(0, sql.length() - 1) + ")";
	}

	/**
	 * 작은따옴표로 감싼 SQL 문자열 값에 넣기 위해 작은따옴표를 이스케이프 (null은 그대로 반환)
	 */
	private static String escapeSingleQuote(String pValue) {
		// Example: it's.mp3 becomes it''s.mp3, which SQL reads back as it's.mp3 inside the
		// surrounding single quotes.
		return pValue == null ? null : pValue.replace("'", "''");
	}

	/**
	 * Appends pQuery exactly as given, for statements none of the builders produce.
	 */
	public void byPassQuery(String pQuery) {
		requestQuery.add(pQuery);
	}

	/**
	 * Returns the live list, not a copy, so later builder calls and changes made by the caller
	 * both show through it.
	 */
	public ArrayList<String> getRequestQuery() {
		return requestQuery;
	}
}
