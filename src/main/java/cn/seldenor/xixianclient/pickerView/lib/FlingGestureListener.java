/*
 * Gesture listener that passes only the vertical fling velocity to its WheelView and returns true
 * so the fling counts as consumed.
 */
package cn.seldenor.xixianclient.pickerView.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelView wheelView;

	FlingGestureListener(WheelView wheelView)
	{
		this.wheelView = wheelView;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		this.wheelView.fling(velocityY);
		return true;
	}
}
