/*
 * Keeps draw results in a SQLite database and moves them between it and the in-memory LotteryLab.
 * Rows come in one at a time through addLottery, in bulk from the LotteryLab list through
 * batchInsertLottery, or from packed integers through batchInsertLottery2. loadLotteryList reads
 * the last ten days back into LotteryLab. Every method opens the database and works under the
 * class-wide read/write lock; it prints exceptions and does not rethrow them, so callers get no
 * error signal. Periods are stored as a day number times 1000 plus a draw number, the same form
 * loadLotteryList's cut-off uses.
 */
package com.gardaza.k12;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import com.gardaza.tabhost.LoadAllDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 10;
    private static final String DB_NAME = "lottery.db";
    /**
     * Static, so every helper instance in the process shares it: queries take the read lock and
     * changes take the write lock.
     */
    private static ReentrantReadWriteLock sLock = new ReentrantReadWriteLock();
    private Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("create table lottery(id integer primary key autoincrement, " +
                "period integer, n1 integer, n2 integer, n3 integer, n4 integer, n5 integer, get_time integer)");
        db.execSQL("create table plan(id integer primary key, type_id integer, numbers text, " +
                "begin_period integer, profit_rate integer, period_count integer, expert_id integer," +
                " intro text, expert_state integer, date integer)");
        db.execSQL("create table expert(id integer primary key, name text, plan_count_total integer, " +
                "plan_count_complete integer, plan_count_win integer, total_bonus integer, " +
                "intro text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 加载最近10天的lottery list
     */
    public void loadLotteryList() {
        int count = 0;
        // The pattern puts three literal zeros after the day, giving the lowest period of that
        // day, the same form batchInsertLottery2 builds with date * 1000 + n.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd000", Locale.CHINA);
        // The cut-off is ten days back, and only periods strictly after that day's 000 are loaded.
        // The trailing L makes the multiplication finish in long arithmetic.
        String newPeriod = dateFormat.format(new Date(new Date().getTime() - 10 * 24 * 3600 * 1000L));
        try {
            sLock.readLock().lock();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("lottery", null, "period > ?", new String[]{newPeriod}, null, null, "period asc");
            LotteryLab lotteryLab = LotteryLab.get(mContext);
            // LotteryLab is emptied before the rows arrive, so after a successful call it holds
            // only the loaded window, in ascending period order.
            lotteryLab.clear();

            if (cursor.moveToFirst()) {
                do {
                    Lottery l = new Lottery();
                    l.setContent(cursor);
                    lotteryLab.addLottery(l);
                    l.addMissInfo2();
                    count++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            Log.d("LotteryList", "loadLotteryList, count = " + count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sLock.readLock().unlock();
        }
    }

    /**
     * Drops and recreates all three tables under the write lock, leaving them empty.
     */
    public void clearDb() {
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS lottery");
            db.execSQL("DROP TABLE IF EXISTS plan");
            db.execSQL("DROP TABLE IF EXISTS expert");
            createTable(db);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public void addLottery(Lottery lottery) {
        // A period that is already stored is skipped, so repeat calls with the same draw insert
        // only one row.
        if (!hasLottery(lottery.getPeriod())) {
            String sql = "insert into lottery (period, n1, n2, n3, n4, n5, get_time) values (" + lottery.getPeriod() + ", " +
                    lottery.getN(0) + ", " + lottery.getN(1) + ", " + lottery.getN(2) + ", " + lottery.getN(3)
                    + ", " + lottery.getN(4) + ", " + lottery.getTime() + ")";
            Log.d("LotteryList", "写入文件: " + sql);
            execSql(sql);
        }
    }

    private boolean hasLottery(int period) {
        // The result stays true if the query throws, so addLottery then inserts nothing.
        boolean result = true;
        try {
            sLock.readLock().lock();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.query("lottery", null, "period = ?", new String[]{String.valueOf(period)}, null, null, null);
            if (c.moveToFirst())
                result = true;
            else
                result = false;
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sLock.readLock().unlock();
        }
        return result;
    }

    /**
     * Replaces the whole lottery table with LotteryLab's current list inside one transaction. It
     * first sends the handler MSG_PROGRESS_BEGIN with the total, then MSG_PROGRESS with the
     * running count after each row (1, 2, and so on up to the total).
     */
    public void batchInsertLottery(Handler handler) {
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = this.getWritableDatabase();
            ArrayList<Lottery> lotteries = LotteryLab.get(mContext).getLotterys();
            int totalCount = lotteries.size();
            handler.obtainMessage(LoadAllDialog.MSG_PROGRESS_BEGIN, totalCount).sendToTarget();
            long beginTime = System.currentTimeMillis();
            // Old rows are removed before the transaction starts, so the table holds only what
            // this loop writes.
            db.delete("lottery", null, null);
            db.beginTransaction();
            for (int i = 0; i < totalCount; i++) {
                lotteries.get(i).addMissInfo2();
                String sql = "insert into lottery (period, n1, n2, n3, n4, n5, get_time) values (" + lotteries.get(i).getPeriod() +
                        ", " + lotteries.get(i).getN(0) + ", " + lotteries.get(i).getN(1) + ", " + lotteries.get(i).getN(2) + ", " + lotteries.get(i).getN(3)
                        + ", " + lotteries.get(i).getN(4) + ", " + lotteries.get(i).getTime() + ")";

                Log.d("LotteryList", sql);
                db.execSQL(sql);
                handler.obtainMessage(LoadAllDialog.MSG_PROGRESS, i + 1).sendToTarget();
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            long duration = System.currentTimeMillis() - beginTime;
            Log.d("LotteryList", "LoadAllDialog \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd = " + duration + "ms");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sLock.writeLock().unlock();
        }
    }

    /**
     * Decodes each entry of values. The two lowest decimal digits are the draw number; the rest,
     * written in hex, holds the five numbers one per digit. Example: 0x3A7C1 is 239553, so the
     * value 23955345 gives draw 45, period date * 1000 + 45, and numbers 3, 10, 7, 12, 1.
     */
    public void batchInsertLottery2(int date, int[] values) {
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = this.getWritableDatabase();
            LotteryLab lotteryLab = LotteryLab.get(mContext);
            int totalCount = values.length;
            db.beginTransaction();

            for (int i = 0; i < totalCount; i++) {
                int n = values[i] % 100;
                int period = date * 1000 + n;
                // Periods LotteryLab already knows are skipped, so neither the in-memory list nor
                // the table gets a duplicate.
                if (lotteryLab.getLotteryByPeriod(period) != null) continue;
                
                // Only the first five hex digits are read; if the quotient has fewer digits, this
                // throws and the catch ends the whole batch.
                String hex = Integer.toHexString(values[i] / 100);
                int n1 = Integer.parseInt(hex.substring(0, 1), 16);
                int n2 = Integer.parseInt(hex.substring(1, 2), 16);
                int n3 = Integer.parseInt(hex.substring(2, 3), 16);
                int n4 = Integer.parseInt(hex.substring(3, 4), 16);
                int n5 = Integer.parseInt(hex.substring(4, 5), 16);
                // Each number must lie in 1..12, so an entry with any digit of 0 or 13..15 is
                // dropped.
                if (n1 < 1 || n1 > 12 || n2 < 1 || n2 > 12 || n3 < 1 || n3 > 12 || n4 < 1 || n4 > 12 || n5 < 1 || n5 > 12)
                    continue;

                LotteryLab.get(mContext.getApplicationContext()).addBatchLottery4(period, n1, n2, n3, n4, n5);

                String sql = "insert into lottery (period, n1, n2, n3, n4, n5, get_time) values (" + period +
                        ", " + n1 + ", " + n2 + ", " + n3 + ", " + n4 + ", " + n5 + ", 0)";
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public void execSql(String sql) {
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL(sql);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sLock.writeLock().unlock();
        }
    }

    /**
     * Returns the period of the row with the highest id, read from column 1, which holds period in
     * the table layout; an empty table or any exception gives -1.
     */
    public int getMaxPer() {
        int maxPer = -1;

        try {
            sLock.writeLock().lock();

            SQLiteDatabase _db = this.getWritableDatabase();
            String _sql = "select * from lottery ORDER BY id DESC limit 0,1";
            Cursor _cr = _db.rawQuery(_sql, null);
            _cr.moveToFirst();
            if (_cr.getCount() > 0) {
                maxPer = Integer.parseInt(_cr.getString(1));
            }
            _cr.close();
        } catch (Exception e) {
            return maxPer;
        } finally {
            sLock.writeLock().unlock();
        }

        return maxPer;
    }
}
