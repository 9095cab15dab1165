/*
 * Builds the player screen and a song-list dialog, loads music from the device media store into
 * map rows, and wires the buttons, seek bar and list to listener classes that call back into this
 * activity. Those listeners read and change its package-visible fields, such as currentIndex,
 * songListView, seekBar and stopButton, and start songs through playItem. playItem takes a row's
 * path and name, updates the title and button, and hands the path to the static Player. onCreate
 * must inflate the dialog layout before binding views, because the list view lives inside it.
 */
package com.bradalix.zgr.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MainActivity extends Activity
{
	//播放信息栏
	private TextView titleText, endTimeText;
	TextView startTimeText;
	//播放控制栏
	private Button songListButton, lastButton, nextButton, menuButton;
	Button stopButton;
	//播放进度
	SeekBar seekBar;
	//播放列表
	ListView songListView;
	//播放列表界面
	private AlertDialog.Builder dialogBuilder;
	private View dialogView;
	/**
	 * Built once in onCreate and reused; ShowListListener shows it and playItem dismisses it after
	 * a song is chosen.
	 */
	AlertDialog songDialog;
	private SongAdapter adapter;
	//当前播放歌曲在列表中的位置，-1表示当前没有播放歌曲
	int currentIndex = -1;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Inflated before bindViews runs, because songListView is looked up inside this layout and
        // would not be found otherwise.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_list, null);
        bindViews();
        dialogBuilder = new AlertDialog.Builder(this) ;
		dialogBuilder.setTitle("歌曲列表");
		dialogBuilder.setView(dialogView);
		dialogBuilder.create();
		songDialog = dialogBuilder.create();
        // The media store query in loadSongs runs here on the calling thread, and the adapter
        // keeps the resulting list of maps.
        adapter = new SongAdapter(this, loadSongs());
        songListView.setAdapter(adapter);
        
        songListView.setOnItemClickListener(new ItemClickListener(this));
        songListButton.setOnClickListener(new ShowListListener(this));
		//进度条监听器
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        //歌曲播放完毕监听器
        Player.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        //按钮监听器
        lastButton.setOnClickListener(new PrevClickListener(this));
 		nextButton.setOnClickListener(new NextClickListener(this));
 		stopButton.setOnClickListener(new PlayPauseListener(this));
 		menuButton.setOnClickListener(new MenuClickListener(this));
    }
	
	private void bindViews(){
		//文本视图
		titleText = findViewById(R.id.titleText);
		startTimeText = findViewById(R.id.startTime);
        endTimeText = findViewById(R.id.endTime);
        //按钮
        songListButton = findViewById(R.id.songList);
        lastButton = findViewById(R.id.last);
        stopButton = findViewById(R.id.stop);   
        nextButton = findViewById(R.id.next);
        menuButton = findViewById(R.id.menu);
        //控件
        seekBar = findViewById(R.id.seek);
        // Looked up in the dialog's layout rather than the activity's own content view.
        songListView = dialogView.findViewById(R.id.listListView1);
	}
	
	void playItem(int index){
		// Each row is a HashMap built in loadSongs, so index must be within 0 to count minus 1 and
		// the "path" and "song" values are strings.
		HashMap map = (HashMap) songListView.getItemAtPosition(index);
    	String path = (String) map.get("path");
		String songName = (String) map.get("song");
		// replace removes every occurrence, not just a trailing extension: "Artist - Track.mp3"
		// shows as "Artist - Track".
		songName = songName.replace(".mp3","");
		songName = songName.replace(".flac","");
		titleText.setText(songName);
		// The square marks the playing state; PlayPauseListener switches it to the triangle on
		// pause and back on resume.
		stopButton.setText("■");
		Player.startPlayback(this, path, seekBar, startTimeText, endTimeText);
		songDialog.dismiss();
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Leaving the app frees the shared player and timer; the next start gets new ones.
		if (isFinishing())
		{
			// Only when the activity is truly finishing, so a recreation such as a configuration
			// change keeps the music and timer running. A cancelled Timer cannot schedule tasks
			// again, hence the replacement.
			Player.timer.cancel();
			Player.timer = new Timer();
			Player.mediaPlayer.release();
			// The new player has no completion listener until onCreate attaches one again.
			Player.mediaPlayer = new MediaPlayer();
		}
	}
	
    void showToast(CharSequence str){
    	Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }
    
    //读取音乐文件
	private List loadSongs()
	{
		// Returns an empty list when the query yields no cursor; each kept row becomes a map keyed
		// "song", "singer", "path", "duration" and "size".
		ContentResolver cr = this.getContentResolver();
		// No selection is given, so every external audio row is read, ordered by the IS_MUSIC
		// column.
		Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);
		List list = new ArrayList();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				Song song = new Song();
				song.title = cursor.getString(cursor.getColumnIndexOrThrow(
						MediaStore.Audio.Media.DISPLAY_NAME));
				song.artist = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
				song.path = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				song.duration = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
				song.size = cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				
				// These keys are what SongAdapter and playItem read back; duration is stored as an
				// Integer in milliseconds.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("song", song.title);
				map.put("singer", song.artist);
				map.put("path", song.path);
				map.put("duration", song.duration);
				map.put("size", song.size);
				// Keeps only files above 800,000 bytes: a 500,000-byte clip is left out, a
				// 3,000,000-byte song is listed.
				if (song.size > 1000 * 800)
				{   
					if (song.title.contains("-")) 
					{
						String[] str = song.title.split("-");
						song.artist = str[0]; 
						song.title = str[1]; 
					}
					list.add(map);
				}
			}
			// Closed only after the whole result has been read into the list.
			cursor.close();
		}
		return list;
	}
}
