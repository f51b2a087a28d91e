/*
 * Opens the version 1 RicemillCalculator.db file and creates the calculation table with three text
 * columns. Errors during creation are logged rather than thrown. An upgrade logs the old and new
 * versions and runs onCreate again.
 */
package geun.example.ricemillcalculator.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context) {
        super(context, "RicemillCalculator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            String calculation_data = "create table "+statics_valued.tableName+" ";
            // Every column is text, matching the strings that CalculationVO carries.
            calculation_data += "(marketPriceLabor text, marketPriceDryCost text, marketPrice text);";



            db.execSQL(calculation_data);

            Log.i("CG", "calculation Table create sucess!");

        } catch (Exception e) {
            Log.i("CG", "create table Exception e : " + e.toString());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("OH", oldVersion+" "+newVersion);
        onCreate(db);
    }
}
