/*
 * Toggles the shared player between pause and resume and swaps the button symbol to match.
 */
package com.bradalix.zgr.musicplayer;

import android.view.View;

class PlayPauseListener implements View.OnClickListener
{
	final MainActivity activity;
	
	PlayPauseListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v)
	{	
		// Does nothing while currentIndex is -1, so play cannot be pressed before any song has
		// been chosen.
		if (activity.currentIndex >= 0)
		{
			if (Player.mediaPlayer.isPlaying())
			{
				Player.pause();
				activity.stopButton.setText("▲");
			}
			else
			{
				Player.resume();
				activity.stopButton.setText("■");
			}
		}
	}		
}
