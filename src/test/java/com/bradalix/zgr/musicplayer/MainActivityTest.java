/*
 * Drives MainActivity under Robolectric against a fixed three-song media library served by the
 * nested Library provider, checking the song list, the playback buttons, the progress display,
 * seeking, buffering and the menu. start() replaces Player.timer so that the once-a-second
 * progress task is captured instead of run. It then registers Library and each song's length, and
 * only after that builds the activity, so the first query already sees the songs. The helpers
 * click, tapRow and play each idle the main looper after acting, so posted messages are handled
 * before the assertions. play also needs a song to have been started, since it runs the captured
 * task.
 */
package com.bradalix.zgr.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/** The media library: name, artist, path, length in ms, size in bytes. */
	static final Object[][] SONGS = {
			{ "晴天.mp3", "小明", "/music/晴天.mp3", 185000, 900000L },
			{ "short.mp3", "小明", "/music/short.mp3", 30000, 700000L },
			{ "雨.flac", "小红", "/music/雨.flac", 240000, 2000000L } };
	
	/**
	 * Answers every query, whatever its URI, selection or sort, with all rows of SONGS in order,
	 * under the MediaStore column names the app reads; the other operations change nothing.
	 */
	public static class Library extends ContentProvider
	{
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE });
			for (Object[] song : SONGS)
			{
				cursor.addRow(song);
			}
			return cursor;
		}
		
		@Override
		public boolean onCreate()
		{
			return true;
		}
		
		@Override
		public String getType(Uri uri)
		{
			return null;
		}
		
		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}
		
		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}
		
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}
	
	ActivityController<MainActivity> controller;
	MainActivity activity;
	// The progress task that Player schedules once a second, run by play() and by no clock thread.
	TimerTask tick;
	
	@Before
	public void start()
	{
		// The overriding schedule starts no thread: it keeps a task scheduled with a 1000 ms
		// period in tick and clears tick for any other period, so the progress task runs only when
		// play() calls it.
		Player.timer = new Timer(true)
		{
			@Override
			public void schedule(TimerTask task, long delay, long period)
			{
				tick = period == 1000 ? task : null;
			}
		};
		// Registering under the authority media makes resolver queries on MediaStore URIs reach
		// Library.
		Robolectric.setupContentProvider(Library.class, "media");
		for (Object[] song : SONGS)
		{
			// ShadowMediaPlayer needs info for each path it plays: here the song's length in ms
			// and a preparation delay of 0.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[2]),
					new ShadowMediaPlayer.MediaInfo((Integer) song[3], 0));
		}
		// setup() takes the activity through create, start and resume, so its views exist when
		// each test begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}
	
	void click(int id)
	{
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	void tapRow(int row)
	{
		// The list dialog is opened first, as a user would do; the row click then goes straight to
		// the list view, with the row number as both position and id.
		click(R.id.songList);
		activity.songListView.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	void play(int seconds)
	{
		// Advances the looper clock, then runs the captured tick once, so the display shows the
		// position after that much play; tick is null until a song has been scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		tick.run();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	String text(int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}
	
	static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}
	
	@Test
	public void startShowsTheMainScreenAndListsOnlySongsOver800000Bytes()
	{
		for (int id : new int[] { R.id.titleText, R.id.startTime, R.id.endTime, R.id.seek, R.id.songList,
				R.id.last, R.id.stop, R.id.next, R.id.menu })
		{
			assertTrue(activity.findViewById(id).isShown());
		}
		// Three songs exist, but short.mp3 has only 700000 bytes, so just 晴天.mp3 and 雨.flac are
		// listed, and row 1 is 雨.flac, shown without its extension.
		assertEquals(2, activity.songListView.getCount());
		tapRow(1);
		assertEquals("雨", text(R.id.titleText));
	}
	
	@Test
	public void noMediaLibraryGivesAnEmptyListThatNextAndPreviousLeaveAlone()
	{
		// Removing the registered providers leaves the activity built next with no media library
		// to query.
		ShadowContentResolver.reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, activity.songListView.getCount());
		click(R.id.next);
		click(R.id.last);
		// -1 means no song is chosen, and neither button moves it in an empty list.
		assertEquals(-1, activity.currentIndex);
	}
	
	@Test
	public void theListShowsNumberNameSingerAndLength()
	{
		click(R.id.songList);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("歌曲列表", shadowOf(dialog).getTitle());
		View row = activity.songListView.getAdapter().getView(0, null, activity.songListView);
		assertEquals("1", text(row, R.id.item_mymusic_postion));
		assertEquals("晴天.mp3", text(row, R.id.item_mymusic_song));
		assertEquals("小明", text(row, R.id.item_mymusic_singer));
		// 185000 ms is 3 minutes 5 seconds.
		assertEquals("3:05", text(row, R.id.item_mymusic_duration));
		// A reused row shows the new song.
		assertEquals("2", text(activity.songListView.getAdapter().getView(1, row, activity.songListView),
				R.id.item_mymusic_postion));
	}
	
	@Test
	public void tappingARowPlaysItShowsItsNameClosesTheListAndRemembersTheRow()
	{
		tapRow(1);
		assertEquals("雨", text(R.id.titleText));
		assertEquals(DataSource.toDataSource("/music/雨.flac"), shadowOf(Player.mediaPlayer).getDataSource());
		assertTrue(Player.mediaPlayer.isPlaying());
		assertFalse(activity.songDialog.isShowing());
		assertEquals(1, activity.currentIndex);
	}
	
	@Test
	public void nextStartsTheFirstSongThenStepsAndWrapsPastTheLast()
	{
		// With no song chosen, next picks row 0; from row 1 it wraps back to row 0, as only two
		// songs are listed.
		click(R.id.next);
		assertEquals("晴天", text(R.id.titleText));
		click(R.id.next);
		assertEquals("雨", text(R.id.titleText));
		click(R.id.next);
		assertEquals("晴天", text(R.id.titleText));
		assertTrue(Player.mediaPlayer.isPlaying());
	}
	
	@Test
	public void previousStartsTheLastSongThenStepsBackAndWrapsFromTheFirst()
	{
		// With no song chosen, previous picks the last row, 1; from row 0 it wraps to row 1.
		click(R.id.last);
		assertEquals("雨", text(R.id.titleText));
		click(R.id.last);
		assertEquals("晴天", text(R.id.titleText));
		click(R.id.last);
		assertEquals("雨", text(R.id.titleText));
		assertTrue(Player.mediaPlayer.isPlaying());
	}
	
	@Test
	public void playPauseDoesNothingBeforeASongThenPausesAndResumes()
	{
		// Before any song is chosen, the button keeps the play sign ▲.
		click(R.id.stop);
		assertEquals("▲", text(R.id.stop));
		tapRow(0);
		// Two clicks pause and then resume, leaving ■ while playing.
		click(R.id.stop);
		click(R.id.stop);
		assertTrue(Player.mediaPlayer.isPlaying());
		assertEquals("■", text(R.id.stop));
		click(R.id.stop);
		assertFalse(Player.mediaPlayer.isPlaying());
		assertEquals("▲", text(R.id.stop));
	}
	
	@Test
	public void eachTickShowsThePlayedShareAndTimes()
	{
		tapRow(1);
		play(60);
		// 60 s of the 240 s song is a quarter, so the bar reads 25.
		assertEquals(25, activity.seekBar.getProgress());
		assertEquals("1:00", text(R.id.startTime));
		assertEquals("4:00", text(R.id.endTime));
	}
	
	@Test
	public void formatTimePadsSecondsAndKeepsMinutesPastAnHour()
	{
		assertEquals("1:05", Player.formatTime(65000));
		// 3723000 ms is 62 minutes 3 seconds, shown as minutes with no hour part.
		assertEquals("62:03", Player.formatTime(3723000));
	}
	
	@Test
	public void noTickWhileTheBarIsHeldOrTheLengthUnknown()
	{
		tapRow(1);
		// While the bar is pressed, the tick at 60 s must leave it at 0.
		activity.seekBar.setPressed(true);
		play(60);
		activity.seekBar.setPressed(false);
		// A tick already on its way while the next song, of a length not yet known, is prepared.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/晴天.mp3"),
				new ShadowMediaPlayer.MediaInfo(0, -1));
		// The info just registered gives 晴天 a length of 0 and a preparation delay of -1, so its
		// preparation does not finish and its length stays unknown.
		tapRow(0);
		// Sending message 0 by hand imitates a tick already queued when the song changed.
		Player.progressHandler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.seekBar.getProgress());
		assertEquals("0:00", text(R.id.endTime));
	}
	
	@Test
	public void releasingTheBarSeeksToThatShareOfTheSong()
	{
		tapRow(1);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(activity.seekBar);
		activity.seekBar.setProgress(30);
		listener.onStopTrackingTouch(activity.seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		// 30 percent of 240000 ms is 72000 ms.
		assertEquals(72000, Player.mediaPlayer.getCurrentPosition());
	}
	
	@Test
	public void theBufferedShareIsTheSecondaryProgress() throws Exception
	{
		tapRow(1);
		// The listener that the app set is read from MediaPlayer's private field by reflection and
		// is called with 40 percent buffered.
		Field listener = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
		listener.setAccessible(true);
		((MediaPlayer.OnBufferingUpdateListener) listener.get(Player.mediaPlayer))
				.onBufferingUpdate(Player.mediaPlayer, 40);
		assertEquals(40, activity.seekBar.getSecondaryProgress());
	}
	
	@Test
	public void theEndOfASongShowsItsLengthAndPlaysTheNextWrappingAfterTheLast()
	{
		tapRow(0);
		// The 1 s before this tick plus 184 s of looper time make 185 s, the whole of 晴天, so
		// completion fires and 雨 follows.
		play(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(184));
		assertEquals("3:05", text(R.id.startTime));
		assertEquals("雨", text(R.id.titleText));
		// 1 s plus 239 s reaches the end of the 240 s 雨, and the next song after the last row
		// wraps to row 0.
		play(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(239));
		assertEquals("4:00", text(R.id.startTime));
		assertEquals("晴天", text(R.id.titleText));
		assertTrue(Player.mediaPlayer.isPlaying());
	}
	
	@Test
	public void theMenuShowsAboutAndExits()
	{
		// Menu item 0 shows the about toast; item 1 finishes the activity.
		click(R.id.menu);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于", shadowOf(menu).getItems()[0]);
		shadowOf(menu).clickOnItem(0);
		assertEquals("王小明制作！", ShadowToast.getTextOfLatestToast());
		click(R.id.menu);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(activity.isFinishing());
		MediaPlayer player = Player.mediaPlayer;
		controller.destroy();
		// Leaving releases the player, and a new one waits for the next start.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(Player.mediaPlayer).getState());
	}
}
