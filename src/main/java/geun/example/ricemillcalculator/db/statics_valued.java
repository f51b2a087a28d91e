/*
 * Holds the table name used by DBHelper's create statement and by every query in
 * DBConnection_Tool.
 */
package geun.example.ricemillcalculator.db;

public class statics_valued {
    public static final String tableName = "calculation";
}
