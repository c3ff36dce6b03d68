/*
 * Stack of in-progress notification dispatches, one pushed per nested dispatch, each holding list
 * id, cursor and observer count; onDetach keeps them aligned with removals.
 */
package cn.zenrevik.common.messagemgr;

import java.util.ArrayList;

/**
 * 正在分发中的通知（可嵌套），在分发过程中 attach/detach 观察者时修正其下标
 * 只在主线程访问
 */
public final class ProcessingNotifyStack {

	public static final class ProcessingItem {
		public int obid;
		public int pos;
		public int total;
	}

	private static final ArrayList<ProcessingItem> items = new ArrayList<ProcessingItem>();

	public static ProcessingItem push(int obid, int total) {
		ProcessingItem item = new ProcessingItem();
		item.obid = obid;
		item.pos = 0;
		item.total = total;
		items.add(item);
		return item;
	}

	public static void pop() {
		items.remove(items.size() - 1);
	}

	// 下标 index 处的观察者被移除：其后的观察者前移一位
	public static void onDetach(int obid, int index) {
		for (ProcessingItem item : items) {
			// Example pos=2, total=5: detaching index 1 gives total 4, pos 1; index 3 gives total
			// 4, pos 2; index 5, attached after the push, changes nothing.
			if (item.obid != obid || index >= item.total) {
				continue;
			}
			item.total--;
			if (index <= item.pos) {
				item.pos--;
			}
		}
	}
}
