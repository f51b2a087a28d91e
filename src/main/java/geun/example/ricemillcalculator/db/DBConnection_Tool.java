/*
 * Saves and reloads one set of three price values through the writable SQLite database that
 * DBHelper opens. insertCalculation empties the table before writing, so it holds at most one row.
 * selectCalculation reads that row back into a CalculationVO, or returns null when the table is
 * empty or the query throws.
 */
package geun.example.ricemillcalculator.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import geun.example.ricemillcalculator.vo.CalculationVO;

public class DBConnection_Tool {
    private SQLiteDatabase db;

    /**
     * Opening the writable database runs DBHelper's table creation when the database file is new,
     * before any insert or select.
     */
    public DBConnection_Tool(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        this.db = dbHelper.getWritableDatabase();
    }


    public void insertCalculation(CalculationVO vo) throws Exception {
        // Deleting every row first keeps a single saved record, which is the row that
        // selectCalculation returns.
        db.execSQL("delete from "+statics_valued.tableName);
        String sql = "INSERT INTO "+statics_valued.tableName+" (marketPriceLabor, marketPriceDryCost, marketPrice) values " +
                "(?, ?, ?)";

        // String.valueOf turns a null field into the text "null", not SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(vo.getMarketPriceLabor()),
                String.valueOf(vo.getMarketPriceDryCost()), String.valueOf(vo.getMarketPrice())});
    }

    public CalculationVO selectCalculation(){
        CalculationVO vo = null;
        Cursor result = null;
        try {
            result = db.rawQuery("select * from " + statics_valued.tableName, null);

            if (result.getCount() > 0) {
                Log.i("CG", " result.getCount() > 0 " + result.getCount());
                while (result.moveToNext()) {
                    Log.i("CG", " result.moveToNext() ");
                    vo = new CalculationVO();
                    // Indexes 0 to 2 follow the column order of DBHelper's create statement, which
                    // select * keeps.
                    vo.setMarketPriceLabor(result.getString(0));
                    vo.setMarketPriceDryCost(result.getString(1));
                    vo.setMarketPrice(result.getString(2));
                }
            }
        }catch (Exception e){

        }finally {
            if (result != null) result.close();
        }

        return vo;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }
}
