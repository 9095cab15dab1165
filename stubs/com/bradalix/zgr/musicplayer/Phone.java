// Stand-in for the phone: its media library (MediaLibrary) over the folder -Dmusic names, its
// audio output telling Robolectric's MediaPlayer each file's real length, and its user, who starts
// MainActivity as Android does and does the taps of -Dtaps in order, the screen printed after each.
// Run: mvn -q test -Dtest=Phone -Dmusic=DIR -Dtaps=songList,row:0,wait:3,stop,...
package com.bradalix.zgr.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.jaudiotagger.audio.AudioFileIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Phone
{
	MainActivity activity;
	
	@Test
	public void run() throws Exception
	{
		File folder = new File(System.getProperty("music"));
		Robolectric.setupContentProvider(MediaLibrary.class, "media").folder = folder;
		for (File file : MediaLibrary.audioFiles(folder))
		{
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
					new ShadowMediaPlayer.MediaInfo(MediaLibrary.lengthOf(AudioFileIO.read(file)), 0));
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print("start");
		for (String tap : System.getProperty("taps", "").split(","))
		{
			if (!tap.isEmpty())
			{
				print(tap(tap.split(":")) ? tap : tap + ": unknown tap");
			}
		}
	}
	
	boolean tap(String[] tap)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		switch (tap[0])
		{
		case "songList": case "last": case "stop": case "next": case "menu":
			activity.findViewById(activity.getResources().getIdentifier(tap[0], "id",
					activity.getPackageName())).performClick();
			break;
		case "row":
			if (!activity.songDialog.isShowing())
			{
				return false;
			}
			int row = Integer.parseInt(tap[1]);
			activity.songListView.performItemClick(null, row, row);
			break;
		case "item":
			if (dialog == null || !dialog.isShowing() || shadowOf(dialog).getItems() == null)
			{
				return false;
			}
			shadowOf(dialog).clickOnItem(Integer.parseInt(tap[1]));
			break;
		case "seek":
			SeekBar bar = activity.seekBar;
			SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
			listener.onStartTrackingTouch(bar);
			bar.setPressed(true);
			// setProgress called from code reaches onProgressChanged with fromUser false, where a
			// finger drag on a real phone gives true.
			bar.setProgress(Integer.parseInt(tap[1]));
			bar.setPressed(false);
			listener.onStopTrackingTouch(bar);
			break;
		case "wait":
			// 每秒一次进度更新
			for (int s = Integer.parseInt(tap[1]); s > 0; s--)
			{
				// Time advances only in these one-second looper steps, each followed by a direct
				// run of the progress task, while on a phone the clock also runs on between taps.
				shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
				if (Player.progressTask != null)
				{
					Player.progressTask.run();
				}
			}
			break;
		default:
			return false;
		}
		shadowOf(activity.getMainLooper()).idle();
		return true;
	}
	
	void print(String step)
	{
		StringBuilder screen = new StringBuilder("== " + step + "\n");
		screen.append(text(R.id.titleText)).append("  ").append(text(R.id.startTime)).append(" / ")
				.append(text(R.id.endTime)).append("  bar ").append(activity.seekBar.getProgress())
				.append(" (buffered ").append(activity.seekBar.getSecondaryProgress()).append(")  [")
				.append(text(R.id.stop)).append("]\n");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
		{
			if (dialog == activity.songDialog)
			{
				screen.append("  ").append(shadowOf(dialog).getTitle()).append("\n");
				for (int i = 0; i < activity.songListView.getCount(); i++)
				{
					View row = activity.songListView.getAdapter().getView(i, null, activity.songListView);
					screen.append("  ").append(text(row, R.id.item_mymusic_postion)).append(". ")
							.append(text(row, R.id.item_mymusic_song)).append("  ")
							.append(text(row, R.id.item_mymusic_singer)).append("  ")
							.append(text(row, R.id.item_mymusic_duration)).append("\n");
				}
			}
			else
			{
				for (CharSequence item : shadowOf(dialog).getItems())
				{
					screen.append("  | ").append(item).append("\n");
				}
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null)
		{
			screen.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
		}
		if (activity.isFinishing())
		{
			screen.append("  finished\n");
		}
		System.out.print(screen);
	}
	
	String text(int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}
	
	static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
