/*
 * Key names for an image entry's order, path and type in the EntryBase map.
 */
package kr.fenbelix.dontcrymybaby.entry;

public class ItemEntryImage extends EntryBase {
    public static final String FIELD_ITEM_ORDER 	= "LullabyImageOrder";
    public static final String FIELD_ITEM_IAMGE 	= "LullabyImagePath";
    public static final String FIELD_ITEM_TYPE		= "LullabyImageType";
}
