/*
 * Acts on the menu pick by index: 0 shows a toast, and 1 finishes the activity, which lets
 * onDestroy release the shared player.
 */
package com.bradalix.zgr.musicplayer;

import android.content.DialogInterface;

class MenuItemClickListener implements DialogInterface.OnClickListener
{
	final MenuClickListener holder;
	
	MenuItemClickListener(MenuClickListener menuClickListener) 
	{
		holder = menuClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
		case 0:
			holder.activity.showToast("王小明制作！");
			break;
		case 1:
			holder.activity.finish();
			break;
		default:break;
		}	
	}
}
