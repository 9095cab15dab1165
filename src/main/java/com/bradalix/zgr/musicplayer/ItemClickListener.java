/*
 * Plays the song the user taps in the list dialog and stores the tapped position as the activity's
 * current index for later next, previous and completion steps.
 */
package com.bradalix.zgr.musicplayer;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity activity;
	
	ItemClickListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.playItem(position);
		activity.currentIndex = position;
	}
}
