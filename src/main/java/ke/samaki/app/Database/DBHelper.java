/*
 * Manages a local SQLite database with three tables: a wide table of mixed farm records, a table
 * of user details and a table of auth tokens. SQLiteOpenHelper runs onCreate to build the tables
 * on first open, and runs onUpgrade to rebuild them when the version rises, which drops all their
 * data. createSamakiRecords inserts records and getAllRecords reads them all back. updateRecord
 * flags a record through its checked column, and records can be removed by id, by parenttype or
 * all at once. fetchToken hands back an open cursor, which the caller must close.
 */
package ke.samaki.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ke.samaki.app.activities.Post.UniversalModelClass;
import ke.samaki.app.models.UserDetailsDbase;

public class DBHelper extends SQLiteOpenHelper {

    private static final String LOG = "DBHelper";
    //Database Details
    private static final int DATABASE_VERSION = 1;
    /**
     * This is the database file name on the device, so changing it opens a new, empty database
     * instead of the existing one.
     */
    private static final String DATABASE_NAME = "samakiDb";

    //Tables
    private static final String TABLE_SAMAKI = "table_samaki";
    private static final String TABLE_TOKEN = "token_table";
    private static final String TABLE_USER_DETAILS = "table_basic_details";

    //Column Names
    private static final String KEY_ID = "id";
    private static final String PARENT = "parent";
    private static final String DOCTYPE = "doctype";
    private static final String PARENTTYPE = "parenttype";
    private static final String DATE = "date";
    private static final String OBSERVATION = "observation";
    private static final String PARENTFIELD = "parentfield";
    private static final String AVGWEIGHT = "avg_weight";
    /**
     * The column is declared INTEGER but is written and read as text. Under INTEGER affinity
     * SQLite keeps non-numeric text as TEXT, so fish names come back unchanged.
     */
    private static final String FISHTYPE = "fish_type";
    private static final String FISHNO = "fish_no";
    private static final String TOTALWEIGHT = "total_weight";
    private static final String RATE = "rate";
    private static final String SALES = "sales_amount";
    private static final String CUSTOMER = "customer";
    private static final String FEED = "feed";
    private static final String QUANTITY = "quantity";
    /**
     * updateRecord passes a String for this column. INTEGER affinity stores numeric text such as
     * "1" as the integer 1.
     */
    private static final String CHECKED = "checked";

    //User Detail Strings
    private static final String ADD_FARM ="farm_p";
    private static final String FARM = "farm";
    private static final String PHONENUMBER = "phone";
    private static final String EMAIL = "email";
    private static final String USERNAME = "username";

    //Token Details
    private static final String TOKEN ="token";

    //Ponds
    private static final String POND_NAME = "pond_name";
    private static final String AREA = "area";
    private static final String INITIAL_LENGTH = "initial_length";
    private static final String INITIAL_WEIGHT = "initial_weight";
    private static final String DEPTH = "depth";
    private static final String WAREHOUSE = "warehouse";
    private static final String ITEM = "item";
    private static final String SUPPLIER = "supplier";

    //Create TABLE Statements
    private static final String CREATE_TABLE_SAMAKI =
            "CREATE TABLE " + TABLE_SAMAKI + "("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + PARENT + " TEXT,"
                    + DOCTYPE + " TEXT,"
                    + PARENTTYPE + " TEXT,"
                    + DATE + " TEXT,"
                    + OBSERVATION + " TEXT,"
                    + PARENTFIELD + " TEXT,"
                    + AVGWEIGHT + " INTEGER,"
                    + FISHTYPE + " INTEGER,"
                    + FISHNO + " INTEGER,"
                    + TOTALWEIGHT + " INTEGER,"
                    + RATE + " INTEGER,"
                    + SALES + " INTEGER,"
                    + CUSTOMER + " TEXT,"
                    + FEED + " TEXT,"
                    + QUANTITY + " INTEGER,"
                    + CHECKED + " INTEGER" + ")";
    /**
     * These column names must match the ones getDetails reads back, because getColumnIndex gives
     * -1 for a column that is absent.
     */
    private static final String CREATE_TABLE_USER_DETAILS =
            "CREATE TABLE "
                    + TABLE_USER_DETAILS + "("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + USERNAME + " TEXT,"
                    + FARM + " TEXT,"
                    + EMAIL + " TEXT,"
                    + PHONENUMBER + " TEXT" + ")";
    /**
     * An INTEGER PRIMARY KEY aliases SQLite's rowid in every table here, so each insert gets a new
     * id without the caller supplying one.
     */
    private static final String CREATE_TABLE_TOKEN =
            "CREATE TABLE " + TABLE_TOKEN + "(" + KEY_ID + " INTEGER PRIMARY KEY, " + TOKEN + " TEXT" + ")";
    /**
     * Nothing is opened here; the file and its tables are created when getWritableDatabase or
     * getReadableDatabase is first called.
     */
    public DBHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SAMAKI);
        db.execSQL(CREATE_TABLE_USER_DETAILS);
        db.execSQL(CREATE_TABLE_TOKEN);
    }
    /**
     * This runs when DATABASE_VERSION is higher than the stored version. It drops all three tables
     * and recreates them, so local records, user details and tokens are all lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAMAKI);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOKEN);
        onCreate(db);
    }

    /**
     * Inserts one row into the records table, and a null argument is stored as SQL NULL. The
     * method always returns true, because the row id or -1 that insert gives back is not passed
     * on.
     */
    public boolean createSamakiRecords(
            String parent, String doctype, String parenttype, String date, String observation, String parentfield,
            Integer avg_weight, String fish_type, Integer fish_no, Integer total_weight, Integer rate, Integer sales_amount,
            String customer, String feed, Integer quantity, Integer checked) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PARENT, parent);
        values.put(DOCTYPE, doctype);
        values.put(PARENTTYPE, parenttype);
        values.put(DATE, date);
        values.put(OBSERVATION, observation);
        values.put(PARENTFIELD, parentfield);
        values.put(AVGWEIGHT, avg_weight);
        values.put(FISHTYPE, fish_type);
        values.put(FISHNO, fish_no);
        values.put(TOTALWEIGHT, total_weight);
        values.put(RATE, rate);
        values.put(SALES, sales_amount);
        values.put(CUSTOMER, customer);
        values.put(FEED, feed);
        values.put(QUANTITY, quantity);
        values.put(CHECKED, checked);
        db.insert(TABLE_SAMAKI, null, values);
        return true;
    }

    /**
     * Each call appends a new row, so repeated calls leave several user rows, and getDetails
     * returns all of them.
     */
    public boolean addUserDetails(String username, String farm, String email, String phone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(USERNAME, username);
        values.put(FARM,farm);
        values.put(EMAIL, email);
        values.put(PHONENUMBER, phone);
        db.insert(TABLE_USER_DETAILS, null, values);

        return true;
    }

    /**
     * Gives an empty list when the table has no rows, because moveToFirst then returns false and
     * the loop never runs.
     */
    public List<UserDetailsDbase> getDetails() {
        List<UserDetailsDbase> details = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER_DETAILS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                UserDetailsDbase userDetailsDbase = new UserDetailsDbase();
                userDetailsDbase.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                userDetailsDbase.setUser(c.getString(c.getColumnIndex(USERNAME)));
                userDetailsDbase.setFarm(c.getString(c.getColumnIndex(FARM)));
                userDetailsDbase.setEmail(c.getString(c.getColumnIndex(EMAIL)));
                userDetailsDbase.setPhone(c.getString(c.getColumnIndex(PHONENUMBER)));
                details.add(userDetailsDbase);
            } while (c.moveToNext());
        }
        c.close();
        return details;
    }

    /**
     * Adds a token row without removing earlier ones. If only one token should remain,
     * deleteTableToken has to run first, because fetchToken positions on whichever row the query
     * yields first.
     */
    public boolean createToken(String token) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TOKEN, token);

        // insert row
        db.insert(TABLE_TOKEN, null, values);

        return true;
    }

    /**
     * Loads the whole records table into memory as one UniversalModelClass per row, and writes the
     * query to the error log on every call.
     */
    public List<UniversalModelClass> getAllRecords() {
        List<UniversalModelClass> allRecords = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_SAMAKI;

        Log.e("DBHelper", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {

            do {
                UniversalModelClass universalModelClass = new UniversalModelClass();
                universalModelClass.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                universalModelClass.setParent(c.getString(c.getColumnIndex(PARENT)));
                universalModelClass.setDoctype(c.getString(c.getColumnIndex(DOCTYPE)));
                universalModelClass.setParenttype(c.getString(c.getColumnIndex(PARENTTYPE)));
                universalModelClass.setDate(c.getString(c.getColumnIndex(DATE)));
                universalModelClass.setObservation(c.getString(c.getColumnIndex(OBSERVATION)));
                universalModelClass.setParentfield(c.getString(c.getColumnIndex(PARENTFIELD)));
                // getInt turns a NULL column into 0, so a missing value and a stored zero read
                // back the same.
                universalModelClass.setAvg_weight(c.getInt(c.getColumnIndex(AVGWEIGHT)));
                universalModelClass.setFish_type(c.getString(c.getColumnIndex(FISHTYPE)));
                universalModelClass.setFish_no(c.getInt(c.getColumnIndex(FISHNO)));
                universalModelClass.setTotal_weight(c.getInt(c.getColumnIndex(TOTALWEIGHT)));
                universalModelClass.setRate(c.getInt(c.getColumnIndex(RATE)));
                universalModelClass.setSales_amount(c.getInt(c.getColumnIndex(SALES)));
                universalModelClass.setCustomer(c.getString(c.getColumnIndex(CUSTOMER)));
                universalModelClass.setFeed(c.getString(c.getColumnIndex(FEED)));
                universalModelClass.setQuantity(c.getInt(c.getColumnIndex(QUANTITY)));
                universalModelClass.setChecked(c.getInt(c.getColumnIndex(CHECKED)));

                // adding to records list
                allRecords.add(universalModelClass);
            } while (c.moveToNext());
        }
        c.close();

        return allRecords;
    }

    /**
     * Sets the checked column of the row with this id and returns the number of rows changed.
     * Because id is the primary key, the result is 1 when the row exists and 0 when it does not.
     */
    public int updateRecord(int id, String newChecked) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CHECKED, newChecked);

        // The id is bound as text, so for example id 7 becomes the selection id = ? with the
        // argument "7".
        return db.update(TABLE_SAMAKI, values, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * The returned cursor is already moved to the first token row. On an empty table moveToFirst
     * fails and the cursor sits before any row, so callers should check getCount before reading,
     * and they own the cursor.
     */
    public Cursor fetchToken() {

        Cursor cursor = this.getReadableDatabase().query(TABLE_TOKEN, new String[]{
                        KEY_ID, TOKEN}, null, null, null, null,
                null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void deleteTableToken() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TOKEN, null, null);
    }

    public void deleteTableSamaki() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SAMAKI, null, null);
    }

    /**
     * Removes the one record with this id.
     */
    public void deleteRecord(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that does not exist changes nothing and raises no error.
        db.delete(TABLE_SAMAKI, KEY_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes every record whose parenttype equals the argument, not just one. The value is bound
     * through ?, so it is never spliced into the SQL text.
     */
    public void deleteRow(String parenttype) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SAMAKI + " WHERE " + PARENTTYPE + "=?", new Object[]{parenttype});
        // This closes the helper's database, and any later method call reopens it through
        // getWritableDatabase or getReadableDatabase.
        db.close();
    }
}
