/*
 * Presents the consecutive integers from minValue to maxValue inclusive as wheel items.
 */
package ui.wheel;

import com.xiaoniu.enter.viewmodel.whellview.adapter.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter  {

	// 滚动最小值
	private int minValue;
	
	// 滚动最大值
	private int maxValue;
	
	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public Object getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
            // With min 1 and max 12 there are 12 items: index 0 gives 1, index 11 gives 12, and
            // any other index gives 0.
            return minValue + index;
        }
        return 0;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int indexOf(Object o) {
		int rel = -1;
		try {
			// The result is not range-checked; a null or non-Integer argument is caught and yields
			// -1.
			rel = (Integer) o - minValue;
		}catch (Exception e) {

		}

		return rel;
	}
	
}
