package com.application.wordperil.shared;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships as an asset, copying it into the app's data directory on first use.
 */
public class WordDatabase extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private boolean isOpen = false;
	private String databaseFile = "";
	
	private final Context context;

    public WordDatabase(Context context, String databaseFile) {
    	// Version 1 with empty create and upgrade hooks: the schema always comes from the copied
    	// asset file.
    	super(context, databaseFile, null, 1);
    	this.context = context;
    	this.databaseFile = databaseFile;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}        
            
    private void copyFromAssets() throws IOException {
    	// open database resource as an input stream
        InputStream input = context.getAssets().open(databaseFile);
        
        // open the empty database as the output stream
        String outFileName = this.buildDatabasePath();
        OutputStream output = new FileOutputStream(outFileName);
    		
        // copy 1KB chunks until file is end
    	byte[] buffer = new byte[1024];
    	int length;
        // read returns -1 at end of stream, which also ends the loop.
        while ((length = input.read(buffer)) > 0) {
        	output.write(buffer, 0, length);
        }

    	// close the streams
        output.flush();
    	output.close();
    	input.close();
    } 

    public String getDatabaseFileName() { return databaseFile; }

     // location of the database file in the app's private data directory
	protected String buildDatabasePath() {
		// The same place where SQLiteOpenHelper puts the database named in the constructor.
		return context.getDatabasePath(databaseFile).getPath();
	}

	public Cursor queryRaw(String sql, String[] parameters) {
		return database.rawQuery(sql, parameters);
	}

	public Cursor queryTable(String table, String[] fields, String options, String[] parms, String group, String filter, String order) {
		 return database.query(table, fields, options, parms, group, filter, order);
	 }

	public void copyIfMissing() {
     	// create the default database files if necessary (and close immediately after copy) 
    	if (!databaseExists()) {
   	    	// Creating and closing a readable database first makes sure the databases directory
   	    	// exists before the copy overwrites the file.
   	    	this.getReadableDatabase();
   	    	super.close();
        	try {
        		copyFromAssets();
        	} catch (IOException e) {
        		// A copy failure is raised as an Error, so ordinary Exception handlers won't catch
        		// it.
        		throw new Error("Error copying database");
        	}
        }
	}
    
    @Override
    public synchronized void close() {
        // Only closes what open() opened; calling it twice does nothing.
        if(isOpen) {
    	    if (database != null) {
    	    	database.close();
    	    	database = null;
    	    }
    		super.close();
    		isOpen = false;
    	}
    }

	/**
	 * The file counts as present only if SQLite can open it; a damaged file reads as missing and
	 * is copied over.
	 */
	public boolean databaseExists() {
		 SQLiteDatabase checkDB = null;
		 try {
			 String myDBPath = this.buildDatabasePath();
			 checkDB = SQLiteDatabase.openDatabase(myDBPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		 } catch(SQLiteException e){}
		 if (checkDB != null){ checkDB.close(); }
		 return (checkDB != null);
	}
    
    public void open() {
        try {
        	// Calling open again while already open does not reopen or copy.
        	if (!isOpen) {
            	// copy the database file if it does not exist
            	copyIfMissing();

       	    	// open the copied database file
	        	String sDBPath = this.buildDatabasePath();
	            database = SQLiteDatabase.openDatabase(sDBPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	            isOpen = true;
        	}
        } catch(Exception e){
        	throw e;
        }
    }
        
    public boolean execute(String sql)
     {
      	// Returns false instead of throwing when the statement fails.
      	boolean success = false; // assume value
      	try { database.execSQL(sql); success = true;
   		} catch (Exception e) {}
      	return success;
     }
}
