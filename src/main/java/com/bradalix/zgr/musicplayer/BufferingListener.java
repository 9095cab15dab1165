/*
 * Copies the media player's buffered percentage onto a seek bar's secondary progress;
 * Player.startPlayback attaches a new instance for each song.
 */
package com.bradalix.zgr.musicplayer;

import android.media.MediaPlayer;
import android.widget.SeekBar;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	final SeekBar seekBar;
	
	BufferingListener(SeekBar bar) 
	{
		seekBar = bar;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		seekBar.setSecondaryProgress(percent);
	}
}
