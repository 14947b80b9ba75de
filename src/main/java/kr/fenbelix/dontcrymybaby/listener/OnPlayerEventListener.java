/*
 * Player notifications: song start reports name, index and total count; completion carries
 * nothing.
 */
package kr.fenbelix.dontcrymybaby.listener;

public interface OnPlayerEventListener {
    public void onPlayerSongStart(String currentSongName, int currentSongIndex, int totalSongLength);
    public void onPlayerSongComplete();
}
