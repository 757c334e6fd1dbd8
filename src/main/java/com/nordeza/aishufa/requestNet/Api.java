/*
 * Static, mutable values that screens set and read directly, with no locking and no persistence,
 * so they reset when the process restarts.
 */
package com.nordeza.aishufa.requestNet;

import com.nordeza.aishufa.request.ReqPage1Word;
import com.nordeza.common.support.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The calligraphy module's shared state: the one-word practice's records and character, the
 * character cell's size, the pen's auto connect, and the pages it links to.
 */
public class Api {
    /** Side of a character cell in pixels (9.41 mm at densityDpi). */
    public static int wordMM;
    public static int densityDpi;
    /** The records of the character practised in the one-word practice, and its id. */
    public static List<ReqPage1Word.Data.RecordBean> recordBeanList = new ArrayList<>();
    public static int oneWordSum;
    public static int wordid;
    public static boolean isSync;
    /** The one-word screen is open for the pen's points. */
    public static boolean isOne;
    public static boolean isDraw;
    public static boolean isBIJI;
    /**
     * Auto connect starts enabled.
     */
    public static boolean isZidongConnect = true;
    public static String PAY_URL = "https://www.nordeza.example/p-account/pay";
    /**
     * Copied once when Api is first loaded, so later changes in Constants are not seen here.
     */
    public static String REGISUSERPAGE = Constants.Companion.getREGISUSERPAGE();
    public static String REGISUSERPAGE1 = Constants.Companion.getREGISUSERPAGE1();
}
