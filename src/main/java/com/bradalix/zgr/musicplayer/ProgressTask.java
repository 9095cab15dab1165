/*
 * Runs once a second on the timer thread and asks the progress handler to refresh only while music
 * is playing and the seek bar is not being pressed.
 */
package com.bradalix.zgr.musicplayer;

import android.widget.SeekBar;

import java.util.TimerTask;

final class ProgressTask extends TimerTask
{
	final SeekBar seekBar;
	
	ProgressTask(SeekBar bar) 
	{
		seekBar = bar;
	}
	
	public void run()
	{
		if (Player.mediaPlayer != null && Player.mediaPlayer.isPlaying()
				&& !seekBar.isPressed())
		{
			Player.progressHandler.sendEmptyMessage(0);
		}
	}
}
