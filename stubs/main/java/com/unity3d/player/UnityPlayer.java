// Stand-in for Unity's com.unity3d.player.UnityPlayer: records and prints UnitySendMessage calls.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unity 播放器：UnitySendMessage 记录每次调用并打印一行
 */
public class UnityPlayer {

    /** 每次调用一行，同打印的文本 */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = "UnitySendMessage " + obj + " " + method + " " + msg;
        messages.add(line);
        System.out.println(line);
    }
}
