/*
 * Shows the song-list dialog that MainActivity.onCreate built when the list button is pressed.
 */
package com.bradalix.zgr.musicplayer;

import android.view.View;

class ShowListListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ShowListListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.songDialog.show();
	}
}
