package com.bradalix.zgr.musicplayer;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final MainActivity activity;
	/**
	 * Target time in milliseconds from the latest progress: a 200000 ms song at progress 50 of max
	 * 100 gives 100000. It is applied only when the touch ends.
	 */
	int position;
	
	SeekBarListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		//拖动进度对应的播放时间
		position = Player.mediaPlayer.getDuration() * progress / activity.seekBar.getMax();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	/**
	 * Seeking once on release rather than on every progress change avoids repeated seeks while
	 * dragging.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		//设置当前播放的位置
                Player.mediaPlayer.seekTo(position);
	}
}
