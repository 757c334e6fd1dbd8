/*
 * Records pen packets to a file and replays a recorded file through the page, stroke and realtime
 * dispatchers. openFile opens a file for appending and turns recording on, writeRecord then
 * appends one framed record per packet, and closeFile ends recording and returns the path.
 * readStoreFile does not use that state and walks a file record by record. Each record is a length
 * byte, a packet-kind byte, a six-byte mac, the payload and trailing time bytes. The length byte
 * counts the mac, the payload and six for the time bytes.
 */
package com.dalrilor.bpen.storage;

import android.content.Context;

import com.dalrilor.bpen.callback.StoreDataCallback;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.DebugLog;
import com.dalrilor.bpen.common.StringUtils2;
import com.dalrilor.bpen.pointbuffer.PageAssembler;
import com.dalrilor.bpen.pointbuffer.RealtimeDispatcher;
import com.dalrilor.bpen.pointbuffer.StrokeDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * save data to file or read file
 */
public class DataStore {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    static DataStore mInstance;
    /**
     * openFile sets this before the stream is opened, and a successful closeFile clears it.
     * writeRecord writes only while it is true and a stream exists.
     */
    boolean recording = false;

    public static DataStore getInstance() {
        if (mInstance == null) {
            mInstance = new DataStore();
        }
        return mInstance;
    }


    /**
     * 读取文件
     */
    public int readStoreFile(Context context, String filePath, StoreDataCallback callback) {
        if (!StringUtils2.isContextValid(context)) {
            return -1;
        }
        File file1 = new File(filePath);
        if (!file1.exists()) {
            return -2;
        }


        try (FileInputStream fileInputStream = new FileInputStream(file1.getAbsolutePath())) {
            // These buffers are reused for every record, and one dispatcher of each kind serves
            // all records of the file.
            byte[] tmpBuffer = new byte[2];
            byte[] byteData = new byte[255];
            byte[] mac = new byte[6];
            PageAssembler pageAssembler = new PageAssembler(callback);
            RealtimeDispatcher realtimeDispatcher = new RealtimeDispatcher(callback);
            StrokeDispatcher strokeDispatcher = new StrokeDispatcher(callback);

            // each record: length, packet kind, 6-byte mac, payload
            while (fileInputStream.read(tmpBuffer, 0, 2) != -1) {
                DebugLog.logBytes(tmpBuffer, "storedecode length ");
                // The length byte must be 6..80; as a signed byte, any value above 127 reads
                // negative and is also rejected. It includes the six mac bytes, so tmpBuffer[0] -
                // 6 more bytes follow the mac.
                if (tmpBuffer[0] > 80 || tmpBuffer[0] < 6) {
                    return -5;
                }
                if (fileInputStream.read(mac, 0, 6) == -1) {
                    return -5;
                }
                if (fileInputStream.read(byteData, 0, tmpBuffer[0] - 6) == -1) {
                    return -5;
                }
                byte[] data;

                // Kind 1 passes all tmpBuffer[0] - 6 bytes after the mac to decodePacket; kind 2,
                // below, passes six fewer.
                if (tmpBuffer[1] == 1) {
                    data = ByteUtils.decodePacket(mac, byteData, tmpBuffer[0] - 6);
                    if (data == null || data.length < 1) {
                        return -5;
                    }
                    // first decoded byte selects the handler
                    int id = (data[0]);
                    // Code 0 goes to onUpDown when the second byte is 1 and to onOnOff when it is
                    // 32. Codes 1 and 2 add a page or stroke, and 6 to 9 add a typed page or
                    // stroke with type 0 or 1. Any other code is skipped.
                    if (id == 0) {
                        // A one-byte packet gets -1, which matches neither case.
                        int cmd = data.length > 1 ? data[1] : -1;
                        if(cmd == 1){
                            realtimeDispatcher.onUpDown(mac, data);
                        } else if(cmd == 32){
                            realtimeDispatcher.onOnOff(mac, data);
                        }
                    } else if (id == 1) {
                        pageAssembler.addPage(mac, data);
                    } else if (id == 2) {
                        // A FileNotFoundException from a stroke handler is printed and reading
                        // continues with the next record.
                        try {
                            DebugLog.logPacket(data);
                            strokeDispatcher.addStroke(mac, data);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (id == 6) {
                        DebugLog.logPacket(data);
                        pageAssembler.addTypedPage(mac, data, 0);
                    } else if (id == 7) {
                        DebugLog.logPacket(data);
                        pageAssembler.addTypedPage(mac, data, 1);
                    } else if (id == 8) {
                        try {
                            DebugLog.logPacket(data);
                            strokeDispatcher.addTypedStroke(mac, data, 0);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (id == 9) {
                        try {
                            DebugLog.logPacket(data);
                            strokeDispatcher.addTypedStroke(mac, data, 1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (tmpBuffer[1] == 2) {
                    DebugLog.logBytes(mac,"storedecode length = " + tmpBuffer[0] + "  mac = ");
                    DebugLog.logBytes(byteData,"storedecode data ");
                    // A length below 12 would leave a negative payload length once the six
                    // trailing time bytes are dropped. E.g. length 32 decodes 32 - 12 = 20 bytes.
                    if (tmpBuffer[0] < 12) {
                        return -5;
                    }
                    data = ByteUtils.decodePacket(mac, byteData ,tmpBuffer[0] - 6 - 6);
                    if (data == null || data.length < 1) {
                        return -5;
                    }
                    DebugLog.logBytes(data,"storedecode ");
                    int id = (data[0]);
                    if (id == 0) {
                        int cmd = data.length > 1 ? data[1] : -1;
                        if(cmd == 1){
                            realtimeDispatcher.onUpDown(mac, data);
                        } else if(cmd == 32){
                            realtimeDispatcher.onOnOff(mac, data);
                        }
                    } else if (id == 1) {
                        pageAssembler.addPage(mac, data);
                    } else if (id == 2) {
                        try {
                            DebugLog.logPacket(data);
                            strokeDispatcher.addStroke(mac, data);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (id == 6) {
                        DebugLog.logPacket(data);
                        pageAssembler.addTypedPage(mac, data, 0);
                    } else if (id == 7) {
                        DebugLog.logPacket(data);
                        pageAssembler.addTypedPage(mac, data, 1);
                    } else if (id == 8) {
                        try {
                            DebugLog.logPacket(data);
                            strokeDispatcher.addTypedStroke(mac, data, 0);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (id == 9) {
                        try {
                            DebugLog.logPacket(data);
                            strokeDispatcher.addTypedStroke(mac, data, 1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached at end of file, and also after an IOException is printed.
        return 1;
    }



    /**
     * Absolute path of the open file, returned by closeFile. It is empty before any successful
     * openFile and after a successful close.
     */
    String filePath = "";
    FileOutputStream fileOutputStream = null;


    /* 创建文件，以供数据保存
     *
     * @param filePath 文件路径
     * @param fileName 文件名称，需携带后缀,eg filename.ext
     */
    public int openFile(Context context, String filePath, String fileName) {
        if (!StringUtils2.isContextValid(context)) {
            return -1;
        }
        File file = new File(filePath);
        File file1 = null;
        // When the directory was missing, the file is new, so a false result from createNewFile is
        // treated as a failure.
        if (!file.exists()) {
            file.mkdirs();
            file1 = new File(file.getAbsolutePath() + "/" + fileName);
            try {
                if (!file1.createNewFile()) {
                    return -3;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -3;
            }
        } else {
            file1 = new File(file.getAbsolutePath() + "/" + fileName);
            try {
                if (!file1.exists()) {
                    if (!file1.createNewFile()) {
                        return -3;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -3;
            }
        }
        recording = true;
        try {
            this.fileOutputStream = new FileOutputStream(file1.getAbsolutePath(), true);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -4;
        }
        this.filePath = file1.getAbsolutePath();
        return 1;

    }

    /**
     * Closes the stream and returns the path it was writing; with no stream it returns filePath as
     * it stands. If close throws, the error is printed and recording and the path keep their
     * values.
     */
    public String closeFile() {
        if (this.fileOutputStream != null) {
            String return_value = this.filePath;
            try {
                this.fileOutputStream.close();
                recording = false;
                this.filePath = "";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return return_value;
        }
        return this.filePath;
    }


    /**
     * 保存的文件格式
     *
     * @param data   数据
     * @param mac    机器mac地址
     * @param packet 数据包类型，GTS
     */
    public void writeRecord(byte[] data, String mac, int packet) {
        if (recording) {
            if (fileOutputStream != null) {
                byte[] macByte = ByteUtils.hexToBytes(mac.replaceAll(":", ""));
                // Layout is [0] length, [1] packet kind, [2..7] mac, then data, then time bytes.
                // E.g. 20 data bytes make a 34-byte record whose length byte is 32.
                byte[] newByte = new byte[data.length + 6 + 2 + 6];
                long currentTimestamp = System.currentTimeMillis();

                byte[] currentTimestampBuffer = ByteUtils.timeToBytes(currentTimestamp);

                // The length leaves out the two header bytes and is cast to a byte. readStoreFile
                // accepts only 6 to 80 here, which bounds replayable data at 68 bytes.
                newByte[0] = (byte) (data.length + 6 + 6);
                newByte[1] = (byte) packet;
                System.arraycopy(macByte, 0, newByte, 2, macByte.length);
                System.arraycopy(data, 0, newByte, 6 + 2, data.length);
                System.arraycopy(currentTimestampBuffer, 0, newByte, data.length + 6 + 2, currentTimestampBuffer.length);

                try {
                    // Each record is flushed right after writing. A write error is logged and not
                    // retried.
                    fileOutputStream.write(newByte);
                    fileOutputStream.flush();
                } catch (IOException e) {
                    DebugLog.log("saveData ","saveData error " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }


}
