/*
 * Handles the end of a song: shows the full length as the elapsed time, then moves the shared
 * index forward and plays the next list entry, wrapping around.
 */
package com.bradalix.zgr.musicplayer;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	final MainActivity activity;
	
	CompletionListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		activity.startTimeText.setText(Player.formatTime
				((int) Player.duration));
		activity.currentIndex = activity.currentIndex + 1;
		// Wraps past the end: with 5 songs, index 4 becomes 5, which is not below the count, so
		// playback restarts at 0.
		if (activity.currentIndex >= activity.songListView.getCount())
		{
			activity.currentIndex = 0;
		}
		activity.playItem(activity.currentIndex);

	}
		
}
