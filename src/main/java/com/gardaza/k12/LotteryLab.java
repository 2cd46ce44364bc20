/*
 * Keeps one in-memory list of draws, each linked to the draw before it as it is appended, plus a
 * list of indexes into it whose additions drive each draw's miss bookkeeping. Batch loading only
 * appends, and loadLotteryIds then rebuilds the index for the whole list. The two live paths also
 * index the new draw; one extends an MD5 chain kept in Settings and the other stores the draw
 * through DatabaseHelper. Separately, the miss tables of the twelve MissFragment classes are
 * packed into one int array behind the latest miss period and written to or read from a private
 * file, in a fragment order that save and load must share.
 */
package com.gardaza.k12;

import android.content.Context;
import android.util.Log;

import com.gardaza.miss.MissFragment1;
import com.gardaza.miss.MissFragment10;
import com.gardaza.miss.MissFragment11;
import com.gardaza.miss.MissFragment12;
import com.gardaza.miss.MissFragment2;
import com.gardaza.miss.MissFragment3;
import com.gardaza.miss.MissFragment4;
import com.gardaza.miss.MissFragment5;
import com.gardaza.miss.MissFragment6;
import com.gardaza.miss.MissFragment7;
import com.gardaza.miss.MissFragment8;
import com.gardaza.miss.MissFragment9;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class LotteryLab {

	/**
	 * Fixed length of the packed miss array: slot 0 holds sLastMissPeriod and the fragments fill
	 * the rest, so the saved file is always this many ints times four bytes.
	 */
	private static final int MISS_DEVELOP_DATA_COUNT = 226895;
	private static final String MISS_DATA_FILE_NAME = "miss.dat";

	private static LotteryLab sLotteryLab = null;
	private Context mAppContext;
	/**
	 * Highest period seen by addLottery; it is static, so it outlives the list contents and is
	 * zeroed only by clear.
	 */
	private static int sLastPeriod = 0;
	// 最新的遗漏期号
	private static int sLastMissPeriod;

	/**
	 * Draws in append order; addLottery links each one to its predecessor, so the order carries
	 * meaning.
	 */
	private ArrayList<Lottery> mLotterys = new ArrayList<Lottery>();
	/**
	 * Indexes into mLotterys, added through addLotteryId so each addition also updates that draw's
	 * miss info.
	 */
	private ArrayList<Integer> mLotteryIds = new ArrayList<Integer>();

	private DatabaseHelper mDatabaseHelper;

	private LotteryLab(Context appContext) {
		mAppContext = appContext;
		mDatabaseHelper = new DatabaseHelper(mAppContext);
	}

	/**
	 * Lazily creates the single instance and holds the application context rather than an
	 * activity; later calls ignore their context argument.
	 */
	public static LotteryLab get(Context context) {
		if (sLotteryLab == null) {
			sLotteryLab = new LotteryLab(context.getApplicationContext());
		}
		return sLotteryLab;
	}

	/**
	 * Appends only when setContent3 returns 0; nothing is indexed or hashed here, so
	 * loadLotteryIds is needed afterwards for miss info.
	 */
	public void addBatchLottery3(int period, int id1, int id2, int id3,
			int id4, int id5) {
		Lottery l = new Lottery();
		if (0 == l.setContent3(period, id1, id2, id3, id4, id5)) {
			addLottery(l);
		}
	}
	
	/**
	 * After appending, indexes the new last element and calls addMissInfo2, then extends the
	 * stored hash if one exists.
	 */
	public void addBatchLottery4(int period, int id1, int id2, int id3,
			int id4, int id5) {
		Lottery l = new Lottery();
		if (0 == l.setContent3(period, id1, id2, id3, id4, id5)) {
			addLottery(l);
			addLotteryId(mLotterys.size()-1);
			l.addMissInfo2();
			
			String lastMD5 = Settings.get().getLastMD5();

			Log.e("LotteryList", "lastMD5_1 = " + lastMD5);
			
			// With no stored hash there is nothing to chain onto, so this path leaves the stored
			// value empty.
			if("".equals(lastMD5))
			{
				return;
			}
			else 
			{
				// chain the new draw numbers onto the previous hash
				String newData = "";
				
				newData += Common.NUMBER_STRING[id1];
				newData += ",";
				newData += Common.NUMBER_STRING[id2];
				newData += ",";
				newData += Common.NUMBER_STRING[id3];
				newData += ",";
				newData += Common.NUMBER_STRING[id4];
				newData += ",";
				newData += Common.NUMBER_STRING[id5];
				
				
				// The hashed text is the previous digest followed directly by the five number
				// strings joined by commas; each id must be a valid index into
				// Common.NUMBER_STRING.
				newData = lastMD5 + newData;
				
				lastMD5 = Common.MD5(newData);
				
				Log.e("LotteryList", "lastMD5_2 = " + lastMD5);
				Settings.get().setLastMD5(lastMD5, mAppContext);
			}
		}
	}
	
	/**
	 * Rebuilds the index from scratch: the static miss info is cleared first so that re-adding
	 * every index in list order recomputes it from the oldest draw onward.
	 */
	public void loadLotteryIds()
	{
		mLotteryIds.clear();
		Lottery.clearMissInfo();
		int count = mLotterys.size();
		for (int i = 0; i < count; ++i)
		{
			addLotteryId(i);
		}
	}
	
	public ArrayList<Integer> getLotteryIds()
	{
		return mLotteryIds;
	}
	
	/**
	 * The index must lie within mLotterys; the draw at that index gets addMissInfo, which is how
	 * miss info accumulates.
	 */
	public void addLotteryId(int index){
		mLotteryIds.add(index);
		mLotterys.get(index).addMissInfo();
	}

	public void addBatchLottery(int period, String content) {
		Lottery l = new Lottery();
		if (0 == l.setContent2(period, content)) {
			addLottery(l);
		}
	}

	/**
	 * Returns setContent's result; only a 0 appends, indexes, adds miss info and persists the draw
	 * through DatabaseHelper, while any other code leaves the lists unchanged.
	 */
	public int addSocketLottery(String content) {
		int retCode = -100;
		Lottery l = new Lottery();
		if (0 == (retCode = l.setContent(content, mAppContext))) {
			addLottery(l);
			addLotteryId(mLotterys.size()-1);
			l.addMissInfo2();
			mDatabaseHelper.addLottery(l);
		}
		return retCode;
	}

	/**
	 * The current last draw, or null for the first, goes to setOthers before the append;
	 * sLastPeriod only grows, so appending periods 12 then 9 leaves it at 12.
	 */
	public void addLottery(Lottery l) {
		Lottery prevLottery = null;
		if (mLotterys.size() > 0) {
			prevLottery = mLotterys.get(mLotterys.size() - 1);
		}
		l.setOthers(prevLottery);
		mLotterys.add(l);
		if (l.getPeriod() > sLastPeriod) {
			sLastPeriod = l.getPeriod();
		}
	}

	/**
	 * Slot 0 gets the latest miss period, then each fragment writes from the index it is given and
	 * returns the next free index; this order must match loadMissData.
	 */
	public void saveMissData() {
		int[] intArray_data = new int[MISS_DEVELOP_DATA_COUNT];
		int currIndex = 0;
		intArray_data[currIndex++] = sLastMissPeriod;

		Log.d("LotteryList", "LotteryLab save() LastMissPeriod = "
				+ intArray_data[0]);

		currIndex = MissFragment1.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment2.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment3.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment4.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment5.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment6.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment7.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment8.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment9.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment10.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment11.saveToArray(currIndex, intArray_data);
		currIndex = MissFragment12.saveToArray(currIndex, intArray_data);

		saveToFile(intArray_data, MISS_DATA_FILE_NAME);
	}

	private void saveToFile(int[] intArray_data, String fileName) {
		FileOutputStream fos = null;
		byte[] byteArray_data = new byte[intArray_data.length * 4];

		// each int is stored as four little-endian bytes
		for (int i = 0; i < byteArray_data.length; i += 4) {
			// Example: 0x01020304 becomes the bytes 04, 03, 02, 01 in that order.
			byteArray_data[i] = (byte) (intArray_data[i / 4] & 0x000000FF);
			byteArray_data[i + 1] = (byte) ((intArray_data[i / 4] & 0x0000FF00) >> 8);
			byteArray_data[i + 2] = (byte) ((intArray_data[i / 4] & 0x00FF0000) >> 16);
			byteArray_data[i + 3] = (byte) ((intArray_data[i / 4] & 0xFF000000) >> 24);
		}

		try {
			// MODE_PRIVATE replaces any earlier file of that name; an IOException is only printed,
			// so the caller never learns whether the save failed.
			fos = mAppContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(byteArray_data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only while sLastMissPeriod is 0, so once a nonzero period is loaded later calls do
	 * nothing until setLastMissPeriod(0) is called.
	 */
	public void loadMissData(String fileName) {
		int[] intArray_data = new int[MISS_DEVELOP_DATA_COUNT];
		int currIndex = 0;

		Log.e("LotteryList", "sLastMissPeriod = " + sLastMissPeriod);

		if (sLastMissPeriod == 0) {
			loadFromFile(intArray_data, fileName);

			Log.e("LotteryList", "LotteryLab load() LastMissPeriod = "
					+ intArray_data[0]);

			sLastMissPeriod = intArray_data[0];

			// Skips slot 0 so the fragments read from the same offsets saveMissData wrote them at.
			currIndex++;
			currIndex = MissFragment1.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment2.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment3.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment4.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment5.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment6.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment7.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment8.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment9.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment10.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment11.loadFromArray(currIndex, intArray_data);
			currIndex = MissFragment12.loadFromArray(currIndex, intArray_data);
		}
	}

	private void loadFromFile(int[] intArray_data, String fileName) {
		FileInputStream fis = null;
		byte[] byteArray_data = new byte[intArray_data.length * 4];
		try {
			fis = mAppContext.openFileInput(fileName);
			// If the file is missing or cannot be opened, the exception is printed and the buffer
			// stays all zero, so every decoded value, the period included, is 0.
			fis.read(byteArray_data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < byteArray_data.length; i += 4) {
			// Each byte is masked after shifting because Java bytes are signed: byte 0xFF is -1,
			// and unmasked it would set every higher bit.
			intArray_data[i / 4] = (byteArray_data[i] & 0x000000FF)
					| ((byteArray_data[i + 1] << 8) & 0x0000FF00)
					| ((byteArray_data[i + 2] << 16) & 0x00FF0000)
					| ((byteArray_data[i + 3] << 24) & 0xFF000000);
		}
	}

	/**
	 * Returns the live list, so callers see later changes and can alter the stored draws.
	 */
	public ArrayList<Lottery> getLotterys() {
		return mLotterys;
	}

	/**
	 * Linear scan by id; returns null when no draw matches.
	 */
	public Lottery getLottery(UUID id) {
		for (Lottery l : mLotterys) {
			if (l.getId().equals(id))
				return l;
		}
		return null;
	}

	/**
	 * Returns the first draw with that period, or null if there is none.
	 */
	public Lottery getLotteryByPeriod(int period) {

		for (int i = 0; i < mLotterys.size(); i++) {
			if (mLotterys.get(i).getPeriod() == period) {
				return mLotterys.get(i);
			}
		}

		return null;
	}

	public static int getLastPeriod() {
		return sLastPeriod;
	}

	public static int getLastMissPeriod() {
		return sLastMissPeriod;
	}

	public static void setLastMissPeriod(int period) {
		sLastMissPeriod = period;
	}

	/**
	 * Empties both lists and resets sLastPeriod; the miss period, the miss tables and the stored
	 * hash are left as they are.
	 */
	public void clear() {
		mLotterys.clear();
		mLotteryIds.clear();
		sLastPeriod = 0;
	}
}
