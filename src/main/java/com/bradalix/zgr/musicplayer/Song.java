/*
 * Holds one media store row's fields while MainActivity.loadSongs copies them into a map.
 */
package com.bradalix.zgr.musicplayer;

public class Song
{
	public String title, artist, path;
    public int duration;
	public long size;
}
