package com.bradalix.zgr.musicplayer;

import android.view.View;

class PrevClickListener implements View.OnClickListener
{	
	final MainActivity activity;
	
	PrevClickListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}
			
	@Override
	public void onClick(View v)
	{
		// Steps back. From the first song, or from -1 when nothing has played yet, it wraps to the
		// last.
		// With no songs it does nothing.
		if (activity.songListView.getCount() == 0)
		{
			return;
		}
		activity.currentIndex--;
		if (activity.currentIndex < 0)
		{
			activity.currentIndex = activity.songListView.getCount() - 1;
			activity.playItem(activity.currentIndex);
		}
		else
		{
			activity.playItem(activity.currentIndex);
		}	
	}
}
