package cn.pelsarix.chinaradio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import cn.soltetro.protocol.GetCRSystemMsgPage;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.AppPreferences;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;
import cn.pelsarix.chinaradio.callbacks.ActionCallback;

import java.util.ArrayList;
import java.util.Collections;

public class MessageManager {
    private Context context;
    private static MessageManager instance = null;
    private MessageDBHelper dbHelper;
    private Object lock = new Object();
    private ActionCallback listener;
    private boolean hasUnread = false;

    private GetCRSystemMsgPage msgPage;
    private Handler handler;

    private MessageManager(Context context) {
        this.handler = new MessageHandler(MessageManager.this);
        this.context = context;
        dbHelper = new MessageDBHelper(context);
        // 第一次用到时向服务器取一次系统消息
        requestMessages();
    }

    final void loadNewMessages() {
        if (msgPage != null && ListUtils.isNotEmpty(msgPage.datas)) {
            ArrayList<SystemMsgBean> newMsgList = msgPage.datas;
            long lastTime = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30;
            if (this.context != null) {
                lastTime = AppPreferences.getLong2(this.context, "firstInstallTime", 0);
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                    AppPreferences.putLong(this.context, "firstInstallTime", lastTime);
                }
            }

            // only messages dated after the first install are stored
            if (ListUtils.isNotEmpty(newMsgList)) {
                ArrayList<SystemMsgBean> insertMsgList = new ArrayList<SystemMsgBean>();
                for (SystemMsgBean msg : newMsgList) {
                    if (CommUtils.parseTimeMillis(msg.time) >= lastTime) {
                        insertMsgList.add(msg);
                    }
                }
                InsertMessagesThread thread = new InsertMessagesThread(MessageManager.this, insertMsgList);
                thread.start();
            }
        }
    }

    final void refreshUnreadState() {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cur = null;
            if (db != null) {
                try {
                    cur = db.query(MessageDBHelper.TABLE_NAME, null,
                            "readstate" + " =0", null, null, null, null);
                    if (cur != null && cur.getCount() > 0) {
                        hasUnread = true;
                    } else {
                        hasUnread = false;
                    }
                    if (listener != null) {
                        listener.onAction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                    db.close();
                }
            } else {
                db.close();
            }
        }
    }

    public boolean hasUnread() {
        return hasUnread;
    }

    public void requestMessages() {
        if (msgPage == null) {
            msgPage = new GetCRSystemMsgPage(this.handler);
        }
        msgPage.refresh("");
    }

    public static MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    public SystemMsgBean getMessage(int id) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cur = db.query(MessageDBHelper.TABLE_NAME, null,
                    "id" + "=" + id, null, null, null, null);
            SystemMsgBean data = new SystemMsgBean();
            try {
                if (db != null && cur != null) {
                    while (cur.moveToNext()) {
                        data.id = cur.getInt(cur.getColumnIndex("id"));
                        data.readState = cur.getInt(cur.getColumnIndex("readstate"));
                        data.title = cur.getString(cur.getColumnIndex("title"));
                        data.time = cur.getString(cur.getColumnIndex("time"));
                        data.content = cur.getString(cur.getColumnIndex("content"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
                db.close();
            }
            return data;
        }
    }

    public boolean hasMessage(int msgID) {
        synchronized (lock) {
            boolean has = false;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cur = null;
            try {
                if (db != null) {
                    cur = db.query(MessageDBHelper.TABLE_NAME, null,
                            "id" + "=" + msgID, null, null, null, null);
                    if (cur != null && cur.getCount() > 0) {
                        has = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
                db.close();
            }
            return has;
        }
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void insertMessage(SystemMsgBean data) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || data == null) {
                db.close();
                return;
            } else {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("id", data.id);
                    cv.put("readstate", data.readState);
                    cv.put("title", data.title);
                    cv.put("time", data.time);
                    cv.put("content", data.content);
                    db.insert(MessageDBHelper.TABLE_NAME, null, cv);
                    hasUnread = true;
                    if (listener != null) {
                        listener.onAction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
        }
    }


    public ArrayList<SystemMsgBean> getAllMessages() {
        synchronized (lock) {
            ArrayList<SystemMsgBean> messages = new ArrayList<SystemMsgBean>();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cur = db.query(MessageDBHelper.TABLE_NAME, null,
                    null, null, null, null, null);
            try {
                if (db != null && cur != null) {
                    while (cur.moveToNext()) {
                        SystemMsgBean data = new SystemMsgBean();
                        data.id = cur.getInt(cur.getColumnIndex("id"));
                        data.readState = cur.getInt(cur.getColumnIndex("readstate"));
                        data.title = cur.getString(cur.getColumnIndex("title"));
                        data.time = cur.getString(cur.getColumnIndex("time"));
                        data.content = cur.getString(cur.getColumnIndex("content"));
                        messages.add(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
                db.close();
            }
            sortByTime(messages);
            return messages;
        }
    }


    public void updateReadState(int id, int newReadState) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cur = null;
            if (db != null) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("readstate", newReadState);
                    db.update(MessageDBHelper.TABLE_NAME, cv, "id" + "="
                            + id, null);
                    cur = db.query(MessageDBHelper.TABLE_NAME, null,
                            "readstate" + " =0", null, null, null, null);
                    if (cur != null && cur.getCount() > 0) {
                        hasUnread = true;
                    } else {
                        hasUnread = false;
                    }
                    if (listener != null) {
                        listener.onAction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                    db.close();
                }
            } else {
                db.close();
            }
        }
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void sortByTime(ArrayList<SystemMsgBean> data) {
        if (!ListUtils.isNotEmpty(data)) {
            return;
        }
        MessageTimeComparator comp = new MessageTimeComparator(MessageManager.this);
        Collections.sort(data, comp);
    }

    public void deleteMessage(int id) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cur = null;
            if (db != null) {
                try {
                    cur = db.query(MessageDBHelper.TABLE_NAME, null,
                            "id" + "=" + id, null, null, null, null);
                    if (cur != null && cur.getCount() > 0) {
                        db.delete(MessageDBHelper.TABLE_NAME, "id" + "=" + id, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                    db.close();
                }
            } else {
                db.close();
            }
        }
    }
}
