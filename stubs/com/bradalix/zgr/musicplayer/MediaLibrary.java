// Stand-in for the phone's media library: MediaStore's audio table over the mp3, flac and wav
// files of one folder, with each file's length and artist tag read from the file.
package com.bradalix.zgr.musicplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaLibrary extends ContentProvider
{
	// jaudiotagger logs every chunk that it reads.
	static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
	File folder;
	SQLiteDatabase db;
	
	static
	{
		TAGGER_LOG.setLevel(Level.OFF);
	}
	
	static File[] audioFiles(File folder)
	{
		File[] files = folder.listFiles((dir, name) -> name.matches("(?i).*\\.(mp3|flac|wav)"));
		Arrays.sort(files);
		return files;
	}
	
	//时长，毫秒
	static int lengthOf(AudioFile audio)
	{
		return (int) Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
	}
	
	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_display_name TEXT, artist TEXT, _data TEXT, duration INTEGER,"
				+ " _size INTEGER, is_music INTEGER)");
		return true;
	}
	
	/**
	 * Every URI gets this one audio table, unlike MediaStore, which answers by URI; each call also
	 * rescans the folder.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder)
	{
		// 每次查询重新扫描文件夹
		db.delete("audio", null, null);
		try
		{
			for (File file : audioFiles(folder))
			{
				AudioFile audio = AudioFileIO.read(file);
				Tag tag = audio.getTag();
				String artist = tag == null ? "" : tag.getFirst(FieldKey.ARTIST);
				ContentValues row = new ContentValues();
				row.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
				row.put(MediaStore.Audio.Media.ARTIST, artist.isEmpty() ? MediaStore.UNKNOWN_STRING : artist);
				row.put(MediaStore.Audio.Media.DATA, file.getPath());
				row.put(MediaStore.Audio.Media.DURATION, lengthOf(audio));
				row.put(MediaStore.Audio.Media.SIZE, file.length());
				row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
				db.insert("audio", null, row);
			}
		} catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	@Override
	public String getType(Uri uri)
	{
		return null;
	}
	
	/**
	 * Inserts, deletes and updates change nothing here and give null or 0, unlike MediaStore,
	 * which stores such changes.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
