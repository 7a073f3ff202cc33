// Stand-in for the icon ad service's IconLoader: keeps its cells and whether it is loading; no network.
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;

public class IconLoader<T> {
	final ArrayList<IconCell> cells = new ArrayList<IconCell>();
	private boolean loading;

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void startLoading() {
		loading = true;
	}

	public void stopLoading() {
		loading = false;
	}
}
