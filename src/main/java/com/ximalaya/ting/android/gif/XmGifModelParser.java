/*
 * Turns JSON text from the GIF service into model objects: parseHotGifList builds a paged GIF list
 * and parseRecommendWords builds a keyword list, each passing every array entry to a private item
 * parser. Unparsable top-level JSON makes a public method return null, while an entry that fails
 * to parse is skipped and the rest are kept. Each caught JSONException is printed and then
 * reported to the remote log aspect through a static part prepared once in the static initializer.
 */
package com.ximalaya.ting.android.gif;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.gif.model.GifRecommendKeyWordImpl;
import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.gif.model.XmGifListImpl;
import com.ximalaya.ting.android.gif.model.XmGifModelImpl;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XmGifModelParser {

    /**
     * Expects an object whose data array holds keyword objects. A missing data array yields an
     * empty list, not null; only unparsable text returns null.
     */
    public static List<IGifRecommendKeyWord> parseRecommendWords(String json) {

        if (ConstantsOpenSdk.isDebug) {
            Log.d("xm_conch", "parseShineRecommendWord  list :" + json);
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            List<IGifRecommendKeyWord> gifList = new ArrayList<>();
            JSONArray list = jsonObject.optJSONArray("data");
            if (list != null) {
                int len = list.length();

                for (int i = 0; i < len; i++) {
                    // optString turns an object element into its JSON text, which parseKeyword
                    // parses again; empty or missing entries are skipped.
                    String item = list.optString(i);
                    if (!TextUtils.isEmpty(item)) {
                        IGifRecommendKeyWord gif = parseKeyword(item);
                        if (gif != null) {
                            gifList.add(gif);
                        }
                    }
                }
            }

            if (ConstantsOpenSdk.isDebug) {
                Log.d("xm_conch", "parse gif list :" + gifList);
            }

            return gifList;
        } catch (JSONException e) {
            // The static part describes the printStackTrace call, and the exception is passed as
            // that call's target so the log aspect can record it.
            JoinPoint joinPoint = Factory.makeJP(parseRecommendPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                // In finally so the log aspect is notified even if printing throws; the other
                // catch blocks follow the same pattern.
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }

        return null;

    }

    /**
     * Requires both the origin and thumb objects: getJSONObject throws when either is missing, so
     * the entry is dropped rather than returned without a size or thumbnail. Missing scalar fields
     * fall back to 0 or an empty string.
     */
    private static XmGifModelImpl parseGif(String json) {
        try {
            XmGifModelImpl gif = new XmGifModelImpl();

            JSONObject itemJson = new JSONObject(json);

            gif.setGifId(itemJson.optLong("id"));

            JSONObject originJson = itemJson.getJSONObject("origin");

            gif.setGif(originJson.optString("gif"));
            gif.setWebP(originJson.optString("webp"));
            gif.setHeight(originJson.optInt("h"));
            gif.setWidth(originJson.optInt("w"));

            JSONObject thumbJson = itemJson.getJSONObject("thumb");

            // The thumbnail reuses the model type but gets no id; only its URLs and size are set.
            XmGifModelImpl thumbGif = new XmGifModelImpl();
            thumbGif.setGif(thumbJson.optString("gif"));
            thumbGif.setWebP(thumbJson.optString("webp"));
            thumbGif.setHeight(thumbJson.optInt("h"));
            thumbGif.setWidth(thumbJson.optInt("w"));

            gif.setThumb(thumbGif);

            return gif;
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(parseGifPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }

        return null;
    }

    /**
     * Missing fields do not fail here: name defaults to an empty string and weight to 0, so null
     * comes only from text that is not a JSON object.
     */
    private static IGifRecommendKeyWord parseKeyword(String json) {
        try {
            GifRecommendKeyWordImpl word = new GifRecommendKeyWordImpl();

            JSONObject itemJson = new JSONObject(json);

            word.word = itemJson.optString("name");
            word.weight = itemJson.optInt("weight");

            return word;
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(parseKeywordPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
        return null;
    }

    /**
     * Reads paging numbers from pagination and GIF entries from data; either block may be absent,
     * leaving the counts unset or the list empty.
     */
    public static XmGifListImpl parseHotGifList(String json) {
        if (ConstantsOpenSdk.isDebug) {
            Log.d("xm_conch", "third hot gif list :" + json);
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            XmGifListImpl xmGifList = new XmGifListImpl();

            JSONObject pagination = jsonObject.optJSONObject("pagination");

            if (pagination != null) {
                xmGifList.count = pagination.optInt("count");
                xmGifList.totalCount = pagination.optInt("totalCount");
                xmGifList.totalPage = pagination.optInt("totalPage");
                xmGifList.offset = pagination.optInt("offset");
            }

            // Entries rejected by parseGif are left out, so the list can be shorter than the data
            // array or the reported count.
            JSONArray list = jsonObject.optJSONArray("data");
            if (list != null) {
                int len = list.length();

                for (int i = 0; i < len; i++) {
                    String item = list.optString(i);
                    if (!TextUtils.isEmpty(item)) {
                        XmGifModelImpl gif = parseGif(item);
                        if (gif != null) {
                            xmGifList.add(gif);
                        }
                    }
                }
            }

            if (ConstantsOpenSdk.isDebug) {
                Log.d("xm_conch", "parse gif list :" + xmGifList);
            }

            return xmGifList;
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(parseHotGifPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }

        // Reached only after a JSONException, so callers must handle null.
        return null;
    }



    static {
        // Runs when the class is first initialized, before any parse method can reach a catch
        // block that needs the static parts.
        XmGifModelParser.initStaticParts();
    }


    /**
     * Builds one static part per catch site; all describe JSONException.printStackTrace and differ
     * only in the last argument, and each goes into the field its catch block reads.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("XmGifModelParser.java", XmGifModelParser.class);
        parseHotGifPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 59);

        parseRecommendPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 91);

        parseGifPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 117);

        parseKeywordPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 130);

    }

    /**
     * These are assigned by the static block above; because the declarations have no initializer,
     * nothing resets them after that block runs.
     */
    private static JoinPoint.StaticPart parseHotGifPoint;
    private static JoinPoint.StaticPart parseRecommendPoint;
    private static JoinPoint.StaticPart parseGifPoint;
    private static JoinPoint.StaticPart parseKeywordPoint;



}
