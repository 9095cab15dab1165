/*
 * Starts playback once the asynchronous prepare begun by Player.startPlayback has finished.
 */
package com.bradalix.zgr.musicplayer;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener
{
	@Override
	public void onPrepared(MediaPlayer mediaPlayer)
	{
		// 根据是否正在播放来判断
		if (Player.mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
			mediaPlayer.start(); // 开始播放
		}
		else
		{
			mediaPlayer.start(); // 开始播放
		}
	}
}
