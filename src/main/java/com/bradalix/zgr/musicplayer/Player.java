/*
 * Keeps one process-wide MediaPlayer, Timer, timer task and progress handler as static state
 * shared by the activity and its listeners. startPlayback resets the player, loads a file path
 * asynchronously, and schedules a task each second that makes the handler refresh the seek bar and
 * time labels. PreparedListener starts the sound once loading completes.
 */
package com.bradalix.zgr.musicplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class Player
{
	public static MediaPlayer mediaPlayer = new MediaPlayer();
	public static long currentPosition, duration;
	public static Timer timer = new Timer();
	public static TimerTask progressTask;
	static Handler progressHandler;
	
    //时间转化方法
	public static String formatTime(int time)
	{
		// Takes milliseconds: 125000 gives 2 minutes and 5 seconds, padded to "2:05"; minutes
		// never roll over into hours, so 3600000 gives "60:00".
		String minute = time / 1000 / 60 + "";
		String second = time / 1000 % 60 + "";
		if (time / 1000 % 60 < 10)
		{		
			second = "0" + second;
		}
		return minute + ":" + second;
	}
	
	public static void resume()
	{
		mediaPlayer.start();
	}
	
	public static void pause()
	{
		mediaPlayer.pause();
	}
	
	public static void startPlayback(Context context, String path, SeekBar seekBar, 
			TextView startTimeText, TextView endTimeText)
	{
		// 播放歌曲
		try
		{
			// 播放音频文件
			mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
			// 设置音频文件到缓冲完毕监听器
	        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(seekBar));
			// 设置音频文件到准备完成的监听器
	        mediaPlayer.setOnPreparedListener(new PreparedListener());
			// reset returns the player to idle so a new data source is accepted even while another
			// song is playing.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			
		} catch (Exception e)
		{
			Toast.makeText(context, "无法播放", Toast.LENGTH_LONG).show();
			return;
		}
		//定时更新进度
		progressTask = new ProgressTask(seekBar);
		// Runs the task at once and then every 1000 ms on the timer's own thread.
		timer.schedule(progressTask, 0, 1000);
		progressHandler = new ProgressHandler(seekBar, startTimeText, endTimeText);
	}
}
