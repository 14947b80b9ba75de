/*
 * Groups a MediaPlayer with its file path and an integer playback position.
 */
package kr.fenbelix.dontcrymybaby.entry;

import android.media.MediaPlayer;

public class MediaPlayerItemEntry {
    public MediaPlayer MEDIA_PLAYER = null;
    public String FILE_PATH;
    public int    MEDIA_POSITION = 0;
}
