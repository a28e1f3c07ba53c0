/*
 * Gives the chat layer one entry point to local storage of messages, conversations, contacts and
 * groups. Each data method hands its arguments straight to CoreService.getInstance() and returns
 * its result unchanged, so the class keeps no data of its own. init(username) must run first: it
 * creates the singleton and initializes CoreService for that user. Before init, getInstance()
 * returns null. clear() closes the underlying store.
 */
package com.easemob.chat;

import android.content.ContentValues;

import com.easemob.chat.core.CoreService;

import java.util.List;
import java.util.Map;

/**
 * 封装本地数据库操作
 * 
 *
 */
public class ChatDatabase{

    private static String dbName = "chatdb";
    /**
     * Set only by init(username); stays null until then.
     */
    private static ChatDatabase instance;
    private ChatDatabase(){
    }

    /**
     * No lazy creation here: if init has not run, a fresh Exception's stack trace is printed to
     * show the caller's path, and null is still returned.
     */
    public static ChatDatabase getInstance(){
        if(instance == null){
            Exception exception = new Exception();
            exception.printStackTrace();
        }
        return instance;
    }
    /**
     * Calling init again replaces the earlier instance and re-initializes CoreService with the new
     * username. The order matters: every method below resolves CoreService.getInstance() at call
     * time.
     */
    static void init(String username){
        instance = new ChatDatabase();
        CoreService.init(username);
    }

    /**
     * 加载此聊天对象的消息
     * @param convId
     * @param msgId
     * @param limit
     * @return
     */
    public List<EMMessage> loadMessages(String convId, String msgId, int limit) {
        // msgId and limit are passed through as given; how they bound the result is decided by
        // CoreService.
        return CoreService.getInstance().loadMessages(convId, msgId, limit);
    }

    /**
     * Closes the CoreService store but leaves the static instance set, so getInstance() still
     * returns this object afterwards.
     */
    void clear() {
        CoreService.getInstance().close();
    }

    /**
     * 存储群组信息
     * @param group
     */
    public void saveGroup(EMGroup group)
    {
        CoreService.getInstance().saveGroup(group);
    }
    
    public void removeConversation(String convId) 
    {
        CoreService.getInstance().removeConversation(convId);
    }

    /**
     * 更新数据库字段属性
     * @param tableName
     * @param values
     */
    public void updateRecord(String tableName,ContentValues values)
    {
        CoreService.getInstance().updateRecord(tableName, values);
    }

    /**
     * 存储联系人
     * @param value
     * @param contact
     */
    public void saveContact(String value, com.easemob.chat.core.ContactTable.Contact contact)
    {
        CoreService.getInstance().saveContact(value, contact);
    }

    
    /**
     * 设置群是否被删除
     * @param groupId
     * @param flag
     */
    public void setState(String groupId, boolean flag)
    {
        CoreService.getInstance().setState(groupId, flag);
    }
    
    /**
     * 存储消息
     * @param msg
     */
    public boolean saveMessage(EMMessage msg) 
    {
        // The boolean is whatever CoreService reports for the save; no retry or check is done
        // here.
        return CoreService.getInstance().saveMessage(msg);
    }

    /**
     * 获取会话ID列表
     * @return
     */
    public List<String> getConversationIds() 
    {
        return CoreService.getInstance().getConversationIds();
    }
    
    /**
     * 获取消息，按分页加载
     * @param key
     * @param lastMsgId
     * @param pageSize
     * @return
     */
    public List<EMMessage> loadMessagesPage(String key, String lastMsgId, int pageSize)
    {
        return CoreService.getInstance().loadMessagesPage(key, lastMsgId, pageSize);
    }
    
    /**
     * 清除消息
     * @param username
     */
    public void clearMessages(String username) {
        CoreService.getInstance().clearMessages(username);
    }
    
    public void setFlag(String convId, boolean flag)
    {
        CoreService.getInstance().setFlag(convId, flag);
    }
    
    /**
     * 插入一条消息
     * @param msg
     * @return
     */
    boolean insertMessage(EMMessage msg) 
    {
        // Package-private, unlike saveMessage; it also delegates directly to CoreService.
        return CoreService.getInstance().insertMessage(msg);
    }

    /**
     * 获取联系人ID列表
     * @return
     */
    public List<String> getContactIds()
    {
        return CoreService.getInstance().getContactIds();
    }
    
    /**
     * 删除群组
     * @param eid
     */
    public void deleteGroup(String eid)
    {
        CoreService.getInstance().deleteGroup(eid);
    }
    
    /**
     * 获取群组ID列表
     * @return
     */
    public List<String> getGroupIds()
    {
        return CoreService.getInstance().getGroupIds();
    }
    
    /**
     * 删除联系人
     * @param username
     */
    public void deleteContact(String username) 
    {
        CoreService.getInstance().deleteContact(username);
    }
    
    /**
     * 通过群groupId 获取消息
     * @param username
     * @return
     */
    public List<EMMessage> getGroupMessages(String username)
    {
        // Same query as getChatMessages, differing only in the GroupChat chat type passed to
        // CoreService.
        return CoreService.getInstance().getMessages(username, EMMessage.ChatType.GroupChat);
    }
    
    /**
     * 获取单聊消息
     * @param username
     * @return
     */
    public List<EMMessage> getChatMessages(String username)
    {
        // Uses ChatType.Chat, so group messages for the same id are not included.
        return CoreService.getInstance().getMessages(username, EMMessage.ChatType.Chat);
    }
    
    /**
     * 获取群列表
     * @return
     */
    public Map<String, EMGroup> getGroups()
    {
        return CoreService.getInstance().getGroups();
    }
    
    /**
     * 获取联系人
     * @return
     */
    public com.easemob.chat.core.ContactTable.Contact getContact(String key)
    {
        return CoreService.getInstance().getContact(key);
    }
    
    /**
     * 获取群组信息
     * @param groupId
     * @return
     */
    public EMGroup getGroup(String groupId) 
    {
       return CoreService.getInstance().getGroup(groupId);
    }
}
