// Stand-in for the icon ad service's IconCell: an empty view, inflated from the layout; only its visibility matters.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleColor(int color) {
	}

	public void addToIconLoader(IconLoader<?> loader) {
		loader.cells.add(this);
	}
}
