/*
 * Refreshes the seek bar and elapsed and total time labels from the shared player each time
 * ProgressTask posts a message. It runs on the looper of the thread that created it in
 * Player.startPlayback.
 */
package com.bradalix.zgr.musicplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressHandler extends Handler
{
	final SeekBar seekBar;
	final TextView positionText, durationText;
	
	ProgressHandler(SeekBar bar, TextView startText, TextView endText) 
	{
		seekBar = bar;
		positionText = startText;
		durationText = endText;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		Player.currentPosition = Player.mediaPlayer.getCurrentPosition();
		Player.duration = Player.mediaPlayer.getDuration();
		// Skipped while duration is not positive, as before the player is prepared, which also
		// avoids dividing by zero.
		if (Player.duration > 0)
		{
			// Scales position onto the bar: 30000 of 120000 ms with a max of 100 gives 25;
			// multiplying first keeps the long arithmetic from truncating to 0.
			seekBar.setProgress((int) (seekBar.getMax() * Player.currentPosition / Player.duration));
			positionText.setText(Player.formatTime((int)(Player.currentPosition)));
			durationText.setText(Player.formatTime((int)(Player.duration)));
		}
	}
}
