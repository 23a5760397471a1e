/*
 * Fills an array of a given size with randomly chosen image ids and tallies how often each id was
 * drawn. A constructor or setPrameters must supply the size and reference ids before populate or
 * populateWithoutZero. Both refill the same array in place and reset mCounts. getImgArr and
 * getCounts return these live arrays.
 */
package com.dorrarix.util;

import java.util.Arrays;
import java.util.Random;

public class Populator {
	
	private int[] mImgArr;
	private int[] mImgRefArr;
	
	private int[] mCounts;
	
	private Random random;
	String TAG="Populate";

	public Populator(){
		random=new Random();
	}
	
	public Populator(int size, int[] images){
		mImgArr=new int[size];
		mImgRefArr=images;
		random=new Random();
		mCounts=new int[mImgRefArr.length];
	}
	
	public void setPrameters(int size, int[] images){
		mImgArr=new int[size];
		mImgRefArr=images;
		mCounts=new int[mImgRefArr.length];
	}
	
	public void populate() throws IllegalStateException{
		if(mImgArr==null||mImgRefArr==null)
			throw new IllegalStateException("Arrays have not been initialized");
		
		// With n images there are n+1 equal bands of four values, the first meaning an empty slot
		// (0). For n=2: range 12, cats {3,7,11}; a draw of 0-3 leaves 0, 4-7 picks images[0], 8-11
		// picks images[1].
		int categories=mImgRefArr.length+1;
		int[] cats = new int[categories];
		int decider = 0;
		int range = categories*4;
		
		for(int i=0;i<categories;i++)
			cats[i]=4*(i+1)-1;
		
		Arrays.fill(mCounts,0);
		for(int i=0;i<mImgArr.length;i++){
			mImgArr[i]=0;
			decider=random.nextInt(range);
			if(decider>cats[0]){
				for(int j=1;j<cats.length;j++){
					if(decider<=cats[j]){
						mImgArr[i]=mImgRefArr[j-1];
						mCounts[j-1]++;
						break;
					}
				}
			}
		}
	}
	
	public void populateWithoutZero() throws IllegalStateException{
		if(mImgArr==null||mImgRefArr==null)
			throw new IllegalStateException("Arrays have not been initialized");
		
		// Same banding without the empty band, so each of the n images has probability 1/n and
		// every slot gets an image.
		int categories=mImgRefArr.length;
		int[] cats = new int[categories];
		int decider = 0;
		int range = categories*4;
		
		for(int i=0;i<categories;i++)
			cats[i]=4*(i+1)-1;
		
		Arrays.fill(mCounts,0);
		for(int i=0;i<mImgArr.length;i++){
			
			decider=random.nextInt(range);
			
				for(int j=0;j<cats.length;j++){
					if(decider<=cats[j]){
						mImgArr[i]=mImgRefArr[j];
						mCounts[j]++;
						break;
					}
				}
			
		}
	}
	
	public int[] getImgArr(){
		return mImgArr;
	}
	public int[] getCounts(){
		return mCounts;
	}
}
