package com.dalsarix.adapter;

public final class R {
	public static final class attr {
		public static final int layoutManager = 0x7f0300a2;
		public static final int reverseLayout = 0x7f0300f6;
		public static final int spanCount = 0x7f03010f;
		public static final int stackFromEnd = 0x7f030115;
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 0x7f0800cb;
		public static final int tag_adapter_helper;
		static {
			tag_adapter_helper = 0x7f0801ec;
		}
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f06007d;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f06007e;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f06007f;
	}

	public static final class styleable {
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_reverseLayout = 2;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_stackFromEnd = 4;

		/**
		 * Attributes of the RecyclerView styleable.
		 * 
		 * @see #RecyclerView_android_orientation
		 * @see #RecyclerView_layoutManager
		 * @see #RecyclerView_reverseLayout
		 * @see #RecyclerView_spanCount
		 * @see #RecyclerView_stackFromEnd
		 */
		public static final int[] RecyclerView = { 0x010100c4, 0x7f0300a2,
				0x7f0300f6, 0x7f03010f, 0x7f030115 };
	}
}
