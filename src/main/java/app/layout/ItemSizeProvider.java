package app.layout;

import android.view.View;
import android.view.ViewGroup;

public interface ItemSizeProvider {
	/**
	 * Called to obtain the expected size of item dimension (e.g. width).
	 *
	 * @param index position of the item in parent view
	 * @param view item that is a child of parent view
	 * @param parentView parent view the item would be placed to
	 * @return expected size of item width
	 */
	float getItemWidth(int index, View view, ViewGroup parentView);
	
	/**
	 * Height counterpart of getItemWidth, with the same index, child view and parent arguments.
	 */
	float getItemHeight(int index, View view, ViewGroup parentView);
}
