/*
 * Holds one position in a line chart: the three neighbouring numbers, a line colour, and the ball
 * centres that RowBallVip1 draws between.
 */
package com.gardaza.others;

/**
 * 连线图中一个位置的号码：本行、上一行、下一行（-1 表示没有），以及三个球心的坐标。
 */
public class LotteryNumObj {
	public int mPrevNumber;
	public int mCurNumber;
	public int mNextNumber;
	public int m_lineColor;
	/**
	 * The constructor does not set these coordinates, so they stay 0 until assigned.
	 */
	public long mCx, mCy, mPx, mPy, mNx, mNy;

	public LotteryNumObj(int prevNumber, int curNumber, int nextNumber, int color, int a, int b) {
		mPrevNumber = prevNumber;
		mCurNumber = curNumber;
		mNextNumber = nextNumber;
		m_lineColor = color;
	}
}
