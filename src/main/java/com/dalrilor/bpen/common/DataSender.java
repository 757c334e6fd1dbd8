/*
 * Builds small command packets for the pen and hands them off as broadcasts. Each method lays out
 * a byte array with a base byte at index 0, a command id at index 1 and then the payload, puts it
 * under the "data" extra and sends it with the action from
 * BlueToothAction.getAction(_ACTION_SEND_DATA). buildPacket does the same layout but returns the
 * array instead of broadcasting.
 */
package com.dalrilor.bpen.common;

import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public class DataSender {
    public static void sendTimeSync(Context mainActivity) {
        sendTime(mainActivity,0);
    }
    public static void sendTime(Context mainActivity,int connectType){
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));

        // Ten bytes: base 0, command 2, the year written from index 2, then month, day, weekday,
        // hour, minute and second at indexes 4 to 9.
        byte[] connectCommand = new byte[10];
        connectCommand[0] = (byte) Constants.COMMAND_LESS;
        connectCommand[1] = (byte) Constants.COMMAND_LESS_WORLD_TIME;
        // 时间年月日时分秒转换成字节
        Calendar _c = Calendar.getInstance();//获得系统时间
        _c.setTime(new Date());//设置与当前系统时间相同的时间
        int _year = (_c.get(Calendar.YEAR));
        int _month = _c.get(Calendar.MONTH);
        int _day = (_c.get(Calendar.DATE));
        int _h = _c.get(Calendar.HOUR_OF_DAY);
        // Calendar.MONTH counts from 0, so only connectType 1 sends 1 to 12; it also adds 8 to the
        // hour with no wrap, e.g. 20:00 is sent as 28, while sendTimeSync passes 0 and sends both
        // unchanged.
        if (connectType==1){
            _month+=1;
            _h=_h+8;
        }
        int _mm = (_c.get(Calendar.MINUTE));
        int _s = (_c.get(Calendar.SECOND));
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so this gives 0 to 6 with Sunday as
        // 0.
        int week = _c.get(Calendar.DAY_OF_WEEK) - 1;
        byte[] _year_bcd = ByteUtils.intToBytes(_year);
        byte _month_bcd =ByteUtils.intToByte(_month);
        byte _day_bcd = ByteUtils.intToByte(_day);
        byte _h_bcd = ByteUtils.intToByte(_h);
        byte _mm_bcd = ByteUtils.intToByte(_mm);
        byte _s_bcd = ByteUtils.intToByte(_s);
        byte _week_bcd = ByteUtils.intToByte(week);
        byte[] time_date = new byte[]{_month_bcd, _day_bcd, _week_bcd, _h_bcd, _mm_bcd, _s_bcd};
        ByteUtils.copyBytes(connectCommand, _year_bcd, 2);
        ByteUtils.copyBytes(connectCommand, time_date, 4);
        intent.putExtra("data", connectCommand);
        mainActivity.sendBroadcast(intent);
    }

    public static void sendStringData(Context mainActivity,String mac){
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        // An empty mac sends a packet with no bytes at all, not even base and command.
        if (StringUtils2.isEmpty(mac)){
            byte[] connectCommand = new byte[]{};
            intent.putExtra("data", connectCommand);
        }else{
            byte[] mactonumber = ByteUtils.stringToBytes(mac);
            byte[] connectCommand = new byte[mactonumber.length+2];
            connectCommand[0] = (byte) Constants.COMMAND_LESS;
            connectCommand[1] = (byte) Constants.COMMAND_LESS_RESPONSE_PHONE;
            ByteUtils.copyBytes(connectCommand, mactonumber, 2);
            intent.putExtra("data", connectCommand);
        }
        mainActivity.sendBroadcast(intent);
    }
    //笔控制指令
    public static void sendFlag(Context mainActivity,boolean isshowdot) {
        byte[] connectCommand = new byte[4];
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        connectCommand[0] = (byte) Constants.COMMAND_LESS;
        connectCommand[1] = (byte) Constants.COMMAND_LESS_PENCONTROL;
        // Payload is the byte 10 followed by 1 when isshowdot is true and 0 otherwise, so the
        // packet is {0, 25, 10, 1 or 0}.
        connectCommand[2] = 10;
        if (isshowdot){
            connectCommand[3] = 1;
        }else{
            connectCommand[3] = 0;
        }
        intent.putExtra("data", connectCommand);
        mainActivity.sendBroadcast(intent);
    }


    public static byte[] buildConnectCommand(int command) {
        byte[] connectCommand = new byte[]{};
        // Returns {0, 23}, the connect command with an empty payload.
        connectCommand = buildPacket(0, Constants.COMMAND_LESS_CONNECT, connectCommand);
        return connectCommand;
    }
    public static byte[] buildPacket(int base, int command, byte[] data) {
        // The byte casts keep only the low 8 bits, so a base or command of 300 is written as 44; a
        // null data array throws NullPointerException here.
        byte[] packet = new byte[data.length + 2];
        packet[0] = (byte) base;
        packet[1] = (byte) command;
        ByteUtils.copyBytes(packet, data, 2);
        return packet;
    }

}
