/*
 * Runs submitted tasks on one shared pool of five worker threads. init() and onDestroy() from the
 * Lifecycle contract have empty bodies.
 */
package com.easemob.chat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息分发
 *
 */
public class MessageDispatcher implements com.easemob.chat.core.Lifecycle{
    private static final String TAG = "EMMessageDispatcher";
    private static MessageDispatcher instance;
    ExecutorService executor = Executors.newFixedThreadPool(5);

    private MessageDispatcher(){
    }

    @Override
    public void init()
    {

    }

    /**
     * Tasks can run concurrently on up to five threads, so their completion order may differ from
     * submission order.
     */
    void execute(Runnable task){
        executor.execute(task);
    }
    
    static MessageDispatcher getInstance(){
        if(instance == null){
            instance = new MessageDispatcher();
        }
        return instance;
    }

    @Override
    public void onDestroy()
    {

    }

}
