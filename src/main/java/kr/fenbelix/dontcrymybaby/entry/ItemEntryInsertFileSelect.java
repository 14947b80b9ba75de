/*
 * Key names for a selectable file entry: its select state and file name.
 */
package kr.fenbelix.dontcrymybaby.entry;

public class ItemEntryInsertFileSelect extends EntryBase {
    public static final String FIELD_SELECT_STATE 	= "SelectState";
    public static final String FIELD_INSERT_FILE_NAME	= "FileName";
}
