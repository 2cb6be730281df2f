/*
 * Reads an in-app code out of the clipboard text and writes plain text to the clipboard.
 * readClipText takes the first clip item and passes its text to extractXmCode, which URL-decodes
 * it through extractHashContent and keeps the part between the first and last '#'. The result is
 * accepted only if it starts with "Xm" and is at most MAX_TEXT_LENGTH characters long. After a
 * code is found the clipboard can be cleared, so the same code is not read twice. Clipboard reads
 * and writes sit in try blocks that only log failures.
 */
package com.ximalaya.ting.android.host.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.AnyThread;

import com.ximalaya.ting.android.xmutil.SystemServiceManager;

import java.net.URLDecoder;

/**
 * 描述：读取剪切板工具类 <br/>
 */
public class ClipboardUtil {
    // 剪切板最大读取32个字符
    public final static int MAX_TEXT_LENGTH = 32;


    /**
     * 读取可能存在的小密符内容 - 线程安全
     */
    @AnyThread
    private static String readClipText(Context context, boolean autoClearClip){
        if (context == null) {
            return null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) SystemServiceManager.getCachedService(context,Context.CLIPBOARD_SERVICE);

        ClipData clipData = null;
        // A failure from getPrimaryClip is only logged; clipData stays null and the check below
        // returns null.
        try {
            if (clipboardManager != null) {
                clipData = clipboardManager.getPrimaryClip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String clipText = null;
        try {
            // Only the first item is examined; null means there is no clipboard text at all.
            if (clipboardManager == null || clipData == null || clipData.getItemAt(0) == null
                    || clipData.getItemAt(0).getText() == null
                    || TextUtils.isEmpty(clipData.getItemAt(0).getText().toString())) {
                return null;
            }

            clipText = extractXmCode(clipData.getItemAt(0).getText().toString());
            if (!TextUtils.isEmpty(clipText)) {// 有小密符、读取内容
                if (autoClearClip) {// 防止重复读取、清空剪切板
                    // The clipboard is cleared only when a code was found, so text without a code
                    // is left in place.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
                }
                return clipText;
            } else {
                // An empty string, unlike null, tells the caller that text was present but held no
                // code.
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, returning whatever code was extracted before it, or
        // null.
        return clipText;
    }

    /**
     * 读取剪切板中指定位置的文本
     */
    public static String getClipItemText(Context context, int index){
        String result = null;

        try {
            if (context == null) {
                return result;
            }
            ClipboardManager clipboardManager = (ClipboardManager) SystemServiceManager.getCachedService(context,Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Negative or too-large indexes give null instead of throwing.
                if (clipData != null && clipData.getItemCount() > index && index >= 0) {
                    ClipData.Item item = clipData.getItemAt(index);
                    if (item != null && !TextUtils.isEmpty(item.getText())){
                        result = String.valueOf(item.getText());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提取小密符
     */
    public static String extractXmCode(String input){
        if(TextUtils.isEmpty(input)){
            return null;
        }

        String content = extractHashContent(input);
        // Example: "share #Xm12ab# now" yields "Xm12ab"; a 33-character result starting with "Xm"
        // yields null.
        if(content.startsWith("Xm")
                && content.length() <= MAX_TEXT_LENGTH){
            return content;
        }else {
            return null;
        }
    }

    /**
     * @param autoClearClip 读取后是否自动清空剪切板，防止下次重复读取
     */
    public static String getClipText(Context context, boolean autoClearClip) {
        return readClipText(context, autoClearClip);
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String text){
        if(context == null || text == null)return;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) SystemServiceManager.getCachedService(context,Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText("AppClip", text);
                clipboardManager.setPrimaryClip(clipData);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从一段文字中提取第一个#号与最后一个#号之间的内容
     */
    private static String extractHashContent(String text){
        String decodeText = "";
        if(TextUtils.isEmpty(text)){
            return decodeText;
        }
        try {
            // A malformed escape such as a lone '%' makes decode throw; decodeText then stays
            // empty, so the raw text is returned below.
            decodeText = URLDecoder.decode(text, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 仅截取#号包裹的内容
        if(decodeText.contains("#")){
            int first = decodeText.indexOf("#");
            int last = decodeText.lastIndexOf("#");
            String content = "";
            // At least two '#' are needed: "#ab#cd#" gives "ab#cd" and "x#y" gives an empty
            // string.
            if(first >= 0 && first != last){
                content = decodeText.substring(first+1, last).trim();
                return content;
            }else {
                return "";
            }
        }
        // Without any '#', the original text is returned undecoded, so "Xm12" on its own still
        // passes extractXmCode.
        return text;
    }
}
