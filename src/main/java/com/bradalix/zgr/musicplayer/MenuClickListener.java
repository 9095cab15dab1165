/*
 * Opens a two-item menu dialog on the menu button; the picked index goes to MenuItemClickListener,
 * which reaches the activity through this object.
 */
package com.bradalix.zgr.musicplayer;

import android.app.AlertDialog;
import android.view.View;

class MenuClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MenuClickListener(MainActivity mainActivity) 
	{
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		// The array order fixes the indices MenuItemClickListener switches on.
		dialogBuilder.setItems(new String[] { "关于", "退出" }, new MenuItemClickListener(this));
		dialogBuilder.show();
	}
}
