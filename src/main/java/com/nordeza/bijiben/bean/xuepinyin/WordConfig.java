/*
 * Turns a speech-evaluation JSON result into display lists: per-word SentenceCode rows,
 * phone-level WordCode lists framed by slash markers, StressCode stress tokens, real-time entries
 * and an HTML-colored title string. The public parsers each start from the object under "result",
 * mostly its "details" array. Several of them pass raw phone codes through the table from
 * getMapJSONObject and fall back to the raw code when no symbol comes back. getWordsPhoneList
 * calls getWordsStressList and splices its marks into the phone list by index, which only works
 * because both lists open with the same "/ " marker. Marker scores such as -1, 10, 70, 90 and 120
 * are set here rather than read from the JSON.
 */
package com.nordeza.bijiben.bean.xuepinyin;

import android.util.Log;

import com.nordeza.common.utils.JSONUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordConfig {


    /**
     * Colors the "char" text of the first details entry one character at a time. Character i takes
     * its format from the first phone whose phid equals i+1: score -1 gives white, any other score
     * below 60 gives red, 60 to 85 gives white and above 85 gives green. A character with no
     * matching phone is white. For example, "cat" with phone {phid:2, score:50} gives white c, red
     * a and white t. Without "result", or without "phone" in the first entry, the result is an
     * empty string.
     */
    public static String getTitleText(JSONObject json_result) {

        StringBuilder titleText = new StringBuilder();
        if (json_result.has("result")) {
            JSONArray jsonArray_details = JSONUtils.getJsonArray(JSONUtils.getJsonObject(json_result, "result"), "details");
            JSONObject jsonObject = JSONUtils.getJsonObject(jsonArray_details, 0);
            if (jsonObject != null && jsonObject.has("phone")) {
                String str = JSONUtils.getString(jsonObject, "char");
                JSONArray jsonArray_phone = JSONUtils.getJsonArray(jsonObject, "phone");
                int phoneLength = jsonArray_phone.length();
                for (int i = 0; i < str.length(); i++) {
                    String charVolue = String.valueOf(str.charAt(i));
                    boolean is = false;
                    for (int j = 0; j < phoneLength; j++) {//循环遍历些单词有多少个字母
                        JSONObject mJsonObjct = JSONUtils.getJsonObject(jsonArray_phone, j);
                        int phid = JSONUtils.getInt(mJsonObjct, "phid");
                        int score = JSONUtils.getInt(mJsonObjct, "score");
                        // phid is 1-based, so phid 1 belongs to character index 0; the break below
                        // makes the first matching phone win.
                        if (i != phid - 1) {
                            continue;
                        } else {
                            is = true;
                        }

                        if (score == -1) {
                            charVolue = String.format(ColorConfig.mWhiteFormat, charVolue);
                        } else if (score < 60) {
                            charVolue = String.format(ColorConfig.mRedFormat, charVolue);
                        } else if (score <= 85) {
                            charVolue = String.format(ColorConfig.mWhiteFormat, charVolue);
                        } else {
                            charVolue = String.format(ColorConfig.mGreenFormat, charVolue);
                        }
                        break;
                    }
                    if (!is) {
                        charVolue = String.format(ColorConfig.mWhiteFormat, charVolue);
                    }

                    titleText.append(charVolue);
                }
            }
        }
        return titleText.toString();
    }

    //将音标的信息转化为list
    public static List<SentenceCode> getSentenceBaseList(JSONObject json_result) throws JSONException {
        // Produces one SentenceCode per details entry: charStr is the entry's "char" plus a space,
        // score is its integer score, and wordCodes is built from its "phone" array. An entry
        // without "phone" still yields a row, with an empty wordCodes list.
        List<SentenceCode> itemA = new ArrayList<>();

        JSONObject mJSONObject = getMapJSONObject();
        if (json_result != null && json_result.has("result")) {

            JSONObject detailsObject = JSONUtils.getJsonObject(json_result, "result");
            if (detailsObject.has("details")) {
                JSONArray jsonArray_details = JSONUtils.getJsonArray(detailsObject, "details");
                for (int k = 0; k < jsonArray_details.length(); k++) {
                    List<WordCode> items = new ArrayList<>();
                    JSONObject detailsObject2 = JSONUtils.getJsonObject(jsonArray_details, k);
                    // This is the same element as detailsObject2, fetched with org.json's
                    // getJSONObject, which throws JSONException when the element is not an object;
                    // that is where the method's throws clause comes from.
                    JSONObject detailsObject3 = jsonArray_details.getJSONObject(k);
                    if (detailsObject2.has("phone")) {
                        items.clear();
                        JSONArray jsonArray_phone = JSONUtils.getJsonArray(detailsObject2, "phone");
                        for (int i = 0; i < jsonArray_phone.length(); i++) {
                            JSONObject map_obj = JSONUtils.getJsonObject(jsonArray_phone, i);
                            WordCode wordCode = new WordCode();
                            String charText = JSONUtils.getString(map_obj, "char");//获取char的文本
                            wordCode.setCharText(charText);
                            String mapText = JSONUtils.getString(mJSONObject, charText);//找到对应的音标，eg：ah 对应的就是 ʌ
                            // This overwrites the raw code set just above, so charText and text
                            // both hold the mapped symbol, or the raw code when the lookup gives
                            // null.
                            wordCode.setCharText(mapText != null ? mapText : charText);
                            wordCode.setText(mapText != null ? mapText : charText);
                            wordCode.setScore(JSONUtils.getDouble(map_obj, "score"));
                            items.add(wordCode);
                        }
                    }


                    SentenceCode baseListEntity = new SentenceCode();
                    baseListEntity.wordCodes = items;
                    baseListEntity.charStr = JSONUtils.getString(detailsObject3, "char") + " ";
                    baseListEntity.score = JSONUtils.getInt(detailsObject3, "score");
                    itemA.add(baseListEntity);
                }
            }
        }
        Log.w("ffffff", "itemA: " + itemA);

        return itemA;
    }

    //获取一个单词的音标
    public static List<WordCode> getWordsPhoneList(JSONObject json_result) {
        // Builds one word's phonetic line from the first details entry: "/ ", each phone mapped to
        // its symbol with its score, " /", and then the stress marks from getWordsStressList
        // spliced in. The list stays empty when the map table is null, "result" is absent, or the
        // first entry has no "phone".
        List<WordCode> wordCodes = new ArrayList<>();
        JSONObject mJSONObject_map = getMapJSONObject();
        if (mJSONObject_map != null && json_result.has("result")) {
            JSONObject jsonObject_result = JSONUtils.getJsonObject(json_result, "result");
            JSONArray jsonArray_details = JSONUtils.getJsonArray(jsonObject_result, "details");
            JSONObject jsonObject = JSONUtils.getJsonObject(jsonArray_details, 0);
            if (jsonObject != null && jsonObject.has("phone")) {
                JSONArray jsonArray_phone = JSONUtils.getJsonArray(jsonObject, "phone");
                // Score -1 and index 0 line this marker up with the "/ " that getWordsStressList
                // puts first, which keeps the index-based merge below aligned.
                WordCode slash = new WordCode();
                slash.setCharText("/ ");
                slash.setScore(-1);
                wordCodes.add(slash);
                for (int i = 0; i < jsonArray_phone.length(); i++) {
                    JSONObject map_obj = JSONUtils.getJsonObject(jsonArray_phone, i);
                    WordCode item = new WordCode();
                    String charText = JSONUtils.getString(map_obj, "char");
                    String mapText = JSONUtils.getString(mJSONObject_map, charText);//找到对应的音标，eg：ah 对应的就是 ʌ
                    // The item is added before its fields are set; the list holds the reference,
                    // so the values set next still show up.
                    wordCodes.add(item);
                    item.setCharText(mapText != null ? mapText : charText);
                    item.setText(mapText != null ? mapText : charText);
                    item.setScore(JSONUtils.getDouble(map_obj, "score"));

                }

                WordCode last = new WordCode();
                last.setCharText(" /");
                last.setScore(-1);
                wordCodes.add(last);

                // The merge walks the stress list by index. Wherever wordCodes holds different
                // text at the same index, the stress token is inserted there and later phones
                // shift right to match. Example: phones k, ae, t give [/ , k, æ, t,  /], and one
                // stressed syllable "k_ae_t" gives [/ , ', k, æ, t,  /]. At i=1 "k" differs from
                // "'", so "'" is inserted, and every later index then agrees.
                List<StressCode> stressCodes = getWordsStressList(json_result);
                for (int i = 0; i < stressCodes.size(); i++) {

                    StressCode stressCode = stressCodes.get(i);
                    // Here item is the element at index i before any insertion, and it is read
                    // again after the insert below.
                    WordCode item = wordCodes.get(i);
                    if (!item.getCharText().equals(stressCode.getCharText())) {

                        WordCode newItem = new WordCode();
                        newItem.setCharText(stressCode.getCharText());
                        // A stress score of exactly 1 gives 90 and anything else gives 10; a " · "
                        // separator (stress score -1) is then raised to 70.
                        newItem.setScore(stressCode.getScore() == 1 ? 90 : 10);
                        if (" · ".equals(stressCode.getCharText())) {
                            newItem.setScore(70);
                        }
                        wordCodes.add(i, newItem);
                        item = wordCodes.get(i);
                    }
                    // getWordsStressList puts a "'" scored 70 before each "g". The merge inserts
                    // that mark at i-1 with score 10, since 70 is not 1, and this line raises it
                    // back to 70. Both lists hold "/ " at i=0, so a "g" turns up here only at i >=
                    // 1.
                    if ("g".equals(item.getCharText())) {
                        wordCodes.get(i - 1).setScore(70);
                    }

                }

            }
        }
        return wordCodes;
    }

    //将音标的重音信息转化为list
    public static List<StressCode> getWordsStressList(JSONObject json_result) {
        // Flattens the first details entry's "stress" array into tokens: "/ ", then for each
        // syllable a "'" when ref is 1 (with the raw JSON score), its "_"-separated codes mapped
        // to symbols (score -1, ref copied), a " · " between syllables, and a closing " /".
        // Example: "b_ih" with ref 1 and "g_ae" with ref 0 give [/ , ', b, ɪ,  · , ', g, æ,  /],
        // where the second "'" comes from the g rule. A JSONException stops the build and returns
        // the tokens collected so far.
        List<StressCode> stressList = new ArrayList<>();
        JSONObject mJSONObject_map = getMapJSONObject();
        if (json_result != null) {
            try {
                if (json_result.has("result")) {

                    JSONObject jsonObject_result = json_result.getJSONObject("result");

                    if (jsonObject_result.has("details")) {

                        JSONArray detailsArray = jsonObject_result.getJSONArray("details");
                        // get(0) throws JSONException on an empty details array, and the catch
                        // below then yields an empty list.
                        JSONObject detailsObject = (JSONObject) detailsArray.get(0);
                        if (detailsObject != null && detailsObject.has("stress")) {
                            JSONArray jsonArray_stress = detailsObject.getJSONArray("stress");
                            if (jsonArray_stress != null) {
                                StressCode slash = new StressCode();
                                slash.setCharText("/ ");
                                slash.setScore(-1);
                                stressList.add(slash);
                                for (int i = 0; i < jsonArray_stress.length(); i++) {

                                    JSONObject map_obj = (JSONObject) jsonArray_stress.get(i);
                                    int ref = map_obj.getInt("ref");

                                    if (ref == 1) {
                                        StressCode item_le = new StressCode();
                                        item_le.setCharText("'");
                                        int score = map_obj.getInt("score");
                                        item_le.setScore(score);
                                        stressList.add(item_le);
                                    }


                                    String[] stressCharArray = map_obj.getString("char").split("_");
                                    for (int j = 0; j < stressCharArray.length; j++) {
                                        StressCode item = new StressCode();
                                        item.setScore(-1);
                                        item.setRef(ref);
                                        // org.json's get throws JSONException for a code missing
                                        // from the table, which ends the whole build through the
                                        // catch.
                                        item.setCharText((String) mJSONObject_map.get(stressCharArray[j]));
                                        // The code "g" maps to "g" and gets its own "'" scored 70
                                        // just before it; getWordsPhoneList depends on this
                                        // pairing.
                                        if ("g".equals(mJSONObject_map.get(stressCharArray[j]))) {
                                            StressCode item_lee = new StressCode();
                                            item_lee.setCharText("'");
                                            item_lee.setScore(70);
                                            stressList.add(item_lee);
                                        }
                                        stressList.add(item);
                                    }
                                    // Separators go only between syllables, so a one-syllable word
                                    // has none.
                                    if (i + 1 != jsonArray_stress.length()) {
                                        StressCode item_lee = new StressCode();
                                        item_lee.setCharText(" · ");
                                        item_lee.setScore(-1);
                                        stressList.add(item_lee);
                                    }
                                }
                                StressCode item_l = new StressCode();
                                item_l.setCharText(" /");
                                item_l.setScore(-1);
                                stressList.add(item_l);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stressList;
    }

    /**
     * 获取实时分析
     *
     * @param json_result 评测结果
     * @return 实时分析列表
     */
    public static List<SentenceRealTimeEntity> getSentenceRealTimeList(JSONObject json_result) {
        // Each realtime_details entry becomes one entity, in array order, holding its "char" plus
        // a space and its dp_type. The list is empty when the input is null or lacks "result" or
        // "realtime_details".
        List<SentenceRealTimeEntity> itemA = new ArrayList<>();
        if (json_result != null && json_result.has("result")) {

            JSONObject detailsObject = JSONUtils.getJsonObject(json_result, "result");
            if (detailsObject.has("realtime_details")) {
                JSONArray jsonArray_details = JSONUtils.getJsonArray(detailsObject, "realtime_details");
                for (int k = 0, j = jsonArray_details.length(); k < j; k++) {
                    JSONObject mJsonObject = JSONUtils.getJsonObject(jsonArray_details, k);
                    SentenceRealTimeEntity baseListEntity = new SentenceRealTimeEntity();
                    baseListEntity.charStr = JSONUtils.getString(mJsonObject, "char") + " ";
                    baseListEntity.dp_type = JSONUtils.getInt(mJsonObject, "dp_type");
                    itemA.add(baseListEntity);
                }
            }
        }
        return itemA;
    }

    /**
     * @param json_result 将音标的信息转化为list
     */
    public static List<SentenceCode> getCnSentenceList(JSONObject json_result) {
        // Takes each word's text from "chn_char"; everything else is shared with getEnSentenceList
        // through getSentenceList.
        return getSentenceList(json_result, "chn_char");
    }

    /**
     * @param json_result 将音标的信息转化为list
     */
    public static List<SentenceCode> getEnSentenceList(JSONObject json_result) {
        return getSentenceList(json_result, "char");
    }

    /**
     * The charStr argument names the JSON key for the word text. For words "a" and "b", where "b"
     * has is_pause 1 and toneref and tonescore are both 1, the result is [a , b , ... ,  ↗ ] with
     * the arrow scored 90. Fields set after the add still show up, because the list holds the row
     * by reference.
     */
    private static List<SentenceCode> getSentenceList(JSONObject json_result, String charStr) {
        List<SentenceCode> itemA = new ArrayList<>();
        if (json_result != null && json_result.has("result")) {
            JSONObject detailsObject = JSONUtils.getJsonObject(json_result, "result");
            if (detailsObject.has("details")) {
                JSONArray details_array = JSONUtils.getJsonArray(detailsObject, "details");//获取句子
                for (int i = 0; i < details_array.length(); i++) {

                    JSONObject mJsonObject = JSONUtils.getJsonObject(details_array, i);
                    SentenceCode baseListEntity = new SentenceCode();
                    baseListEntity.charStr = JSONUtils.getString(mJsonObject, charStr) + " ";
                    baseListEntity.score = JSONUtils.getInt(mJsonObject, "score");
                    int dpType = JSONUtils.getInt(mJsonObject, "dp_type");

                    itemA.add(baseListEntity);

                    // A dp_type of 2 replaces the read score with 120, and dp_type itself is not
                    // stored on the row.
                    baseListEntity.score = dpType == 2 ? 120 : baseListEntity.score;

                    baseListEntity.isPause = JSONUtils.getInt(mJsonObject, "is_pause");// 获取停顿属性
                    // The pause row goes directly after its word, so on the last word it comes
                    // before the arrow row.
                    if (baseListEntity.isPause == 1) {
                        SentenceCode mSentenceCode = new SentenceCode();
                        mSentenceCode.charStr = "... ";
                        mSentenceCode.score = 10;
                        itemA.add(mSentenceCode);
                    }

                    baseListEntity.toneref = JSONUtils.getInt(mJsonObject, "toneref");//是否需要升降调  0 1
                    baseListEntity.tonescore = JSONUtils.getInt(mJsonObject, "tonescore");
                    // Only the last entry gets the intonation row: "↗" when toneref is 1 and "↘"
                    // otherwise, scored 90 when tonescore equals toneref and 10 when it does not.
                    if ((details_array.length() - 1) == i) {
                        SentenceCode mSentenceCode = new SentenceCode();
                        mSentenceCode.charStr = " " + (baseListEntity.toneref == 1 ? "↗" : "↘") + " ";
                        mSentenceCode.score = baseListEntity.tonescore == baseListEntity.toneref ? 90 : 10;
                        itemA.add(mSentenceCode);
                    }

                    baseListEntity.liaisonscore = JSONUtils.getInt(mJsonObject, "liaisonscore");

                }

            }
        }
        return itemA;
    }

    /**
     * Gives each raw stress token from getStressList the score of the first equal phone from
     * getPhoneList, then replaces table codes with symbols. Matching runs on raw codes, before
     * mapping. Example: stress [/ , ', k, ae, t,  /] with phones k=80, ae=50, t=90 gives k 80, ae
     * 50 (shown as æ) and t 90, while markers with no equal phone keep their own scores.
     */
    private static List<WordCode> getStressWordCodeList(JSONArray jsonArray_stress, JSONArray jsonArray_phone) throws JSONException {

        List<WordCode> stressList = getStressList(jsonArray_stress);
        List<WordCode> phoneList = getPhoneList(jsonArray_phone);
        JSONObject mJSONObject = getMapJSONObject();


        int l = 0;
        for (int i = 0; i < stressList.size(); i++) {

            for (int j = l; j < phoneList.size(); j++) {
                if (stressList.get(i).getCharText().equals(phoneList.get(j).getCharText())) {
                    stressList.get(i).setScore(phoneList.get(j).getScore());
                    // l stays on the matched index, not past it, so the next token may match the
                    // same phone. The search only moves forward, so a token whose equal phone lies
                    // earlier keeps score 0.
                    l = j;
                    break;
                }
            }

        }

        for (int i = 0; i < stressList.size(); i++) {
            Log.e("-----stressList-----", "" + i + "-------" + stressList.get(i).getCharText() + "-------" + stressList.get(i).getScore());
        }

        for (int i = 0; i < phoneList.size(); i++) {
            Log.d("-----phoneList-----", "" + i + "-------" + phoneList.get(i).getCharText() + "-------" + phoneList.get(i).getScore());
        }

        for (int i = 0; i < stressList.size(); i++) {

            String charText = stressList.get(i).getCharText();
            // has() guards the lookup because org.json's getString throws for a missing key;
            // markers such as "/ " and "'" are not table keys, so they stay unchanged.
            if (mJSONObject.has(charText)) {
                charText = mJSONObject.getString(charText);
                if (charText != null) {
                    stressList.get(i).setCharText(charText);
                }
            }
        }
        return stressList;
    }

    //将音标的重音信息转化为list
    private static List<WordCode> getStressList(JSONArray jsonArray_stress) throws JSONException {

        // Builds the raw token list for getStressWordCodeList: "/ " (-1), then per syllable a "'"
        // when ref is 1 (90 if the syllable score is 1, else 10) and each "_"-separated code
        // unmapped with score 0, then " /" (-1). Unlike getWordsStressList it adds no " · "
        // separators and no extra mark before "g", and a syllable without "ref" gets no mark.
        List<WordCode> stressList = new ArrayList<>();

        WordCode slash = new WordCode();
        slash.setCharText("/ ");
        slash.setScore(-1);

        stressList.add(slash);
        for (int i = 0; i < jsonArray_stress.length(); i++) {

            JSONObject map_obj = jsonArray_stress.getJSONObject(i);

            if (map_obj.has("ref")) {
                if (map_obj.getInt("ref") == 1) {
                    WordCode item_le = new WordCode();
                    item_le.setCharText("'");
                    int score = map_obj.getInt("score");
                    if (score == 1) {
                        item_le.setScore(90);
                    } else {
                        item_le.setScore(10);
                    }
                    stressList.add(item_le);
                }
            }

            String[] stressCharArray = map_obj.getString("char").split("_");
            for (int j = 0; j < stressCharArray.length; j++) {
                WordCode item = new WordCode();
                item.setCharText(stressCharArray[j] + "");
                item.setScore(0);
                stressList.add(item);
            }
        }

        WordCode item_l = new WordCode();
        item_l.setCharText(" /");
        item_l.setScore(-1);

        stressList.add(item_l);

        return stressList;
    }

    //将音标的信息转化为list
    private static List<WordCode> getPhoneList(JSONArray json_phone) throws JSONException {

        // Copies each phone's raw "char" code and score. A null array gives an empty list, and a
        // missing "char" or "score" throws JSONException to the caller.
        List<WordCode> phoneList = new ArrayList<>();

        if (json_phone == null) {
            return phoneList;
        }

        for (int i = 0; i < json_phone.length(); i++) {

            JSONObject map_obj = (JSONObject) json_phone.get(i);

            WordCode item = new WordCode();
            item.setCharText(map_obj.getString("char"));
            item.setScore(map_obj.getDouble("score"));
            phoneList.add(item);
        }
        return phoneList;
    }

    //音标映射表转化为JSONObject
    public static JSONObject getMapJSONObject() {

        // Builds a new lookup from phone codes to display symbols on each call. Gson serializes
        // the LinkedHashMap and the string is parsed back into a JSONObject for org.json and
        // JSONUtils lookups; if parsing fails the result is null, which getWordsPhoneList checks
        // for. Some keys contain a space, and several codes share one symbol, so a symbol does not
        // identify a single code.
        Map<String, String> map_text = new LinkedHashMap<>();
        try {
            map_text.put("ih", "ɪ");
            map_text.put("ax", "\u04d9");
            map_text.put("oo", "ɒ");
            map_text.put("aa", "ɒ");
            map_text.put("uh", "ʊ");
            map_text.put("ah", "ʌ");
            map_text.put("eh", "e");
            map_text.put("ae", "æ");
            map_text.put("iy", "i:");
            map_text.put("er", "ɜ:");
            map_text.put("axr", "ɝ:");
            map_text.put("ao", "ɔ:");
            map_text.put("ao r", "ɔr");
            map_text.put("uw", "u:");
            map_text.put("y uw", "ju:");
            map_text.put("aa r", "ɑr");
            map_text.put("ey", "eɪ");
            map_text.put("ay", "aɪ");
            map_text.put("oy", "ɔɪ");
            map_text.put("aw", "aʊ");
            map_text.put("ow", "\u04d9\u028a");
            map_text.put("ir", "ɪə");
            map_text.put("ih r", "ɪə");
            map_text.put("ar", "eə");
            map_text.put("eh r", "eə");
            map_text.put("ur", "ʊə");
            map_text.put("uh r", "ʊə");
            map_text.put("p", "p");
            map_text.put("k", "k");
            map_text.put("m", "m");
            map_text.put("s", "s");
            map_text.put("f", "f");
            map_text.put("sh", "ʃ");
            map_text.put("ts", "ts");
            map_text.put("b", "b");
            map_text.put("g", "g");
            map_text.put("n", "n");
            map_text.put("z", "z");
            map_text.put("v", "v");
            map_text.put("zh", "ʒ");
            map_text.put("dz", "dz");
            map_text.put("t", "t");
            map_text.put("l", "l");
            map_text.put("ng", "ŋ");
            map_text.put("th", "θ");
            map_text.put("w", "w");
            map_text.put("ch", "tʃ");
            map_text.put("tr", "tr");
            map_text.put("d", "d");
            map_text.put("r", "r");
            map_text.put("hh", "h");
            map_text.put("dh", "ð");
            map_text.put("y", "j");
            map_text.put("jh", "dʒ");
            map_text.put("dr", "dr");

            String json_text = new Gson().toJson(map_text);

            return new JSONObject(json_text);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


}
