/*
 * Supplies the song maps from MainActivity.loadSongs to the list view, inflating a row layout and
 * filling title, singer, formatted duration and a one-based number. Inflated rows keep a
 * ViewHolder in their tag, so the four view lookups happen only once per row and recycled rows are
 * just refilled.
 */
package com.bradalix.zgr.musicplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public class SongAdapter extends BaseAdapter
{
	private List songs;
	private Context context;
	
	public SongAdapter(Context context, List songs)
	{
		this.context = context;
		this.songs = songs;
	}
	
	@Override
	public int getCount()
	{
		return songs.size();
	}
	
	
	@Override
	public Object getItem(int pos)
	{
		return songs.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// The position doubles as the id, because the rows carry no id of their own.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached as the tag.
		if (convertView == null)
		{
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.item_music, null);
			holder.titleView = convertView
					.findViewById(R.id.item_mymusic_song);
			holder.singerView = convertView
					.findViewById(R.id.item_mymusic_singer);
			holder.durationView = convertView
					.findViewById(R.id.item_mymusic_duration);
			holder.positionView = convertView
					.findViewById(R.id.item_mymusic_postion);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// toString throws if a value is null, such as a media store row with no artist.
		holder.titleView.setText(((Map) songs.get(pos)).get("song").toString());
		holder.singerView.setText(((Map) songs.get(pos)).get("singer").toString());
		// The duration is an Integer in milliseconds, so 215000 shows as "3:35".
		String time = Player.formatTime(((Integer) ((Map) songs.get(pos)).get("duration"))
				.intValue());
		holder.durationView.setText(time);
		// Positions start at 0, so the first row shows "1".
		holder.positionView.setText((pos + 1) + "");
		return convertView;
	}
}
