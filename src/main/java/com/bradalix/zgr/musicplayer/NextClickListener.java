package com.bradalix.zgr.musicplayer;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	NextClickListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(View v)
	{
		// Steps forward and wraps to 0 past the last song. From -1 this starts the first song.
		// With no songs it does nothing.
		if (activity.songListView.getCount() == 0)
		{
			return;
		}
		activity.currentIndex++;
		if (activity.currentIndex < activity.songListView.getCount())
		{
			activity.playItem(activity.currentIndex);
		}
		else
		{
			activity.currentIndex = 0;
			activity.playItem(activity.currentIndex);
		}		
	}
}
