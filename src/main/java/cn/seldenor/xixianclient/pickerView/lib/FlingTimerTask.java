/*
 * Timer task that runs a WheelView fling one tick at a time. Each run moves totalScrollY by
 * velocity×10/1000 pixels, eases the velocity 20 toward zero and posts message 1000 to redraw.
 * Once |velocity| ≤ 20 it cancels the scroll and posts 2000 so the handler snaps to an item. A
 * non-looping wheel is held within its first and last item and bounces back at ±40.
 */
package cn.seldenor.xixianclient.pickerView.lib;

import java.util.TimerTask;

final class FlingTimerTask extends TimerTask
{
	final WheelView wheelView;
	final float velocity;
	float remainingVelocity;

	FlingTimerTask(WheelView wheelView, float velocity)
	{
		this.wheelView = wheelView;
		this.velocity = velocity;
		// Integer.MAX_VALUE marks that the first run has not yet clamped the starting velocity.
		this.remainingVelocity = Integer.MAX_VALUE;
	}

	@Override
	public final void run()
	{
		// Clamp the starting velocity to +/-2000 on the first run
		if (this.remainingVelocity == Integer.MAX_VALUE)
			this.remainingVelocity = 
				Math.abs(this.velocity) > 2000.0F ? 
						(this.velocity > 0.0F ? 2000.0F : -2000.0F) : 
							this.velocity;
		if ((Math.abs(this.remainingVelocity) >= 0.0F) && (Math.abs(this.remainingVelocity) <= 20.0F)) {
			this.wheelView.cancelScroll();
			this.wheelView.handler.sendEmptyMessage(2000);
			return;
		}
		// A velocity of 2000 moves 20 px on this tick; the next tick uses 1980, which moves 19 px.
		int offset = (int)(this.remainingVelocity * 10.0F / 1000.0F);
		this.wheelView.totalScrollY -= offset;
		if (!this.wheelView.isLoop)
		{
			float itemHeight = this.wheelView.itemHeight;
			float top = -(this.wheelView.initPosition * itemHeight);
			float bottom = (-1 + this.wheelView.getItemsCount() - this.wheelView.initPosition) * itemHeight;
			// Within a quarter item of either end, that bound becomes the pre-step position, so
			// the check below pulls the wheel back to where it was.
			if (this.wheelView.totalScrollY - itemHeight * 0.25D < top) {
				top = this.wheelView.totalScrollY + offset;
			}
			else if (this.wheelView.totalScrollY + itemHeight * 0.25D > bottom) {
				bottom = this.wheelView.totalScrollY + offset;
			}
			// Bounce back when the scroll passes either end
			if (this.wheelView.totalScrollY <= top) {
				this.remainingVelocity = 40.0F;
				this.wheelView.totalScrollY = ((int)top);
			}
			else if (this.wheelView.totalScrollY >= bottom)
			{
				this.wheelView.totalScrollY = ((int)bottom);
				this.remainingVelocity = -40.0F;
			}
		}
		if (this.remainingVelocity < 0.0F)
			this.remainingVelocity += 20.0F;
		else
			this.remainingVelocity -= 20.0F;
		this.wheelView.handler.sendEmptyMessage(1000);
	}
}
