/*
 * Runnable that passes the wheel's current item index to its item-selected listener.
 */
package cn.seldenor.xixianclient.pickerView.lib;

final class SelectionNotifier implements Runnable
{
	final WheelView wheelView;

	SelectionNotifier(WheelView wheelView)
	{
		this.wheelView = wheelView;
	}

	@Override
	public final void run()
	{
		this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
	}
}
