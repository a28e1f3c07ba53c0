/*
 * Keeps play heartbeat records and followed-DJ rows in a local SQLite file and uploads them as
 * JSON. recordHeartBeat stores a row and, when online, schedules message 1 on callbackHandler
 * three seconds later. uploadPlayHeartBeats reads every stored row, serializes the rows with Gson
 * and submits them on a single worker thread through PlayHeartBeatLogPage, whose replies also go
 * to callbackHandler. deleteHeartBeat removes rows by session id. The friends table caches DJs
 * with an fsv state, and uploadFriends sends rows not in state "2". The database handle opens
 * lazily through the singleton, so getInstance must run first.
 */
package cn.zalvaza.engine;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.FriendsPageData;
import cn.soltetro.protocol.PlayHeartBeatLogPage;
import cn.soltetro.protocol.UpPlayHeartBeatLogPageData;
import cn.soltetro.protocol.UpUserFriendsPageData;
import cn.soltetro.protocol.UserFriendsPage;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.Friends;
import cn.zalvaza.bean.Last_play;
import cn.zalvaza.bean.PlayHeartBeatBean;
import cn.zalvaza.bean.This_play;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared instance, created by getInstance because the constructor is private. SQLiteOpenHelper
 * calls onCreate for a new file and onUpgrade when databaseVersion rises.
 */
public class PlayHeartDatabase extends SQLiteOpenHelper {
	
	/**
	 * Writable handle opened by ensureDatabase on first use and cleared by close. Every query
	 * method calls ensureDatabase before reading it.
	 */
	private SQLiteDatabase database = null;
	
	private static PlayHeartDatabase instance = null;
	private static final String databaseName = "playheart.db"; 
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new values. Version 3 is
	 * the schema that onCreate builds.
	 */
	private static final int databaseVersion = 3;
	
	private String playHeartTable = "playheartbeatlog";
	private String friendsTable = "friends";
	
	@SuppressLint("HandlerLeak")
	private Handler callbackHandler = new MessageHandler(this);
	
	/**
	 * A single worker thread, so heartbeat and friends uploads run one at a time, in the order
	 * they were submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * True from the moment a heartbeat upload is queued. While it is set, recordHeartBeat
	 * schedules nothing new. Query, delete and upload failures reset it to false.
	 */
	boolean uploading = false;
	/**
	 * The beans last serialized by uploadPlayHeartBeats, in the order they were sent.
	 */
	List<PlayHeartBeatBean> pendingBeats = null;
	UserFriendsPage friendsPage = null;
	/**
	 * Keys built by uploadFriends, kept parallel to the friends list it sent.
	 */
	List<String> pendingKeys = null;
	private static final int stateOne = 1;
	private static final int stateTwo = 2;
	public static final String tableRadio = "radio";
	public static final String tableAod = "aod";
	public static final String tableChapter = "chapter";
	public static final String tableRecord = "record";
	
	/**
	 * Follow states stored in the fsv column. getFriendFsvState and getFollowedFriends treat "1"
	 * and "2" as followed, and uploadFriends skips "2".
	 */
	public static String fsvOne = "1";
	public static String fsvTwo = "2";
	public static String fsvNone = "-1";
	/**
	 * Stored as rtp for friends that updateFriendFromPage inserts.
	 */
	public static String typeDj = "dj";
	
	/**
	 * Only run is used. The executor calls it on the worker thread, and it hands the JSON to
	 * submitHeartBeatLog.
	 */
	private class HeartBeatThread extends Thread{
		private String msg = null;
		public HeartBeatThread(String msg){
			super();
			this.msg = msg;
		}
		public void run() {
			super.run();
			submitHeartBeatLog(msg);
        }
	}
	
	/**
	 * Sends the friends JSON as the rfs field and keeps the request in friendsPage, with results
	 * delivered to callbackHandler.
	 */
	private class UserFriendsThread extends Thread{
		private String msg = null;
		public UserFriendsThread(String msg){
			super();
			this.msg = msg;
		}
		public void run() {
			super.run();
			UpUserFriendsPageData upData = new UpUserFriendsPageData();
		    upData.rfs = msg;
		    friendsPage = new UserFriendsPage(upData, callbackHandler, null);
		    friendsPage.refresh(upData);
        }
	}
	
	private PlayHeartDatabase(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// insertHeartBeat fills either the tp_ columns (a this_play record) or the lp_ columns (a
		// last_play record) of a row, not both.
		String heartBeatSql = "create table " + playHeartTable + "(_id integer primary key autoincrement, " +
				"tp_rtp varchar, tp_rid varchar, tp_plurl varchar, tp_datetime varchar, tp_session_id varchar, " +
				"lp_rtp varchar, lp_rid varchar, lp_plurl varchar, lp_datetime varchar, lp_session_id varchar," +
				"lp_duration varchar, lp_valid_duration varchar)";
		// rid is the DJ id used to find rows, and id comes from FriendsPageData.id.
		String uerFriendSql = "create table " + friendsTable + "(_id integer primary key autoincrement, " +
				"id varchar, rid varchar, rtp varchar, fsv varchar, name varchar, url varchar, num varchar, intro varchar," +
				"introduction varchar, logo varchar)";
		// Both statements share one try block, so if the first fails the second is skipped and the
		// error is only printed.
		try{
			db.execSQL(heartBeatSql);
			db.execSQL(uerFriendSql);
		}catch(SQLException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Applies each step from oldVersion up to newVersion minus 1. Only step 2 exists:
		// upgrading from 1 or 2 to 3 reaches i = 2 and adds the introduction column. A fresh
		// install gets that column from onCreate instead.
		for (int i = oldVersion; i < newVersion; i++) {
			switch (i) {
			case stateTwo:
				String sqlTwo = "alter table " + friendsTable + " add column introduction varchar";
				db.execSQL(sqlTwo);
				break;
			}
		}
	}
	
	/**
	 * Deletes every heartbeat row. Returns false if the database could not be opened or the
	 * statement failed.
	 */
	private boolean clearHeartBeats(){
		boolean result = false;
		try{
			ensureDatabase();
			database.execSQL("delete from " + playHeartTable);
			result = true;
		}catch(Exception e){
			
		}
		return result;
	}
	
	/**
	 * Opens through the singleton rather than this. If getInstance has never run, database stays
	 * null and the caller's next statement throws into its own catch block.
	 */
	private void ensureDatabase(){
		if(database == null){
			if(instance != null){
				database = instance.getWritableDatabase();
			}
		}
	}
	
	@Override
	public void close() {
		try{
			if(database != null){
				database.close();
				database = null;
			}
			if(executor != null){
				executor.shutdown();
				executor = null;
			}
		}catch(Exception e){
			
		}
	}

	/**
	 * Returns null instead of throwing, and clears uploading so a failed read does not block later
	 * uploads. The caller must close the returned cursor.
	 */
	private Cursor queryTable(String name){
		Cursor cursor = null;
		String sql = "select * from " + name;
		try{
			ensureDatabase();
			cursor = database.rawQuery(sql, new String[]{});
		}catch(Exception e){
			if(uploading){
				uploading = false;
			}
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * Returns 0 when the table is empty or cannot be read.
	 */
	public int getPlayHeartBeatCount(){
		Cursor cursor = null;
		int count = 0;
		try{
			cursor = queryTable(playHeartTable);
			if(cursor != null){
				count = cursor.getCount();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * Synchronized on this instance, like submitHeartBeatLog. Rows are only read here, not
	 * removed. An empty table queues nothing and leaves uploading unchanged.
	 */
	public synchronized void uploadPlayHeartBeats(){
		Cursor cursor = null;
		try{
			cursor = queryTable(playHeartTable);
			if(cursor != null && cursor.getCount() > 0){
				pendingBeats = new ArrayList<PlayHeartBeatBean>();
				while(cursor.moveToNext()){
					Last_play last_play = new Last_play();
					This_play this_play = null;
					PlayHeartBeatBean beat = new PlayHeartBeatBean();
					cursor.getString(cursor.getColumnIndex("_id"));
					
					// this_play wins when tp_rtp is set; otherwise last_play is filled from the
					// lp_ columns. A row with neither is still added as an empty bean.
					String tp_rtp = cursor.getString(cursor.getColumnIndex("tp_rtp"));
					if(!TextUtils.isEmpty(tp_rtp)){
						this_play = new This_play();
						String tp_rid = cursor.getString(cursor.getColumnIndex("tp_rid"));
						String tp_plurl = cursor.getString(cursor.getColumnIndex("tp_plurl"));
						String tp_datetime = cursor.getString(cursor.getColumnIndex("tp_datetime"));
						String tp_session_id = cursor.getString(cursor.getColumnIndex("tp_session_id"));
						
						this_play.record_type = tp_rtp;
						this_play.record_id = tp_rid;
						this_play.play_url = tp_plurl;
						this_play.datetime = tp_datetime;
						this_play.session_id = tp_session_id;
						beat.this_play = this_play;
					}else{
						String lp_rtp = cursor.getString(cursor.getColumnIndex("lp_rtp"));
						if(!TextUtils.isEmpty(lp_rtp)){
							String lp_rid = cursor.getString(cursor.getColumnIndex("lp_rid"));
							String lp_plurl = cursor.getString(cursor.getColumnIndex("lp_plurl"));
							String lp_datetime = cursor.getString(cursor.getColumnIndex("lp_datetime"));
							String lp_session_id = cursor.getString(cursor.getColumnIndex("lp_session_id"));
							String lp_duration = cursor.getString(cursor.getColumnIndex("lp_duration"));
							String lp_valid_duration = cursor.getString(cursor.getColumnIndex("lp_valid_duration"));
							
							last_play.record_type = lp_rtp;
							last_play.record_id = lp_rid;
							last_play.play_url = lp_plurl;
							last_play.datetime = lp_datetime;
							last_play.session_id = lp_session_id;
							last_play.duration = lp_duration;
							last_play.valid_duration = lp_valid_duration;
							beat.last_play = last_play;
						}
					}
					pendingBeats.add(beat);
				}
				
				// Two rows, one this_play and one last_play, give a two-element JSON array. With
				// Gson's default settings, the null part of each bean is left out.
				if(pendingBeats.size() > 0){
					Gson gson = new Gson();
					String jsonString = gson.toJson(pendingBeats);
					HeartBeatThread thread = new HeartBeatThread(jsonString);
					executor.execute(thread);
					// Set after the task is queued, so recordHeartBeat stops scheduling uploads
					// until the flag is reset to false.
					uploading = true;
				}
            }
		}catch(Exception e){
			uploading = false;
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Writes only this_play when it is present, otherwise only last_play. A bean with neither
	 * inserts nothing and returns false.
	 */
	private boolean insertHeartBeat(PlayHeartBeatBean bean){
		boolean result = false;
		try{
			ensureDatabase();
			ContentValues values = new ContentValues();
			if(bean.this_play != null){
				values.put("tp_rtp", bean.this_play.record_type);
				values.put("tp_rid", bean.this_play.record_id);
				values.put("tp_plurl", bean.this_play.play_url);
				values.put("tp_datetime", bean.this_play.datetime);
				values.put("tp_session_id", bean.this_play.session_id);
				database.insert(playHeartTable, null, values);
				result = true;
			}else if(bean.last_play != null){
				values.put("lp_rtp", bean.last_play.record_type);
				values.put("lp_rid", bean.last_play.record_id);
				values.put("lp_plurl", bean.last_play.play_url);
				values.put("lp_datetime", bean.last_play.datetime);
				values.put("lp_session_id", bean.last_play.session_id);
				values.put("lp_duration", bean.last_play.duration);
				values.put("lp_valid_duration", bean.last_play.valid_duration);
				database.insert(playHeartTable, null, values);
				result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Matches rows by session id in the column group of whichever part the bean carries: a
	 * this_play bean removes rows whose tp_session_id equals its session_id. A failure clears
	 * uploading and returns false.
	 */
	final boolean deleteHeartBeat(PlayHeartBeatBean bean){
		String sql = "";
		Object[] args = new Object[0];
		boolean result = false;
		if(bean.this_play != null){
			if(!TextUtils.isEmpty(bean.this_play.session_id)){
				sql = "delete from " + playHeartTable + " where tp_session_id = ?;";
				args = new Object[]{bean.this_play.session_id};
			}
		}else if(bean.last_play != null){
			if(!TextUtils.isEmpty(bean.last_play.session_id)){
				sql = "delete from " + playHeartTable + " where lp_session_id = ?;";
				args = new Object[]{bean.last_play.session_id};
			}
		}
		try{
			ensureDatabase();
			database.execSQL(sql, args);
			result = true;
		}catch(Exception e){
			if(uploading){
				uploading = false;
			}
		}
		return result;
	}
	
	/**
	 * The insert runs first, so a record is kept even when offline. Removing any pending message 1
	 * before sending a new one means records arriving less than three seconds apart lead to one
	 * send, three seconds after the last.
	 */
	public void recordHeartBeat(PlayHeartBeatBean bean){
		insertHeartBeat(bean);
		boolean isConnected = CommUtils.isNetworkAvailable(SolteTroApplication.mContext);
		if(isConnected && database != null){
			if(callbackHandler.hasMessages(1)){
				callbackHandler.removeMessages(1);
			}
			if(!uploading){
				callbackHandler.sendEmptyMessageDelayed(1, 3 * 1000);
			}
		}
	}
	
	/**
	 * Runs on the worker thread. plg carries the JSON array that uploadPlayHeartBeats built.
	 */
	private synchronized void submitHeartBeatLog(String msg){
		UpPlayHeartBeatLogPageData data = new UpPlayHeartBeatLogPageData();
		data.plg = msg;
		new PlayHeartBeatLogPage(data, callbackHandler, null).refresh(data);
	}

	/**
	 * Double-checked creation under the class lock. The context is used only on the first call.
	 */
	public static PlayHeartDatabase getInstance(Context context){
		if(instance == null){
			synchronized (PlayHeartDatabase.class) {
				if(instance == null){
					instance = new PlayHeartDatabase(context);
				}
			}
		}
		return instance;
	}
	
	private boolean setFriendFsv(DjData dj, String rtp, String id, String fsv){
		
		boolean result = false;
		String updateSql = "update " + friendsTable + " set fsv = ? where rid = ?";
		
		try{
			ensureDatabase();
			database.execSQL(updateSql, new Object[]{String.valueOf(fsv), String.valueOf(dj.id)});
			result = true;
		}catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sets fsv on every row with this rid. When no row matches, this is not an error and the
	 * method still returns true.
	 */
	final boolean updateFriendFsv(String rid, String fsv){
		boolean result = false;
		String updateSql = "update " + friendsTable + " set fsv = ? where rid = ?";
		try{
			ensureDatabase();
			database.execSQL(updateSql, new Object[]{String.valueOf(fsv), String.valueOf(rid)});
			result = true;
		}catch(SQLException e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same as updateFriendFsv, but for the id column.
	 */
	final boolean updateFriendId(String rid, String id){
		boolean result = false;
		String updateSql = "update " + friendsTable + " set id = ? where rid = ?";
		try{
			ensureDatabase();
			database.execSQL(updateSql, new Object[]{String.valueOf(id), String.valueOf(rid)});
			result = true;
		}catch(SQLException e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns 1 when a row with rid equal to dj.id exists and 0 when none does. Returns -1 when
	 * the lookup throws, for example on a null dj.
	 */
	private int checkFriendExists(DjData dj){
		Cursor cursor = null;
		String sql = "select * from " + friendsTable + " where rid = ?;";
		try{
			ensureDatabase();
			cursor = database.rawQuery(sql, new String[]{String.valueOf(dj.id)});
			if(cursor.moveToNext()){
				return 1;
			}else{
				return 0;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return -1;
	}
	
	/**
	 * Stores dj.id as rid and details_url as url, the columns that getFollowedFriends reads back.
	 */
	private boolean insertFriend(DjData dj, String rtp, String id, String fsv){
		
		ensureDatabase();
		
		boolean result = false;
		try{
			ContentValues values = new ContentValues();
			values.put("rtp", rtp);
			values.put("id", id);
			values.put("rid", dj.id);
			values.put("fsv", fsv);
			values.put("name", dj.name);
			values.put("url", dj.details_url);
			values.put("num", dj.followers_count);
			values.put("intro", dj.intro);
			values.put("introduction", dj.introduction);
			values.put("logo", dj.logo);
			database.insert(friendsTable, null, values);
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * A stored fsv of "1" or "2" gives 1. Any other value, such as "-1", or no row at all gives 0.
	 */
	public int getFriendFsvState(DjData dj){//-1 无数据或出错; 0 未订阅; 1订阅
		if(dj == null) return -1;
		
		Cursor cursor = null;
		int state = -1;
		String sql = "select * from " + friendsTable + " where rid = ?;";
		try{
			ensureDatabase();
			cursor = database.rawQuery(sql, new String[]{String.valueOf(dj.id)});
			if(cursor.moveToNext()){
				String fsv = cursor.getString(cursor.getColumnIndex("fsv"));
				if("1".equals(fsv) || "2".equals(fsv)){
					state = 1;
				}else{
					state = 0;
				}
			}else{
				state = 0;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return state;
	}
	
	/**
	 * Errors are swallowed, so the caller cannot tell whether a row was removed.
	 */
	public void deleteFriend(String rid){
		String removeSql = "delete from " + friendsTable + " where rid = ?;";
		try{
			ensureDatabase();
			database.execSQL(removeSql, new Object[]{String.valueOf(rid)});
		}catch(Exception e){
			
		}
	}
	
	/**
	 * For an existing rid, every field is overwritten and fsv is forced to "2". A new rid is
	 * inserted with rtp "dj" and fsv "1". A lookup error (-1) also takes the insert path.
	 */
	public void updateFriendFromPage(FriendsPageData dataItem){
		int result = 0;
		String sql = "update " + friendsTable + " set id = ?, " + 
				"name = ?, " +
				"url = ?, " + 
				"num = ?, " + 
				"intro = ?, " + 
		        "introduction = ?, " + 
				"logo = ?, " + 
		        "fsv = ? where rid = ?;";
		// String.valueOf turns a null field into the text "null", which is why getFollowedFriends
		// maps an introduction of "null" back to "". These values are built before the try block,
		// so a null dj throws to the caller.
		Object[] args = new Object[]{
				String.valueOf(dataItem.id),
				String.valueOf(dataItem.dj.name),
				String.valueOf(dataItem.dj.details_url),
				String.valueOf(dataItem.dj.followers_count),
				String.valueOf(dataItem.dj.intro),
				String.valueOf(dataItem.dj.introduction),
				String.valueOf(dataItem.dj.logo),
				String.valueOf(PlayHeartDatabase.fsvTwo),
				String.valueOf(dataItem.dj.id)};
		try{
			ensureDatabase();
			result = checkFriendExists(dataItem.dj);
			if(result > 0){
				database.execSQL(sql, args);
			}else{
				insertFriend(dataItem.dj, typeDj, dataItem.id, fsvOne);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one DjData with type 4 per row, and fills url from the stored details_url.
	 */
	public ArrayList<DjData> getFollowedFriends(){
		ArrayList<DjData> friends = new ArrayList<DjData>();
		String sql = "select * from " + friendsTable;
		Cursor cursor = null;
		try{
			ensureDatabase();
			cursor = database.rawQuery(sql, new String[]{});
			while(cursor.moveToNext()){
				DjData dj = new DjData();
				dj.type = 4;
				dj.id = cursor.getString(cursor.getColumnIndex("rid"));
				dj.name = cursor.getString(cursor.getColumnIndex("name"));
				dj.url = cursor.getString(cursor.getColumnIndex("url"));
				dj.followers_count = cursor.getString(cursor.getColumnIndex("num"));
				dj.intro = cursor.getString(cursor.getColumnIndex("intro"));
				dj.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
				if(dj.introduction == null || dj.introduction.equals("null")){
					dj.introduction = "";
				}
				dj.logo = cursor.getString(cursor.getColumnIndex("logo"));
				String fsv = cursor.getString(cursor.getColumnIndex("fsv"));
				// Keeps rows in state "1" or "2" whose name is not the empty string; a null name
				// still passes. Returns an empty list on failure.
				if(!"".equals(dj.name) && (fsvOne.equals(fsv) || fsvTwo.equals(fsv))){
					friends.add(dj);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return friends;
	}
	
	/**
	 * Sends every row whose fsv is not "2". pendingKeys is rebuilt on each call, parallel to the sent
	 * list, as "rid|fsv", for example "123|1".
	 */
	public void uploadFriends(){
		Cursor cursor = null;
		Friends friend = null;
		// Reset before the query, so after a failure it is empty rather than holding the previous
		// call's keys.
		pendingKeys = new ArrayList<String>();
		List<Friends> friends = new ArrayList<Friends>();
		String sql = "select * from " + friendsTable;
		try{
			ensureDatabase();
			cursor = database.rawQuery(sql, new String[]{});
			while(cursor.moveToNext()){
				StringBuffer keyBuffer = new StringBuffer();
				friend = new Friends();
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String rtp = cursor.getString(cursor.getColumnIndex("rtp"));
				String rid = cursor.getString(cursor.getColumnIndex("rid"));
				String fsv = cursor.getString(cursor.getColumnIndex("fsv"));
				
				friend.id = id;
				friend.rtp = rtp;
				friend.rid = rid;
				friend.fsv = fsv;
				keyBuffer.append(rid).append("|").append(fsv);
				
				// A null fsv throws here, which ends the loop in the catch block, so nothing is
				// sent.
				if(!fsv.equals("2")){
					friends.add(friend);
					pendingKeys.add(keyBuffer.toString());
				}
			}
			
			// Nothing is queued when the table is empty or every row is in state "2".
			if(friends.size() > 0){
				Gson gson = new Gson();
				String jsonString = gson.toJson(friends);
				UserFriendsThread thread = new UserFriendsThread(jsonString);
				executor.execute(thread);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
}
