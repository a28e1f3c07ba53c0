/*
 * Fills message storage with synthetic text conversations and logs how many whole seconds each
 * batch took. All messages draw their times from one shared static counter, so times rise in the
 * order messages are created.
 */
package com.easemob.chat;

import com.easemob.util.EMLog;

class TestDataGenerator {

	static long lastTimestamp = 0;

	private static long nextTimestamp() {

		// The first call returns the current time T and each later call adds 10000, giving T,
		// T+10000, T+20000 regardless of real elapsed time.
		long curTime = lastTimestamp == 0 ? System.currentTimeMillis()
				: lastTimestamp + 10000;
		lastTimestamp = curTime;
		return curTime;
	}

	private static EMMessage createReceivedTextMessage(String user) {

		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		msg.addBody(new TextMessageBody("receive text msg "
				+ System.currentTimeMillis()));
		msg.setFrom(user);
		msg.setMsgTime(nextTimestamp());
		return msg;

	}

	private static EMMessage createSentTextMessage(String user) {

		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.addBody(new TextMessageBody("send text msg " + System.currentTimeMillis()));
		msg.setTo(user);
		msg.setMsgTime(nextTimestamp());
		return msg;
	}

	public static void addTestConversations(int count, int msgsPerConversation){

		String tag = "db";
		EMLog.debug(tag, "[perf] start to add test conversations:" + count + " msg:" + msgsPerConversation);
		long startTime = System.currentTimeMillis();
		// Users are named user1 through user<count>; a count of zero or less adds nothing.
		for(int i = 1; i <= count; ++i){

			String user = "user" + i;
			addTestMessages(user, msgsPerConversation);
		}
		
		long endTime = System.currentTimeMillis();
		// Integer division truncates, so a run of 1999 milliseconds logs 1.
		long seconds = (endTime - startTime)/1000;
		EMLog.debug(tag, "[perf]finished add test conversatoins. time spend(s):"+seconds);
	}

	public static void addTestMessages(final String user, int msgs){
		
		String tag = "db";
		EMLog.debug(tag, "start to add test message to:" + user + " msgs:" + msgs);
		
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < msgs; ++i) {
	
		    EMMessage message;
		    // Even indexes are sent and odd ones received, so msgs = 3 gives sent, received, sent.
		    if (i % 2 == 0) {
	
		        message = createSentTextMessage(user);
		    } else {
	
		        message = createReceivedTextMessage(user);
		    }
	
		    MessageStorage.getInstance().saveMessage(message);
		}
		
		long endTime = System.currentTimeMillis();
		long secs = (endTime - startTime)/1000;
		EMLog.debug(tag, "finished add test data. time spend:" + secs);
	}

}
