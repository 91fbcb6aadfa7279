/*
 * Collects string constants that name a harvest table, a sampling table and their columns, so that
 * any SQL built from them spells each name the same way.
 */
package ke.samaki.app.Constants;

/**
 * Harvesting fields and table names
 */
public class HarvestFields {

    public static final String TABLE_NAME = "harvest_table";

    public static final String SAMPLING_TABLE_NAME = "sampling_table";
    public static final String COLUMN_ID = "harvest_id";
    public static final String COLUMN_POND = "pond_name";
    public static final String SAMPLING_COLUMN_POND = "pond_name";
    public static final String COLUMN_FISHTYPE = "fishtype";
    public static final String SAMPLING_COLUMN_FISHTYPE = "fishtype";
    public static final String COLUMN_HARVEST_WEIGHT = "harvest_weight";
    /**
     * Despite its name, this constant holds the average_weight column name of the sampling table.
     */
    public static final String SAMPLING_COLUMN_SALES = "average_weight";
    public static final String COLUMN_SALES = "harvest_sales";
    public static final String COLUMN_DATE = "harvest_date";
    public static final String SAMPLING_COLUMN_DATE = "sampling_date";

    public static final String SAMPLING_COLUMN_ID = "sampling_id";
    public static final String SAMPLING_COLUMN_NO_OF_FISH = "no_of_fish";
}
