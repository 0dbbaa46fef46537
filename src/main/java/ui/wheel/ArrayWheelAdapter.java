/*
 * Adapts a list to the wheel interface, exposing items by position.
 */
package ui.wheel;

import com.xiaoniu.enter.viewmodel.whellview.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter {
	
	// items
	private List<T> items;
	
	/**
	 * Constructor
	 * @param items the items
	 */
	public ArrayWheelAdapter(List<T> items) {
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see WheelAdapter#getItem(int)
	 */
	public Object getItem(int index) {
		// Out-of-range positions yield an empty string instead of throwing.
		if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
	}

	/* (non-Javadoc)
	 * @see WheelAdapter#getItemsCount()
	 */
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int indexOf(Object o) {
		// Uses the list's equals-based search, returning -1 when absent.
		return items.indexOf(o);
	}
	
}
