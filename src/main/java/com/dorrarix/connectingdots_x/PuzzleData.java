/*
 * Maps a puzzle number to a flat array of dot coordinates, read in x,y pairs as the method name
 * suggests. Cases 0 to 14 each build their own array, and any other number falls through to
 * default and returns null, so callers must check the result before using it.
 */
package com.dorrarix.connectingdots_x;

public class PuzzleData {
	
	/**
	 * A new array is allocated on every call, so a caller can change it without affecting later
	 * calls. For example, getPuzzleXAndY(2) returns 16 values, which are eight pairs starting at
	 * (294,153).
	 */
	int [] getPuzzleXAndY(int puzzleNo) {
		int[] puzzleXY = null;
		switch(puzzleNo){

		case 0:
			puzzleXY = new int[]{320,93,367,31,485,37,534,137,546,254,505,354,388,386,279,363,224,250,246,142
					};
			break;
		case 1:
			puzzleXY = new int[]{284,67,387,25,587,207,531,332,448,384,314,387,208,341,188,237,233,130
					};
			break;
		case 2:
			puzzleXY = new int[]{294,153,350,41,483,109,552,205,455,281,380,390,275,331,184,230
					};
			break;
		case 3:
			puzzleXY = new int[]{57,290,110,157,247,77,414,75,545,136,677,185,702,330,587,387,468,359,307,357,169,388
					};
			break;

		case 4:
			puzzleXY = new int[]{466,59,566,133,464,213,348,270,317,361,247,325,176,304,234,211,261,120,359,61
					};
			break;
		case 5:
			puzzleXY = new int[]{192,201,263,122,383,75,511,105,592,202,617,320,533,381,424,390,314,386,214,379,96,350,115,255
					};
			break;
		case 6:
			puzzleXY = new int[]{318,363,285,273,282,165,355,94,498,49,622,99,512,171,528,271,481,357,401,391
					};
			break;
		case 7:
			puzzleXY = new int[]{258,179,280,98,378,56,447,129,429,234,528,271,609,359,499,371,404,358,301,352,258,264
					};
			break;
		case 8:
			puzzleXY = new int[]{183,81,286,37,369,89,335,164,413,159,478,113,560,232,649,381,529,364,436,316,329,324,231,367,151,327,190,241,126,174
					};
			break;
		case 9:
			puzzleXY = new int[]{228,131,299,44,420,44,433,148,523,200,479,304,396,374,280,336,239,231
					};	
			break;	
		case 10:
			puzzleXY = new int[]{247,112,327,42,416,76,547,92,537,207,522,303,492,397,416,386,302,392,178,370,111,294,140,169
					};	
			break;
		case 11:
			puzzleXY = new int[]{284,90,369,32,467,100,559,180,548,302,463,369,361,385,267,348,166,342,176,238,166,110
					};	
			break;		
		case 12:
			puzzleXY = new int[]{289,95,388,38,493,100,498,201,516,297,472,371,384,389,296,365,250,300,272,198
					};	
			break;
		case 13:
			puzzleXY = new int[]{295,107,375,46,452,110,453,222,500,298,479,375,385,390,284,368,280,282,251,188
					};	
			break;
		case 14:
			puzzleXY = new int[]{381,103,474,42,565,103,551,197,586,290,562,393,419,398,297,398,179,391,153,291,152,176,198,82,297,78
					};	
			break;				
		// Numbers outside 0 to 14, including negatives, leave puzzleXY null.
		default:
			break;
		}
		return puzzleXY;
	}

}
