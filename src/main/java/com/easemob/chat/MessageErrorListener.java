/*
 * Handles error packets from the XMPP connection by marking the matching SDK message as failed.
 * processPacket maps the packet's error code to an SDK code. updateMessageStatus then stores that
 * code and the FAIL status, persists the message through EMClient and, unless MessageIdFilter
 * filters the id, sends a change event.
 */
package com.easemob.chat;

import com.easemob.EMMessageChangeEventData;
import com.easemob.util.EMLog;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * 消息发送失败监听，内部使用
 * 
 *
 */
class MessageErrorListener implements PacketListener{

    final ConnectionHandler owner;;

    MessageErrorListener(ConnectionHandler connectionHandler){
        owner = connectionHandler;
    }
    /**
     * Does nothing when the id is not a message known to EMClient.
     */
    private void updateMessageStatus(String id, int code){
        EMMessage msg = EMClient.getInstance().getMessage(id);
        if(msg != null){
            // Read before the status is overwritten so the event can report the previous status
            // alongside FAIL.
            EMMessage.Status origStatus = msg.status;
            msg.setErrorCode(code);
            msg.status = EMMessage.Status.FAIL;
            // 更新数据库
            EMClient.getInstance().updateMessage(msg);
            // 发送消息通知
            if(!MessageIdFilter.isFiltered(id)){
                EMMessageChangeEventData eventData = new EMMessageChangeEventData();
                eventData.changeSource = EMMessageChangeEventData.EMChangeSource.MessageState;
                eventData.message = msg;
                eventData.setNewStatus(EMMessage.Status.FAIL);
                eventData.setOldStatus(origStatus);
                EMClient.getInstance().notifyMessageChanged(eventData);
            }
        }
    }
    @Override
    public void processPacket(Packet packet) {
        String id = packet.getPacketID();
        EMLog.d(ConnectionHandler.TAG, "received error, id=" + id);
        int code = packet.getError().getCode();
        int emCode = 0;
        // 406 maps to -2000. 408 maps to -2001 only when the message is known; otherwise it is
        // logged and dropped. Any other code returns early and leaves the message untouched.
        switch(code){
        case 406:
            emCode = -2000;
            break;
        case 408:
            if(EMClient.getInstance().getMessage(id) != null){
                emCode = -2001;
            }else{
                EMLog.e(ConnectionHandler.TAG, "the message : " + id + " is not found in sdk!");
                return;
            }
            break;
        default:
            return;
        }
        updateMessageStatus(id, emCode);
    }
}
