/*
 * Lists exception records read through a content provider URI and offers three menu actions: clear
 * all records, show a count per name, and export every record to a text file on external storage.
 * loadCursor queries the provider into the shared cursor field and binds it to the list, and the
 * clear, stats, export and delete paths all reuse that cursor. Item clicks and long clicks go to
 * separate listener objects built with this activity. Dialogs use the managed showDialog,
 * onCreateDialog and onPrepareDialog calls, with the stats text rebuilt in onPrepareDialog.
 */
package cn.pelsarix.chinaradio;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kobais.common.Tool;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class AllExcListActivity extends AppCompatActivity 
{
	private static final int MENU_CLEAR = Menu.FIRST;
	private static final int MENU_STATS = Menu.FIRST + 1;
	private static final int MENU_EXPORT = Menu.FIRST + 2;
	private static final int DIALOG_TEST = 1;
	private static final int DIALOG_SAVE = 2;
	private static final int DIALOG_DELETE = 3;
	/**
	 * Replaced on each loadCursor call; when it is null or empty, the export, stats and delete
	 * paths skip their row loops.
	 */
	Cursor cursor = null;
	/**
	 * Path of the last export that was fully written, or null; the save dialog uses it to choose
	 * its message.
	 */
	private String savedPath = null;
	/**
	 * -1 means no row is chosen; the delete dialog is only built when this is 0 or more.
	 */
	int selectedPosition = -1;
	Uri contentUri = null;
	private String logFileName = null;
	
	// 异常统计
	private class ExceptionCount {
		/**
		 * A distinct record name; count holds how many rows carry it.
		 */
		public String name;
		public int count;
	}

    private AdapterView.OnItemClickListener itemClickListener = new AllExcItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AllExcItemLongClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);

       setContentView(R.layout.loglist);
       // Must be set before loadCursor, which queries this URI.
       contentUri = Uri.parse("content://cn.pelsarix.chinaradio.SolteTroProvider2/ExcInfo");
       // Appended to the nq_log folder path during export, so it keeps its leading slash.
       logFileName = "/SolteTroException.log";
       loadCursor();
    }
    
    /**
     * When DIALOG_DELETE has no rows or no selected row, its case falls through to default and
     * null is returned.
     */
    protected Dialog onCreateDialog(int id)
	{
		super.onCreateDialog(id);
		switch(id)
		{
		case DIALOG_TEST:
			return new AlertDialog.Builder(this)
			.setMessage("Just a test")
			.setPositiveButton("ok", new AllExcListNoopListener(this))
			.create();
		case DIALOG_SAVE:
			if(savedPath != null)
				return new AlertDialog.Builder(this)
				.setMessage("Save data in " + savedPath)
				.setPositiveButton("ok", new AllExcListCancelListener(this))
				.create();
			else
				return new AlertDialog.Builder(this)
				.setMessage("No data to save")
				.setPositiveButton("ok", new AllExcListCancelListener(this))
				.create();
		case DIALOG_DELETE:
			if(cursor != null && cursor.getCount() > 0 && selectedPosition >= 0) {
				return new AlertDialog.Builder(this)
				.setMessage("是否确定删除这一项？")
				.setPositiveButton("ok", new AllExcListDeleteListener(this))
				.setNegativeButton("cancel", new AllExcListNoopListener(this)).create();
			}
		default:
			return null;
		}
	}
    
    public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_CLEAR, 1, "清除异常数据");
		menu.add(Menu.NONE, MENU_STATS, 2, "统计异常数据");
		menu.add(Menu.NONE, MENU_EXPORT, 3, "输出到文件");
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch(item.getItemId())
		{
		case MENU_CLEAR:
			// A null selection deletes every row at the URI, and the reload then binds the list to
			// the now empty result.
			getContentResolver().delete(contentUri, null, null);
			loadCursor();
			break;
		case MENU_STATS:
			showDialog(DIALOG_TEST);
			break;
		case MENU_EXPORT:
			// Export needs mounted external storage and at least one row; otherwise savedPath is
			// cleared and the dialog reports no data.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && cursor != null && cursor.getCount() > 0) {
				File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/nq_log");
				File file = new File(fileDir.getPath() + logFileName);
				// mkdirs also creates any missing parent folders.
				if(!fileDir.exists())
					fileDir.mkdirs();
				if(!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				FileWriter fw = null;
				try {
					// A FileWriter opened without the append flag truncates the file, so each
					// export replaces the earlier contents; if opening fails, fw stays null and
					// nothing is written.
					fw = new FileWriter(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Each row becomes "name: time", then the content line, then a blank line; for
				// example, a row (E1, 10:00, trace) gives "E1: 10:00\ntrace\n\n".
				StringBuilder sb = new StringBuilder();
				cursor.moveToFirst();
				do {
					sb.append(cursor.getString(cursor.getColumnIndex("name")) + ": ");
					sb.append(cursor.getString(cursor.getColumnIndex("time")) + "\n");
					sb.append(cursor.getString(cursor.getColumnIndex("content")) + "\n\n");
				}
				while(cursor.moveToNext());
				// Cleared first and set only after append, flush and close all succeed, so a
				// failed write leads to the no-data message.
				savedPath = null;
				if(fw != null) {
					try {
						fw.append(sb.toString());
						fw.flush();
						fw.close();
						savedPath = file.getPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			else
				savedPath = null;
			showDialog(DIALOG_SAVE);
			break;
		}
		return true;
	}
	
	/**
	 * Runs before each show of a managed dialog, so the summary is counted again from the current
	 * cursor.
	 */
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		switch (id)
		{
		case DIALOG_TEST:
			// 统计过程
			ArrayList<ExceptionCount> statsList = new ArrayList<ExceptionCount>();
			StringBuilder sb = new StringBuilder();
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String name = cursor.getString(cursor.getColumnIndex("name"));
					boolean isFound = false;
					for(int i = 0; i < statsList.size(); i++) {
						ExceptionCount ec = statsList.get(i);
						if(name.equals(ec.name)) {
							ec.count++;
							isFound = true;
							break;
						}
					}
					if(!isFound) {
						ExceptionCount ec = new ExceptionCount();
						ec.name = name;
						ec.count = 1;
						statsList.add(ec);
					}
				}
				while(cursor.moveToNext());
			}
			// With no rows the message is just "Summary:".
			sb.append("Summary:");
			if(statsList.size() > 0)
				for(int i = 0; i < statsList.size(); i++) {
					ExceptionCount ec = statsList.get(i);
					sb.append("\n" + ec.name + ": ");
					sb.append(ec.count);
				}
			// 显示统计结果
			AlertDialog ad = (AlertDialog)dialog;
			Tool.getLogger().log("CMTEST", "Count message " + sb.toString());
			// The cast above holds because DIALOG_TEST is built with AlertDialog.Builder in
			// onCreateDialog.
			ad.setMessage(sb.toString());
			break;
		}

	}
	
    /**
     * Queries all rows and columns of contentUri, hands any non-null cursor to the activity
     * through startManagingCursor, then binds the list. Returns 0 in every case.
     */
    final int loadCursor()
    {
    	ContentResolver cr = getContentResolver();
    	ListView lv;
 
 	   	lv = (ListView)findViewById(R.id.loglist);	    	

    	cursor = cr.query(contentUri, null, null, null, null);

        Tool.getLogger().log("soltetro", "cr.query " + cursor);
        
    	if(cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while(cursor.moveToNext());
			startManagingCursor(cursor);
    	}
    	else    	
        {
        	Tool.getLogger().log("AndroidTools", "query exc info select as null " + cursor);
        	if(cursor != null) {
        		Tool.getLogger().log("AndroidTools", "query exc info select as null num " + cursor.getCount());
        		startManagingCursor(cursor);
        	}
        	
        }
        
        // Columns map to views by position: time goes to logtime and name goes to logcontent.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.logview, cursor, new String[] {"time", "name"}, 
        		new int[] {R.id.logtime, R.id.logcontent});
        lv.setAdapter(adapter);
        // The listeners are set again on every reload, together with the new adapter.
        lv.setOnItemClickListener(itemClickListener);
        lv.setOnItemLongClickListener(itemLongClickListener);
        adapter.notifyDataSetChanged();
        return 0;
    }
}
