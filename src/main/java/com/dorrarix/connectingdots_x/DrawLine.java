/*
 * Draws one puzzle on screen, working with GameScreen, whose fields it reads directly. For a
 * puzzle counter it fetches a flat x,y array from PuzzleData, pairs each point with a number
 * drawable and posts GameScreen's hint runnable. onDraw paints the finished line segments, then
 * the line being dragged if GameScreen.mDraw is set, and finally the number bitmaps on top.
 */
package com.dorrarix.connectingdots_x;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.ListIterator;

public class DrawLine extends View {
	private Paint       mPaint;
	private int[]       mXAndYArray;
	int[]       mNumberArray;
	private PuzzleData  mPuzzleData;
	private GameScreen  mGameScreen;

	/**
	 * Flat list in groups of four: x, y, x2, y2. onDraw reads four values at a time, so a size
	 * that is not a multiple of four throws.
	 */
	ArrayList<Float> mLinesXY;

	public DrawLine(GameScreen context, int counter) {
		super(context);
		mGameScreen = context;
		mLinesXY = new ArrayList<Float>();
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(10);
		mPaint.setAntiAlias(true);

		mPaint.setTextSize(35);
		mPuzzleData = new PuzzleData();
		storeNumber(counter);
	}

	public void storeNumber(int counter) {
		mNumberArray = new int[35];
		mXAndYArray  = mPuzzleData.getPuzzleXAndY(counter);

		for (int i = 0; i < mXAndYArray.length; i++) {
			mNumberArray[i] = BgAndNumberArray.mNumber[i];
		}

		// Each call posts one more run of the hint runnable, one second later.
		mGameScreen.mHandler.postDelayed(mGameScreen.mVisibleHintDots, 1000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ListIterator<Float> li;
		li = mLinesXY.listIterator();

		while(li.hasNext()) {
			Float x = li.next();
			Float y = li.next();
			Float x2 = li.next();
			Float y2 = li.next();
			// Both ends are shifted by 15 px in x and y.
			canvas.drawLine((15+x), (15+y), (15+x2), (15+y2), mPaint);
		}

		if(mGameScreen.mDraw) {
			canvas.drawLine(mGameScreen.mStartX, mGameScreen.mStartY, mGameScreen.mEndX, mGameScreen.mEndY, mPaint);
		}

		int j = 0;
		// j advances by two per drawn bitmap, so only the first half of the loop draws: 10 points
		// for a 20-value array.
		for (int i = 0; i < mXAndYArray.length; i++) {
			if(j < mXAndYArray.length) {
				// The bitmap is decoded anew for every number on every frame.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mNumberArray[i]);
				canvas.drawBitmap(bitmap, mXAndYArray[j++],mXAndYArray[j++], new Paint());
			}
		}
	}// end of onDraw

	/**
	 * The cleared lines stay visible until the view is drawn again.
	 */
	void setLineClear() {
		mLinesXY.clear();
	}
}
