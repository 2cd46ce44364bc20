/*
 * Opens the fourth line chart on the fixture draws. It checks how the newest row, 045
 * {1,3,4,5,12}, fills its columns and how RowBallVip1 draws the connecting lines. texts joins with
 * single spaces, so an empty cell shows up as an extra space.
 */
package com.gardaza.tabhost;

import static com.gardaza.tabhost.ChartFixture.row;
import static com.gardaza.tabhost.ChartFixture.text;
import static com.gardaza.tabhost.ChartFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardaza.chart.RowBallVip1;
import com.gardaza.k12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ChartLineActivity4Test {
	@Test
	public void opensOnDrawsWithColumnsAndLinesOverCells() {
		ChartFixture.prepare();
		ChartLineActivity4 _a = ChartFixture.open(ChartLineActivity4.class).get();
		View _row = row(_a, 0);
		// 045 = {1,3,4,5,12}: position columns, all five, sum 8 and span 3 of the first three, first three
		assertEquals("45", text(_row, R.id.haoma_101));
		// Trace: "1", then the empty haoma_20 gives "1 ", then " 3", then the empty haoma_34, then
		// " 4", which gives the double spaces. The numbers sit in haoma_19, haoma_33 and haoma_46.
		assertEquals("1  3  4", texts(_row, R.id.haoma_19, R.id.haoma_20, R.id.haoma_33, R.id.haoma_34, R.id.haoma_46));
		// The trailing space means haoma_17 is empty.
		assertEquals("1 3 4 5 C ", texts(_row, R.id.haoma_07, R.id.haoma_09, R.id.haoma_10, R.id.haoma_11, R.id.haoma_18, R.id.haoma_17));
		// Sum 1+3+4=8 and span 4-1=3.
		assertEquals("8 3", texts(_row, R.id.haoma_55, R.id.haoma_56));
		// The trailing space means haoma_61 is empty.
		assertEquals("1 3 4 ", texts(_row, R.id.haoma_57, R.id.haoma_59, R.id.haoma_60, R.id.haoma_61));

		// the newest row has no next draw (-1): only the three lines up to 044, each from the
		// centre of the cell that shows the number
		ChartFixture.LineCanvas _canvas = new ChartFixture.LineCanvas();
		((RowBallVip1) _row.findViewById(R.id.row_ball)).onDraw(_canvas);
		// LineCanvas records lines instead of drawing them, so they can be counted and measured.
		assertEquals(3, _canvas.mLines.size());
		int[] _cells = { R.id.haoma_19, R.id.haoma_33, R.id.haoma_46 };
		for (int _i = 0; _i < 3; _i++) {
			float[] _line = _canvas.mLines.get(_i);
			View _cell = _row.findViewById(_cells[_i]);
			// Each line's start x must lie within 2 px of the centre of its cell.
			assertTrue(_line[0] + " at " + _cell.getLeft() + "+" + _cell.getWidth() + " row " + _row.getWidth(), Math.abs(_line[0] - (_cell.getLeft() + _cell.getWidth() / 2f)) <= 2);
			// A negative stop y means the line leaves the row upwards, toward 044.
			assertTrue(_line[3] < 0);
		}
		// one row up both neighbours exist
		_canvas = new ChartFixture.LineCanvas();
		((RowBallVip1) row(_a, 1).findViewById(R.id.row_ball)).onDraw(_canvas);
		// Three lines go up and three go down.
		assertEquals(6, _canvas.mLines.size());
	}
}
