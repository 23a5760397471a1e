/*
 * Static lookup tables of drawable resource IDs, indexed by position: 15 background images and
 * three parallel sets of 30 number images (plain, hint and draw), where index 0 is the image for
 * 1. DrawLine copies entries from mNumber by index, so the order of each array decides which image
 * goes with which dot.
 */
package com.dorrarix.connectingdots_x;

public class BgAndNumberArray {
	/**
	 * Fifteen background drawables; a valid index runs from 0 to 14.
	 */
	static int[] mBgArray = {
		R.drawable.applebg,   R.drawable.boatbg,   R.drawable.butterflybg,   R.drawable.carbg, 
		R.drawable.dolphinbg,   R.drawable.igloobg,   R.drawable.mangobg,   R.drawable.parrotbg, 
		R.drawable.deerbg,   R.drawable.duckbg,  R.drawable.elephantbg,  R.drawable.fishbg,
		R.drawable.penguinbg,  R.drawable.tweetybg,  R.drawable.trainbg,
	};

	/**
	 * DrawLine.storeNumber reads mNumber[i] for every i below the length of the puzzle's flat x,y
	 * array, so a puzzle array longer than 30 values reads past the end and throws. For a 20-value
	 * array (10 dots), indices 0 to 19 are copied but only the first 10 are drawn.
	 */
	static int[] mNumber = {
		R.drawable.num1,  R.drawable.num2,  R.drawable.num3,  R.drawable.num4,  R.drawable.num5,
		R.drawable.num6,  R.drawable.num7,  R.drawable.num8,  R.drawable.num9,  R.drawable.num10,
		R.drawable.num11, R.drawable.num12, R.drawable.num13, R.drawable.num14, R.drawable.num15,
		R.drawable.num16, R.drawable.num17, R.drawable.num18, R.drawable.num19, R.drawable.num20,
		R.drawable.num21, R.drawable.num22, R.drawable.num23, R.drawable.num24, R.drawable.num25,
		R.drawable.num26, R.drawable.num27, R.drawable.num28, R.drawable.num29, R.drawable.num30,
	};
	
	
	/**
	 * Same order as mNumber: hint1 sits at index 0.
	 */
	static int[] mHintNumbers = {
		R.drawable.hint1,  R.drawable.hint2,  R.drawable.hint3,  R.drawable.hint4,  R.drawable.hint5,
		R.drawable.hint6,  R.drawable.hint7,  R.drawable.hint8,  R.drawable.hint9,  R.drawable.hint10,
		R.drawable.hint11, R.drawable.hint12, R.drawable.hint13, R.drawable.hint14, R.drawable.hint15,
		R.drawable.hint16, R.drawable.hint17, R.drawable.hint18, R.drawable.hint19, R.drawable.hint20,
		R.drawable.hint21, R.drawable.hint22, R.drawable.hint23, R.drawable.hint24, R.drawable.hint25,
		R.drawable.hint26, R.drawable.hint27, R.drawable.hint28, R.drawable.hint29, R.drawable.hint30,
	};
	
	/**
	 * Same order as mNumber: draw1 sits at index 0.
	 */
	static int[] mDrawNumbers = {
		R.drawable.draw1,  R.drawable.draw2,  R.drawable.draw3,  R.drawable.draw4,  R.drawable.draw5,
		R.drawable.draw6,  R.drawable.draw7,  R.drawable.draw8,  R.drawable.draw9,  R.drawable.draw10,
		R.drawable.draw11, R.drawable.draw12, R.drawable.draw13, R.drawable.draw14, R.drawable.draw15,
		R.drawable.draw16, R.drawable.draw17, R.drawable.draw18, R.drawable.draw19, R.drawable.draw20,
		R.drawable.draw21, R.drawable.draw22, R.drawable.draw23, R.drawable.draw24, R.drawable.draw25,
		R.drawable.draw26, R.drawable.draw27, R.drawable.draw28, R.drawable.draw29, R.drawable.draw30,
	};
}
