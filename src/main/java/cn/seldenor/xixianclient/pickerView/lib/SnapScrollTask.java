/*
 * Timer task that eases a WheelView by initialDistance pixels. Each tick moves a tenth of the
 * distance that remains, at least 1 px, and posts 1000 to redraw. When |remaining| ≤ 1, or a
 * non-looping wheel would reach its first or last item, it cancels and posts 3000 to report the
 * selection.
 */
package cn.seldenor.xixianclient.pickerView.lib;

import java.util.TimerTask;

final class SnapScrollTask extends TimerTask
{
	final WheelView wheelView;
	int initialDistance;
	int remainingDistance;
	int step;

	SnapScrollTask(WheelView wheelView, int initialDistance)
	{
		this.wheelView = wheelView;
		this.initialDistance = initialDistance;
		// Integer.MAX_VALUE marks the first run, which loads initialDistance.
		this.remainingDistance = Integer.MAX_VALUE;
		this.step = 0;
	}

	@Override
	public final void run()
	{
		if (this.remainingDistance == Integer.MAX_VALUE) {
			this.remainingDistance = this.initialDistance;
		}
		// Move a tenth of the remaining distance per tick, at least one pixel
		this.step = ((int)(0.1F * this.remainingDistance));
		if (this.step == 0) {
			this.step = (this.remainingDistance < 0 ? -1 : 1);
		}
		if (Math.abs(this.remainingDistance) <= 1) {
			this.wheelView.cancelScroll();
			this.wheelView.handler.sendEmptyMessage(3000);
			return;
		}
		this.wheelView.totalScrollY += this.step;
		if (!this.wheelView.isLoop)
		{
			float itemHeight = this.wheelView.itemHeight;
			float top = -(this.wheelView.initPosition * itemHeight);
			float bottom = (-1 + this.wheelView.getItemsCount() - this.wheelView.initPosition) * itemHeight;
			if ((this.wheelView.totalScrollY <= top) || (this.wheelView.totalScrollY >= bottom))
			{
				// The step is undone so the wheel stops just inside the boundary.
				this.wheelView.totalScrollY -= this.step;
				this.wheelView.cancelScroll();
				this.wheelView.handler.sendEmptyMessage(3000);
				return;
			}
		}
		this.wheelView.handler.sendEmptyMessage(1000);
		this.remainingDistance -= this.step;
	}
}
