package com.zenveza.genie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores per-game results in one table, juegos, with points, best score and play count for each
 * subnivel, nivel, modo and dificultad combination.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "niveles";
	/**
	 * Raising this version runs onUpgrade, which drops the table and every stored score before
	 * recreating it.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_JUEGOS = "juegos";
	 
    // Juegos (Columns names)
    private static final String KEY_NIVEL_ID = "categoria_id";
    private static final String KEY_SUBNIVEL_ID = "juego_id";
    private static final String KEY_DIFICULTAD = "dificultad";
    private static final String KEY_PUNTOS = "puntos";
    private static final String KEY_VECES = "veces";
    private static final String KEY_ID = "id";
    private static final String KEY_MEJOR_PUNTAJE = "mejor_puntaje";
    private static final String KEY_MODO = "modo";
    
    public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

        // Columns come from the constants above, so KEY_NIVEL_ID is stored as categoria_id and
        // KEY_SUBNIVEL_ID as juego_id; the schema has no unique constraint on the four keys.
        String json_game = "CREATE TABLE " + TABLE_JUEGOS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_SUBNIVEL_ID + " INTEGER,"
                + KEY_NIVEL_ID + " INTEGER,"
                + KEY_PUNTOS + " INTEGER,"
                + KEY_MEJOR_PUNTAJE + " INTEGER,"
                + KEY_MODO + " INTEGER,"
                + KEY_DIFICULTAD + " INTEGER,"
        		+ KEY_VECES + " INTEGER)";

        db.execSQL(json_game);

	}
	
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_JUEGOS);
	 
	    // Create tables again
	    onCreate(db);
	}
	
	// Getting single NivelInfo
    public NivelInfo get_nivel_info(int subnivel_id, int nivel_id, int modo, int dificultad) {
		
    	// Returns the row matching all four keys, or null when none exists; if several rows match,
    	// only the first is read.
    	NivelInfo nivel_info = null;
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    // The numbers are quoted, but they still match the INTEGER columns because SQLite applies
	    // the column's integer affinity to the text operand.
	    String sel = "SELECT  * FROM " + TABLE_JUEGOS  + " WHERE " + KEY_SUBNIVEL_ID + " = '" + subnivel_id + "'" + " AND " + KEY_MODO + " = '" + modo + "'" + " AND " + KEY_DIFICULTAD + " = '" + dificultad + "'" + " AND " + KEY_NIVEL_ID + " = '" + nivel_id + "'";
	    Cursor cursor = db.rawQuery(sel, null);
	      
	    if (cursor != null){
	    	cursor.moveToFirst();
	    	
	    	// moveToFirst on an empty result leaves no row, so this count check is what guards the
	    	// getInt calls below.
	    	if (cursor.getCount() > 0){
	    	
		    	int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
		    	int puntos = cursor.getInt(cursor.getColumnIndex(KEY_PUNTOS));
		    	int veces = cursor.getInt(cursor.getColumnIndex(KEY_VECES));
		    	int mejor_puntaje = cursor.getInt(cursor.getColumnIndex(KEY_MEJOR_PUNTAJE));
		    	
		    	// The four keys are passed through from the arguments; only id, points, play count
		    	// and best score come from the row.
		    	nivel_info = new NivelInfo(id, subnivel_id, nivel_id, puntos, veces, modo, mejor_puntaje, dificultad);
		    	
		    	cursor.close();
		    	
		        return nivel_info;
	    	}
	    	else {
	    		cursor.close();
	    		return null;
	    	}
    	}
	
	else {
		cursor.close();
		return null;
	}
		
    }
    
    // inserting nivel_info Registry if not exist and update if exist
    public void setNivelInfo(NivelInfo info) {
    	// The lookup decides between updating the existing row by its id and inserting a new one,
    	// which keeps one row per key combination when all writes go through here.
    	if(get_nivel_info(info.subnivel_id, info.nivel_id, info.modo, info.dificultad) != null)
	    	updateNivelInfo(info);
	    else
	    	createNivelInfo(info);
    }
    
    // Adding new Nivel_Info
    public void createNivelInfo(NivelInfo info) {
        // No id is put, so SQLite assigns the primary key; veces always starts at 1 whatever
        // info.veces holds.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_SUBNIVEL_ID, info.subnivel_id); 	// Subnivel ID
        values.put(KEY_NIVEL_ID, info.nivel_id);		// Nivel ID
        values.put(KEY_PUNTOS, info.puntaje);	// Puntos
        values.put(KEY_MODO, info.modo);	// Modo
        values.put(KEY_DIFICULTAD, info.dificultad);	// Dificultad
        values.put(KEY_MEJOR_PUNTAJE, info.mejor_puntaje);
        
        // Primera vez que se juega este nivel (subnivel)
        values.put(KEY_VECES, 1);
 
        // Inserting Row
        db.insert(TABLE_JUEGOS, null, values);
        // Closes the helper's shared database; the next getReadableDatabase or getWritableDatabase
        // call reopens it.
        db.close(); // Closing database connection
    }
    
    // Sum of points for a mode and category
    public int get_puntaje_by_categoria(int modo, int categoria_id) {
 
        SQLiteDatabase sqldb = this.getWritableDatabase();
        // An aggregate always returns one row, so moveToFirst succeeds even when nothing matches
        // and the sum is NULL.
        String sSelectQuery = "SELECT SUM(" + KEY_PUNTOS + ") FROM " + TABLE_JUEGOS + " WHERE "
                + KEY_MODO + " = ? AND " + KEY_NIVEL_ID + " = ?";
        int puntaje = 0;
        
        Cursor cursor = sqldb.rawQuery(sSelectQuery, new String[]{Integer.toString(modo), Integer.toString(categoria_id)});
        if (cursor.moveToFirst()) {
        	puntaje = cursor.getInt(0);
        }
        cursor.close();
        return puntaje;
    }

    /**
     * Same sum as load_score_modo_actual but for explicit arguments; the result also goes into
     * Globales.score.
     */
    public int load_score_modo(int modo, int dificultad) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String sSelectQuery = "SELECT SUM(" + KEY_PUNTOS + ") FROM " + TABLE_JUEGOS + " WHERE "
                + KEY_MODO + " = ?" + " AND " + KEY_DIFICULTAD + " = ?";
        int puntaje = 0;
        Cursor cursor = sqldb.rawQuery(sSelectQuery, new String[]{Integer.toString(modo), Integer.toString(dificultad)});
        if (cursor.moveToFirst()) {
        	puntaje = cursor.getInt(0);
        }
        cursor.close();
        Globales.score = puntaje;
        return puntaje;
    }

    /**
     * Sums points for the modo and dificultad currently held in Globales.MODO_JUEGO and
     * Globales.dificultad.
     */
    public int load_score_modo_actual() {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String sSelectQuery = "SELECT SUM(" + KEY_PUNTOS + ") FROM " + TABLE_JUEGOS + " WHERE "
                + KEY_MODO + " = ?" + " AND " + KEY_DIFICULTAD + " = ?";
        int puntaje = 0;
        Cursor cursor = sqldb.rawQuery(sSelectQuery, new String[]{Integer.toString(Globales.MODO_JUEGO), Integer.toString(Globales.dificultad)});
        if (cursor.moveToFirst()) {
        	puntaje = cursor.getInt(0);
        }
        cursor.close();

        return puntaje;
    }

    /**
     * Narrows the sum to one nivel, matched against the categoria_id column.
     */
    public int load_score_nivel_modo(int modo, int nivel_id, int dificultad) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String sSelectQuery = "SELECT SUM(" + KEY_PUNTOS + ") FROM " + TABLE_JUEGOS + " WHERE "
                + KEY_MODO + " = ?" + " AND " + KEY_NIVEL_ID + " = ?" + " AND " + KEY_DIFICULTAD + " = ?";
        int puntaje = 0;
        Cursor cursor = sqldb.rawQuery(sSelectQuery, new String[]{Integer.toString(modo), Integer.toString(nivel_id), Integer.toString(dificultad)});
        if (cursor.moveToFirst()) {
            puntaje = cursor.getInt(0);
        }
        cursor.close();

        return puntaje;
    }

    /**
     * Narrows to one game; with one row per key combination this equals that row's puntos.
     */
    public int load_score_subnivel_modo(int modo, int nivel_id, int subnivel_id, int dificultad) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String sSelectQuery = "SELECT SUM(" + KEY_PUNTOS + ") FROM " + TABLE_JUEGOS + " WHERE "
                + KEY_MODO + " = ?" + " AND " + KEY_NIVEL_ID + " = ?" + " AND " + KEY_SUBNIVEL_ID + " = ?" + " AND " + KEY_DIFICULTAD + " = ?";
        int puntaje = 0;
        Cursor cursor = sqldb.rawQuery(sSelectQuery, new String[]{Integer.toString(modo), Integer.toString(nivel_id), Integer.toString(subnivel_id), Integer.toString(dificultad)});
        if (cursor.moveToFirst()) {
            puntaje = cursor.getInt(0);
        }
        cursor.close();

        return puntaje;
    }
    
    /**
     * Matches by primary key, so info.id must come from a row read through get_nivel_info; only
     * points, play count and best score are changed.
     */
    public void updateNivelInfo(NivelInfo info) {
    	
    	SQLiteDatabase db = this.getWritableDatabase(); 
		 
        ContentValues values_upd = new ContentValues();
        values_upd.put(KEY_PUNTOS, info.puntaje);
        values_upd.put(KEY_VECES, info.veces);
        values_upd.put(KEY_MEJOR_PUNTAJE, info.mejor_puntaje);
 
        db.update(TABLE_JUEGOS, values_upd, KEY_ID + " = ?",
                new String[] { Integer.toString(info.id) });

        db.close();
    }
}
