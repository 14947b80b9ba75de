/*
 * Plays a list of lullaby entries through one MediaPlayer kept in a static field shared by every
 * instance. init stores the list, resets the index and creates the player once. play starts the
 * entry at currentPosition: for the two provide types it tests, it reads a file under
 * MainActivity.RECORD_PATH; otherwise it replaces the player with one built from a bundled
 * resource. isPaused lets play resume instead of reloading, and nextSong and previousSong wrap
 * around the list. When a track ends, the player is stopped and reset and the listener's
 * onPlayerSongComplete is called, so the listener decides what plays next.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.MainActivity;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;
import kr.fenbelix.dontcrymybaby.entry.LullabyItemEntry;
import kr.fenbelix.dontcrymybaby.listener.OnPlayerEventListener;

public class SimpleMediaPlayer implements MediaPlayer.OnCompletionListener{
    /**
     * Static, so every instance shares one player; release sets it to null for all of them.
     */
    public static MediaPlayer player = null;
    private Context mContext;
    public ArrayList<ItemEntryLullaby> songs = null;
    public boolean isPaused = false;
    public int currentPosition = 0;
    public int currentDuration = 0;
    public int index = 0;
    OnPlayerEventListener mListener = null;
 
    public SimpleMediaPlayer(Context context, OnPlayerEventListener listener) {
    	mContext = context;
    	mListener = listener;
	}
 
	public void init(ArrayList<ItemEntryLullaby> list)
	{
		songs = list;
		currentPosition = 0;
		// The player is built only on the first call; later calls just swap the list and reset the
		// index.
		if (player == null) {
			player = new MediaPlayer();
			player.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK); // CPU can operate when screen off
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{

				@Override
				public void onCompletion(MediaPlayer mp)
				{
					player.stop();
					player.reset();
					mListener.onPlayerSongComplete(); 
				}
			});
		}
	}

    public void stop() {
    	try {
			if(player != null)
			{
				if(player.isPlaying())
					player.stop(); 
				player.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void release()
    {
    	// After release, the null checks make play, pause and the skip methods do nothing until
    	// init builds a new player.
    	stop();
    	player.release();
    	player = null;
    }
 
    public void pause() {
    	if (!isPaused) {
			if (player != null) {
				player.pause();
				isPaused = true;
			}
    	}
    }
    
    public void restart() {
    	if (isPaused) {
			if (player != null) {
				player.start();
				isPaused = false;
			}
    	}
    }
 
    public void play(int pos)  {
    	currentPosition = pos;
    	play();
    }
    
    public void play()  {
		if(player != null)
		{
			// A new source is loaded only when the player is neither paused nor playing. The stop
			// and reset done on completion and by the skip methods leave it idle, so setDataSource
			// can follow.
			if(!isPaused && !player.isPlaying()) {
				try {
					String fileName = songs.get(currentPosition).getValue("FilePath");
					String provideType = songs.get(currentPosition).getValue("ProvideType");
					
					if(provideType.equals("\u25cfREC") || provideType.equals("+ADD"))
					{
						String RECORD_BASE_PATH = MainActivity.RECORD_PATH.toString();

						// The stream is closed right after setDataSource; MediaPlayer allows the
						// caller to close the descriptor once that call returns.
						FileInputStream fis = new FileInputStream(RECORD_BASE_PATH + "/" + fileName);
						FileDescriptor fd = fis.getFD();
						player.setDataSource(fd);
						fis.close();
						player.prepare();
						player.start();
					}
					else
					{
						// MediaPlayer.create returns an already prepared player that replaces the
						// shared one (released first), so wake mode, stream and listener must be set
						// again here.
						player.release();
						// The resource id is looked up from the entry's "FilePath" value.
						// Completion on this player goes to this class's onCompletion, which does
						// the same stop, reset and listener call as the listener set in init.
						player = MediaPlayer.create(mContext, LullabyItemEntry.getSingleton(mContext).getMusicFileResoursId(fileName));
						player.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK); // CPU can operate when screen off
						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						player.setOnCompletionListener(this);
						player.start();
					}
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    		Log.e("SampleAudioRecorder", "Exception : " + e);
		    	}
			}
			else {
				// Reached when paused or already playing; start resumes a paused track from where
				// it stopped and clears the flag.
				player.start();
				isPaused = false;
			}
		}
    }
    
    public boolean isPlaying() {
    	try {
			if(player != null)
			{
				return player.isPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return false;
    }
    
    /**
     * Forward to next song
     * */
    public void nextSong() {
		if(player != null)
		{
	        if(isPaused)
	        	isPaused = false;
	        
	        // Stopping and resetting first, with the pause flag cleared, lets play load the new
	        // source. With 3 songs at index 2, the next index is 0.
	        if(player.isPlaying())
	        	player.stop();
	        player.reset();
	        
	        if (currentPosition + 1 == songs.size()) {
	        	currentPosition = 0;
	        } else {
	        	// play next song
	        	currentPosition = currentPosition + 1;
	        }    
	        
	        play();
		}
    }
 
    /**
     * Back to previous song
     * */
    public void previousSong() {
		if(player != null)
		{
	        if(isPaused)
	        	isPaused = false;
	        
	        if(player.isPlaying())
	        	player.stop();
	        player.reset();
	        
	        // Wraps backwards: with 3 songs at index 0, the previous index is 2.
	        if (currentPosition-1 < 0) {
	        	currentPosition = songs.size() - 1;
	        } else {
	        	// play previous song
	        	currentPosition = currentPosition - 1;
	        }
	 
	        // play previous song
	        play();
		}
    }
    
    public void setSeekPosition(final int position)
    {
		if(player != null)
			player.seekTo(position);
    }
    
    public int getSeekPosition()
    {
    	if(player != null)
		{
			// Returns the track length from getDuration, not the playback position, and -1 when
			// there is no player.
			return player.getDuration();
		}
    	
    	return -1;
    }
    
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		// Same steps as the listener set in init: stop and reset so the next play can set a new
		// source, then notify the listener.
		if(mp != null)
		{
			mp.stop();
			mp.reset();
			
			mListener.onPlayerSongComplete();
		}
	}
}
