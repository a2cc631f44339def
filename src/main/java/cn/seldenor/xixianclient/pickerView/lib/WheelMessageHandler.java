/*
 * Handler that turns timer-task messages into work on the thread that created it: 1000 redraws,
 * 2000 starts a FLING snap scroll, and 3000 reports the selected item.
 */
package cn.seldenor.xixianclient.pickerView.lib;

import android.os.Handler;
import android.os.Message;

final class WheelMessageHandler extends Handler
{
	final WheelView wheelView;

	WheelMessageHandler(WheelView wheelView)
	{
		this.wheelView = wheelView;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1000:
			this.wheelView.invalidate();
			break;
		case 2000:
			this.wheelView.smoothScroll(WheelView.ScrollState.FLING);
			break;
		case 3000:
			this.wheelView.onItemSelected();
		}
	}
}
