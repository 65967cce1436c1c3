/*
 * Limits login attempts with two sliding windows: three within ten seconds and eight within sixty.
 * check() accepts an attempt only if every window allows it, and only then records its time in all
 * windows. The timestamps are static and shared by every caller.
 */
package com.belrevex.open.fastaccess.channel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 登录时间控制
 */
public class LoginControlUtil {

    private static Set<Data> set = new HashSet<Data>();

    static {
        //10s 三次
        set.add(new Data(10 * 1000, 3));
        //60s 八次
        set.add(new Data(60 * 1000, 8));
    }

    /**
     * One window: queue holds the times of the latest accepted attempts, oldest first, at most
     * limitTimes of them.
     */
    private static class Data {
        int timeInterval;
        int limitTimes;
        Queue<Long> queue;

        Data(int timeInterval, int limitTimes) {
            this.timeInterval = timeInterval;
            this.limitTimes = limitTimes;
            queue = new LinkedBlockingDeque<Long>(limitTimes);
        }
    }


    /**
     * Every window is tested before any is updated, so a refused attempt leaves all queues
     * unchanged.
     */
    public static boolean check() {

        long curTime = System.currentTimeMillis();

        //判断是否超过指定次数
        for (Data data : set) {
            if (!check(curTime, data)) {
                return false;
            }
        }


        //记录时间
        for (Data data : set) {
            updateQueue(curTime, data);
            printQueue(curTime, data);
        }
        return true;
    }

    private static boolean check(long curTime, Data data) {
        if (data.queue.size() == data.limitTimes) {
            Long oldTime = data.queue.peek();
            // Example for the 10 s window holding 0, 2 and 4 s: a call at 9 s is refused since 0 +
            // 10 > 9, while one at 10 s is allowed.
            return !(oldTime + data.timeInterval > curTime);
        }
        return true;
    }

    private static void updateQueue(long curTime, Data data) {
        // The deque is bounded to limitTimes, so the oldest time must be removed first or offer
        // would be rejected.
        if (data.queue.size() == data.limitTimes) {
            data.queue.poll();
        }

        data.queue.offer(curTime);
    }

    private static void printQueue(long curTime, Data data) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss");
        StringBuilder sb = new StringBuilder();
        for (Long aLong : data.queue) {
            sb.append(sdf.format(new Date(aLong))).append(",");
        }
        LogUtil.d("ABCC", sb.toString() + " 当前时间:" + sdf.format(new Date(curTime)));
    }
}
