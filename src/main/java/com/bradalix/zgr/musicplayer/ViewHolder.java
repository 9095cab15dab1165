/*
 * Caches the four text views of one list row so SongAdapter.getView can refill a recycled row
 * without looking them up again.
 */
package com.bradalix.zgr.musicplayer;

import android.widget.TextView;

class ViewHolder
{
	final SongAdapter adapter;
	TextView titleView, singerView, durationView, positionView;
	
	ViewHolder(SongAdapter songAdapter) 
	{
		adapter = songAdapter;
	}
}
