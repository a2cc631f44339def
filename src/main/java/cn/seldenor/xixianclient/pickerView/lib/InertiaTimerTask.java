/*
 * Moves a WheelView with a decaying fling speed, one step per timer run: each run shifts
 * totalScrollY, clamps it to the item range when the wheel does not loop, lowers the speed by 20
 * and posts 1000 to the view's handler; within 20 it cancels the future and posts 2000.
 */
package cn.seldenor.xixianclient.pickerView.lib;

import java.util.TimerTask;

/**
 * Inertial timer task
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView loopView;
    /**
     * Integer.MAX_VALUE marks that the first run has not yet set the starting speed.
     */
    float currentVelocity = Integer.MAX_VALUE;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // Speed is capped at 2000 either way, so a fling lasts at most 99 runs: 2000 drops by
            // 20 down to 20, which stops it.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int dy = (int) (currentVelocity * 10F / 1000F);
        loopView.totalScrollY -= dy;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (float) (-loopView.initPosition) * itemHeight;
            float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Near an end, that end moves to the pre-step position, so the check below snaps back
            // there; speed becomes 40, then 20 after decay, and the next run stops.
            if (loopView.totalScrollY - itemHeight * 0.25D < (double) top) {
                top = loopView.totalScrollY + dy;
            } else if (loopView.totalScrollY + itemHeight * 0.25D > (double) bottom) {
                bottom = loopView.totalScrollY + dy;
            }

            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }

        if(currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
