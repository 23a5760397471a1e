package com.dorrarix.connectingdots_x;

public class BgAndNumberArray {
	/**
	 * Fifteen level backgrounds; index 0 is level 1, so a level n maps to index n-1.
	 */
	static int[] mBgArray = {
		R.drawable.circle_level1,   R.drawable.circle_level2,   R.drawable.circle_level3,   R.drawable.circle_level4, 
		R.drawable.circle_level5,   R.drawable.circle_level6,   R.drawable.circle_level7,   R.drawable.circle_level8, 
		R.drawable.circle_level9,   R.drawable.circle_level10,  R.drawable.circle_level11,  R.drawable.circle_level12,
		R.drawable.circle_level13,  R.drawable.circle_level14,  R.drawable.circle_level15,
	};

	/**
	 * Thirty number images; index i shows the number i+1.
	 */
	static int[] mNumber = {
		R.drawable.number_1,  R.drawable.number_2,  R.drawable.number_3,  R.drawable.number_4,  R.drawable.number_5,
		R.drawable.number_6,  R.drawable.number_7,  R.drawable.number_8,  R.drawable.number_9,  R.drawable.number_10,
		R.drawable.number_11, R.drawable.number_12, R.drawable.number_13, R.drawable.number_14, R.drawable.number_15,
		R.drawable.number_16, R.drawable.number_17, R.drawable.number_18, R.drawable.number_19, R.drawable.number_20,
		R.drawable.number_21, R.drawable.number_22, R.drawable.number_23, R.drawable.number_24, R.drawable.number_25,
		R.drawable.number_26, R.drawable.number_27, R.drawable.number_28, R.drawable.number_29, R.drawable.number_30,
	};
	
	
	/**
	 * Must keep the same length and order as mNumber so one index selects the matching hint image.
	 */
	static int[] mHintNumbers = {
		R.drawable.hint_number_1,  R.drawable.hint_number_2,  R.drawable.hint_number_3,  R.drawable.hint_number_4,  R.drawable.hint_number_5,
		R.drawable.hint_number_6,  R.drawable.hint_number_7,  R.drawable.hint_number_8,  R.drawable.hint_number_9,  R.drawable.hint_number_10,
		R.drawable.hint_number_11, R.drawable.hint_number_12, R.drawable.hint_number_13, R.drawable.hint_number_14, R.drawable.hint_number_15,
		R.drawable.hint_number_16, R.drawable.hint_number_17, R.drawable.hint_number_18, R.drawable.hint_number_19, R.drawable.hint_number_20,
		R.drawable.hint_number_21, R.drawable.hint_number_22, R.drawable.hint_number_23, R.drawable.hint_number_24, R.drawable.hint_number_25,
		R.drawable.hint_number_26, R.drawable.hint_number_27, R.drawable.hint_number_28, R.drawable.hint_number_29, R.drawable.hint_number_30,
	};
	
	/**
	 * Same length and order as mNumber; drawing code indexes these arrays in parallel.
	 */
	static int[] mDrawNumbers = {
		R.drawable.draw_number_1,  R.drawable.draw_number_2,  R.drawable.draw_number_3,  R.drawable.draw_number_4,  R.drawable.draw_number_5,
		R.drawable.draw_number_6,  R.drawable.draw_number_7,  R.drawable.draw_number_8,  R.drawable.draw_number_9,  R.drawable.draw_number_10,
		R.drawable.draw_number_11, R.drawable.draw_number_12, R.drawable.draw_number_13, R.drawable.draw_number_14, R.drawable.draw_number_15,
		R.drawable.draw_number_16, R.drawable.draw_number_17, R.drawable.draw_number_18, R.drawable.draw_number_19, R.drawable.draw_number_20,
		R.drawable.draw_number_21, R.drawable.draw_number_22, R.drawable.draw_number_23, R.drawable.draw_number_24, R.drawable.draw_number_25,
		R.drawable.draw_number_26, R.drawable.draw_number_27, R.drawable.draw_number_28, R.drawable.draw_number_29, R.drawable.draw_number_30,
	};
}
