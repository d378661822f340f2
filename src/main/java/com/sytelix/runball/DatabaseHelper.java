/*
 * Wraps the SQLite file behind the game's level table: onCreate defines the table empty and open
 * obtains a writable handle. The query methods map rows to Level objects or single numbers, and
 * the update methods store a level's best score and stars. Callers must call open before any query
 * or update, since these all use the handle it stores, and close afterwards, as the activities do.
 */
package com.sytelix.runball;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
    /**
     * Database file name; the version passed to the superclass is 1.
     */
    private static String DB_NAME = "baboo_db";
    private static String TB_LEVEL = "level";

    private static String LEVEL_ID = "id";
    private static String LEVEL_STAGE = "stage";
    private static String LEVEL_BUBBLE = "bubble_count";
    private static String LEVEL_BOMB = "bomb_count";
    private static String LEVEL_HOLE = "hole_count";
    private static String LEVEL_SPEED = "speed";
    private static String LEVEL_SCORE = "best_score";
    private static String LEVEL_STAR = "star";

    private SQLiteDatabase myDataBase; 
    private final Context myContext;
    /**
     * Second helper instance created by open and checkDataBase; myDataBase comes from it rather
     * than from this object.
     */
    private DatabaseHelper myHelper;
    
    /**
     * Constructor
     * Keeps a reference of the passed context in order to open the database later.
     * @param context
     */
    public DatabaseHelper(Context context) {
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
    }
    
    //opens the database and tells whether it is available
    public boolean checkDataBase(){
    	myHelper = new DatabaseHelper(myContext);
		myDataBase = myHelper.getWritableDatabase();
		
		if(myDataBase != null)
			return true;
		
		return false;
    }
 
    /**
     * Must run before any query or update method; each call replaces the stored helper and handle.
     */
    public DatabaseHelper open() throws SQLException {
    	myHelper = new DatabaseHelper(myContext);
		myDataBase = myHelper.getWritableDatabase();
    	return this;
    }

    public void executeCustomSQL(String sql){
    	myDataBase.execSQL(sql);
    }
 
    @Override
	public synchronized void close() {
    	if(myDataBase != null)
    		myDataBase.close();
    	super.close();
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// id has no primary key or unique constraint, so several rows may share an id.
    	db.execSQL("CREATE TABLE " + TB_LEVEL + " (" + 
    			   LEVEL_ID + " NUMERIC," + 
    			   LEVEL_STAGE + " TEXT, " + 
    			   LEVEL_SPEED + " NUMERIC, " + 
    			   LEVEL_BUBBLE + " NUMERIC, " + 
				   LEVEL_BOMB + " NUMERIC," + 
    			   LEVEL_HOLE + " NUMERIC," +
    			   LEVEL_SCORE + " INT, " +
    			   LEVEL_STAR + " INT); ");
    }
 
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
 
    /**
     * Builds the SQL by concatenating the two ints; with no key on id, every row with that level
     * id is updated.
     */
    public void updateBestScore(int score, int level){
    	myDataBase.execSQL("Update " + TB_LEVEL + " SET " + LEVEL_SCORE 
    					   + " = " + score + " WHERE " + LEVEL_ID + " = " + level); 
    }
    
    public void updateStar(int star, int level){
    	myDataBase.execSQL("Update " + TB_LEVEL + " SET " + LEVEL_STAR
    					   + " = " + star + " WHERE " + LEVEL_ID + " = " + level); 
    }
    
    public Level getLevelById(int searchId) throws SQLException{
    	String[] columns = {LEVEL_ID, LEVEL_STAGE, LEVEL_SPEED, LEVEL_BUBBLE, LEVEL_BOMB, LEVEL_HOLE, LEVEL_SCORE, LEVEL_STAR};
    	Cursor c = myDataBase.query(TB_LEVEL, columns, LEVEL_ID + " = " + searchId, null, null, null, null);
    	Level result = null;
    	
    	int iRow = c.getColumnIndex(LEVEL_ID);
    	int iStage = c.getColumnIndex(LEVEL_STAGE);
    	int iSpeed = c.getColumnIndex(LEVEL_SPEED);
    	int iBubble = c.getColumnIndex(LEVEL_BUBBLE);
    	int iBomb = c.getColumnIndex(LEVEL_BOMB);
    	int iScore = c.getColumnIndex(LEVEL_SCORE);
    	int iHole = c.getColumnIndex(LEVEL_HOLE);
    	int iStar = c.getColumnIndex(LEVEL_STAR);
    	
    	// Keeps the last matching row, so result is null when no row has searchId, and the last
    	// row wins if several do.
    	for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
    		int levId = c.getInt(iRow);
    		int levStage = c.getInt(iStage);
    		int levSpeed = c.getInt(iSpeed);
    		int levBubble = c.getInt(iBubble);
    		int levBomb = c.getInt(iBomb);
    		int levScore = c.getInt(iScore);
    		int levHole = c.getInt(iHole);
    		int levStar = c.getInt(iStar);
    		// The constructor takes hole count before speed, following Level's parameter order
    		// rather than the column order.
    		result =  new Level(levId, levStage, levBubble, levBomb, levHole, levSpeed, levScore, levStar);
    	}
    	c.close();

    	return result;
    }
    
    public Level[] getAllLevels() throws SQLException
    {
    	String[] columns = {LEVEL_ID, LEVEL_STAGE, LEVEL_SPEED, LEVEL_BUBBLE, LEVEL_BOMB, LEVEL_HOLE, LEVEL_SCORE, LEVEL_STAR};
    	Cursor c = myDataBase.query(TB_LEVEL, columns, null, null, null, null, null);
    	// The array is sized by row count and filled in cursor order; without ORDER BY, that order
    	// is not guaranteed to follow id.
    	Level[] result = new Level[c.getCount()];
    	
    	int iRow = c.getColumnIndex(LEVEL_ID);
    	int iStage = c.getColumnIndex(LEVEL_STAGE);
    	int iSpeed = c.getColumnIndex(LEVEL_SPEED);
    	int iBubble = c.getColumnIndex(LEVEL_BUBBLE);
    	int iBomb = c.getColumnIndex(LEVEL_BOMB);
    	int iScore = c.getColumnIndex(LEVEL_SCORE);
    	int iHole = c.getColumnIndex(LEVEL_HOLE);
    	int iStar = c.getColumnIndex(LEVEL_STAR);
    	
    	int count = 0;
    	for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
    		int levId = c.getInt(iRow);
    		int levStage = c.getInt(iStage);
    		int levSpeed = c.getInt(iSpeed);
    		int levBubble = c.getInt(iBubble);
    		int levBomb = c.getInt(iBomb);
    		int levScore = c.getInt(iScore);
    		int levHole = c.getInt(iHole);
    		int levStar = c.getInt(iStar);
    		result[count] =  new Level(levId, levStage, levBubble, levBomb, levHole, levSpeed, levScore, levStar);
    		count++;
    	}
    	c.close();
    	
    	return result;
    }
    
    public int getTotalLevel() throws SQLException
    {
    	int id = 0;
    	// An aggregate without GROUP BY returns one row, so the loop reads MAX(id), the highest
    	// level id, once.
    	String query = "SELECT MAX(" + LEVEL_ID + ") FROM " + TB_LEVEL;
    	Cursor cursor = myDataBase.rawQuery(query, null);
    	
	    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
	        id = cursor.getInt(0);
	    }
	    cursor.close();
	    
	    return id;
    }
    
    public int getMaxUnLock() throws SQLException
    {
    	int id = 0;
    	// Highest level id with a positive best score; CustomDialog hides the next button for a
    	// failed level above it.
    	String query = "SELECT MAX(" + LEVEL_ID + ") FROM " + TB_LEVEL + " WHERE " + LEVEL_SCORE + " > 0";
    	Cursor cursor = myDataBase.rawQuery(query, null);
    	
	    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
	        id = cursor.getInt(0);
	    }
	    cursor.close();
	    
	    return id;
    }
    
    public boolean isEmpty() throws SQLException
    {
    	boolean result = true;
    	// Only the row count matters; the selected columns are not read.
    	String[] columns = {LEVEL_ID, LEVEL_STAGE, LEVEL_SPEED, LEVEL_BUBBLE, LEVEL_BOMB, LEVEL_SCORE};
    	Cursor c = myDataBase.query(TB_LEVEL, columns, null, null, null, null, null);

    	if(c.getCount() > 0)
    		result = false;
    	c.close();
    	
    	return result;
    }
}
