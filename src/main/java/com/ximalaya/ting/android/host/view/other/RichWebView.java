/*
 * A WebView from com.tencent.smtt.sdk that renders an HTML fragment behind a generated head and
 * style block. It replaces the text-selection menu with its own titles and reports image taps,
 * selected text and content-height changes to listeners. loadContent configures settings, installs
 * JsBridge as JsInterface and loads the page; scripts run through evaluateScript call back into
 * that bridge. onTouch detects taps and runs evalImageClick, and startActionMode passes each mode
 * through setupActionMenu. onDraw watches content height and signals ContentChangeHandler, and
 * destroy tears everything down through releaseWebView.
 */
package com.ximalaya.ting.android.host.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RichWebView extends WebView implements View.OnTouchListener {

	/**
	 * Appended after the content, so it runs once the images exist. Every img with a data-preview
	 * attribute gets that value as its src.
	 */
	private final String previewScript = "\n"//JS预览处理
            + "<script type=\"text/javascript\">\n" 
            + "  var x =document.getElementsByTagName(\"img\");\n"
            + "  for (var i = 0; i < x.length; i++) {\n"
            + "  \tif(x[i].getAttribute(\"data-preview\") != null) {\n"
            + "  \t\tx[i].setAttribute(\"src\" ,x[i].getAttribute(\"data-preview\"));\n"
            + "  \t}\n"
            + "  }\n"
            + "</script>\n";

    /**
     * Installed only by loadContent, not by the constructors.
     */
    private WebViewClient webViewClient = new RichWebViewClient(this);

    private ActionMode actionMode;
    /**
     * Titles that replace the selection menu's items in setupActionMenu, in list order. It is
     * empty by default, so the menu is cleared and left empty until setActionList or
     * initActionMenu supplies titles.
     */
    private List<String> actionList = new ArrayList<String>();
    private ActionSelectListener actionSelectListener;
    IOnImageClickListener imageClickListener;
    URLClickListener urlClickListener;
    IOnPageFinishedListener pageFinishedListener;
    /**
     * Touch-down position in density-independent units, compared with the touch-up position in
     * onTouch.
     */
    private float downX;
    private float downY;
    private static final String JS_INTERFACE_NAME = "JsInterface";

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    private final static int MSG_CONTENT_CHANGED = 1;
    /**
     * Last height seen by onDraw. Since it starts at 0, the first draw with any content sends one
     * change message.
     */
    private int contentHeight = 0;
    IContentChangeListener contentChangeListener = null;

    private Handler handler = new ContentChangeHandler(this);

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static descriptors once per class load. Each is used to create a join point for
     * LogAspect when an exception is printed.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RichWebView.java", RichWebView.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 217);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 229);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 430);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 642);
    }

	/**
	 * Loads a blank page first so the old content is replaced, then drops the selection mode, the
	 * bridge and JavaScript, and detaches the view from its parent. destroy calls this before the
	 * base destroy.
	 */
	private void releaseWebView(){
		loadUrl("about:blank");
		finishActionMode();
		removeJavascriptInterface(JS_INTERFACE_NAME);//移除接口
		if (getSettings() != null) {
			getSettings().setJavaScriptEnabled(false);
		}
		if(getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
	}

	public static interface URLClickListener{
    	boolean urlClick(String url);
    }
    public static interface ActionSelectListener{
        public void onClick(String title, String result);
    }

    public static interface IOnImageClickListener {
        void onClick(List<ImageViewer.ImageUrl> imageItems, int clickIndex);
    }

    public static interface IOnPageFinishedListener{
        void onFinished();
    }

    public static interface IContentChangeListener {
        void onContentChange();
    }

    /**
     * Clears the field after finishing, so a later call from onPause, hideActionMode or
     * releaseWebView does nothing.
     */
    final void finishActionMode() {
        if(actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void destroy() {
        releaseWebView();
        super.destroy();
    }

    public void hideActionMode() {
        finishActionMode();
    }

    /**
     * Sets a single copy action handled by ClipboardCopyListener and enables built-in zoom without
     * on-screen controls. loadContent turns built-in zoom controls off, so whichever of the two
     * runs last decides that setting.
     */
    public void initActionMenu(){
        List<String> actions = new ArrayList<String>();
        actions.add("复制");
        setActionList(actions);

		getSettings().setBuiltInZoomControls(true);
		getSettings().setDisplayZoomControls(false);

		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
        setActionSelectListener(new ClipboardCopyListener(this));
    }

    public RichWebView(Context context) {
        super(context);
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        // Compares against the cached height on every draw. For example, going from 0 to 1200
        // sends MSG_CONTENT_CHANGED once and caches 1200, so later draws at 1200 send nothing.
        if(getContentHeight() != contentHeight) {
            handler.sendEmptyMessage(MSG_CONTENT_CHANGED);
            contentHeight = getContentHeight();
            XmLogger2.log("mark123123", "contentChange height=" + getContentHeight());
        }
    }

	public void onPause() {
		super.onPause();
		hideActionMode();
	}

    /**
     * Always returns false so the WebView still handles the touch itself. A tap is only looked for
     * while an image listener is set.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if(imageClickListener == null) return false;
        // Dividing by density turns view pixels into dp, which are the coordinates later given to
        // elementFromPoint.
        float scale = getResources().getDisplayMetrics().density;
        float x = event.getX() / scale;
        float y = event.getY() / scale;

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        }

        if(event.getAction() == MotionEvent.ACTION_UP) {
            float dx = Math.abs(x - downX);
            float dy = Math.abs(y - downY);
            // A tap is a down and up within 10/density dp on each axis. At density 3, down at
            // 300,600 px is 100,200 dp and up at 309,603 px is 103,201 dp. Then dx 3 and dy 1 are
            // both under about 3.33, so the image script runs.
            if(dx < (10.0 / scale) && dy < (10.0 / scale)) {
                evalImageClick(x, y);
            }
        }
        
        return false;
    }

    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        this.actionSelectListener = actionSelectListener;
    }

    public void setOnContentChangeListener(IContentChangeListener listener) {
        contentChangeListener = listener;
    }

    public void setOnImageClickListener(IOnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setOnPageFinishedListener(IOnPageFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    /**
     * Any failure from the base view is reported to CrashReport and swallowed instead of
     * propagating.
     */
    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void setURLClickListener(URLClickListener listener){
    	urlClickListener = listener;
    }
    
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The mode goes through setupActionMenu, which also stores it for finishActionMode.
        ActionMode result = super.startActionMode(callback);
        result = setupActionMenu(result);
        return result;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode result;
        try {
            // If the base call throws, the error is logged and a null mode is passed on, which
            // clears the stored mode and is returned.
            result = super.startActionMode(callback, type);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, e);
            try {
                // The LogAspect hook sits in finally so it runs even if printing fails; the same
                // pattern is used for every caught error here.
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
            result = null;
        }
        result = setupActionMenu(result);
        return result;
    }

    public void loadContent(String content, StyleConfig styleConfig) {
    	// Without a Looper on the calling thread, nothing is configured or loaded.
    	if (Looper.myLooper() == null) {
    		return;
    	}
        setWebViewClient(webViewClient);
        WebSettings setting = getSettings();
        if (setting != null) {
            setting.setJavaScriptEnabled(true);
            setting.setSupportZoom(false);
            setting.setBuiltInZoomControls(false);
            setting.setUseWideViewPort(true);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            setting.setLoadWithOverviewMode(true);
            setting.setDomStorageEnabled(true);
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            setting.setAppCacheEnabled(false);
            // Only for SDK versions above 17; any failure of this call is ignored so the rest of
            // setup continues.
            if (Build.VERSION.SDK_INT > 17) {
                try {
                	setting.setMediaPlaybackRequiresUserGesture(false);
                } catch (Throwable throwable) {
                }
            }
            try {
                // Scripts from evalImageClick and evalSelectedText reach this bridge through the
                // name JsInterface.
                addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
            } catch (Throwable e) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }

        setOnTouchListener(this);
        StyleConfig config = styleConfig;
        // A null config falls back to StyleConfig defaults, so buildHtmlPage always gets one from
        // here.
        if(config == null){
            config = new StyleConfig();
        }

        try {
            // The page is the generated head, then the caller's markup, then previewScript, loaded
            // with a null base URL. A load failure is only logged.
            loadDataWithBaseURL(null, buildHtmlPage(config) + content + previewScript, "text/html", "utf-8", null);
        } catch (Throwable e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
        setFocusable(false);

        // Removes these three interface names after every load; a failure is logged and not
        // rethrown.
        removeUnsafeJsInterfaces();
	}

    private void removeUnsafeJsInterfaces() {
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
    }

	/**
	 * Turns config into the head block, giving body the font size, color, line height, padding and
	 * margin in px. The color is fixed up in place, so the caller's config changes too; for
	 * example "333" becomes "#333". A null config yields an empty string.
	 */
	private String buildHtmlPage(StyleConfig config) {
        String style = "";
        if(config == null) {
            return "";
        }
	    if (config != null) {
	        if (!config.color.startsWith("#")) {
	            config.color = "#" + config.color;
	        }
	        style = "font-size : "+ config.fontSize + "px;color :" + config.color + ";line-height : " + config.lineHeight + "px;"
	                + "padding-top:" + config.paddingTop + "px;padding-right:" + config.paddingRight + "px;"
	                + "padding-bottom:" + config.paddingBottom + "px;padding-left:" + config.paddingLeft + "px;"
	                + "margin-top:" + config.marginTop + "px;margin-right:" + config.marginRight + "px;"
	                + "margin-bottom:" + config.marginBottom + "px;margin-left:" + config.marginLeft + "px;";
	    }

	    // #rich_album_header takes the negated body side margins so it reaches the page edges.
	    // With marginLeft 20 the rule reads margin-left: -20px.
	    return "    <head>\n" 
                + "        <style type=\"text/css\">\n"
                + "*{text-align:justify;text-justify:distribute-all-lines;}\n"
                + "            body { " + style + " word-wrap : break-word }\n" 
                + "            p { margin: 0px; }\n" 
                + "            img { margin: 10px 0px; max-width: 100%;}\n"
                + "            .xbtn { margin: 5px 15px; }\n"
                + "            body\n"
                + "            {\n"
                + "                -webkit-touch-callout:none ;\n"
                + "            }\n"
                + "#rich_album_header {\n"
                + "\tmargin-left: -"+ config.marginLeft +"px;\n"
                + "\tmargin-right: -"+ config.marginRight +"px;"
                + "\tbackground-color: #f3f4f5;\n"
                + "\theight: 9px;\n"
                + "}\n"
                + ".rich_album_wrapper{\n"
    			+ "\ttext-align: center;\n"
    			+ "\tpadding:20px 15px; \n"
    			+ "}\n"
    			+ ".rich_album_tit-con{\n"
    			+ "\tdisplay: inline-block;\n"
    			+ "\tposition: relative;\n"
    			+ "\tpadding: 0 30px;\n"
    			+ "\ttext-align: center;\n"
    			+ "}\n"
    			+ ".rich_album_title{\n"
    			+ "\tfont-size: 16px;"
                + "\n"
    			+ "color: #000;font-weight:bold;"
                + "\tposition: relative;\n"
    			+ "\tpadding:5px 20px;\n"
    			+ "\tbackground-color: #fff; \n"
    			+ "\ttext-align: center;\n"
    			+ "}\n"
    			+ ".rich_album_tit-con:before{\n"
    			+ "\tposition: absolute;\n"
    			+ "\ttop:50%;\n"
    			+ "\tleft: 0;\n"
    			+ "\tright: 0;\n"
    			+ "\tcontent:'';\n"
    			+ "\theight: 1px;\n"
    			+ "\tmargin:0 auto;\n"
    			+ "\tbackground-color: #B3B3B3;\n"
    			+ "}"
    			+"#rich_album_bottom {\n" +
                "\theight: 10px;\n" +
                "\tbackground-color: #0000;\n" +
                "}" + "        </style>\n" 
		            + "        <meta charset=\"UTF-8\">\n"
		            + "            <title>preview</title>\n"
		            + "            <meta name=\"viewport\" content=\"initial-scale=1.0,user-scalable=no,maximum-scale=1,width=device-width\">"
		            +"</head>";
	}


    /**
     * Replaces the mode's menu with one item per actionList title and gives each item a
     * RichWebViewMenuClickListener. A null mode is stored as is, so finishActionMode then does
     * nothing.
     */
    private ActionMode setupActionMenu(ActionMode actionMode) {
        if (actionMode == null) {
            this.actionMode = actionMode;
            return actionMode;
        }
        Menu actionMenu = actionMode.getMenu();
        this.actionMode = actionMode;

        actionMenu.clear();

        for (int i = 0; i < actionList.size(); i++) {
            actionMenu.add(actionList.get(i));
        }

        for (int i = 0; i < actionMenu.size(); i++) {
            actionMenu.getItem(i).setOnMenuItemClickListener(new RichWebViewMenuClickListener(this));
        }

        this.actionMode = actionMode;
        return actionMode;
    }

    /**
     * KitKat and later run the script through evaluateJavascript with no result callback; older
     * versions load it as a javascript: URL.
     */
    @SuppressLint("NewApi")
    private void evaluateScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript("javascript:" + script,null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /**
     * The script finds the element at the tap and stops if it has no src. Otherwise it lists every
     * img in page order, taking data-large or else src, plus data-origin. It records the tapped
     * img's position, or -1 if the element is not among them, and sends the JSON list and index to
     * JsBridge.click.
     */
    private void evalImageClick(float x, float y) {
        evaluateScript(
                "(function(touchX, touchY) {\n" +
                        "    var imgs = [];\n" +
                        "    var obj=document.elementFromPoint(touchX, touchY);\n" +
                        "    if(obj.src == null) {\n" +
                        "        return;\n" +
                        "    }\n" +
                        "    var x =document.getElementsByTagName('img');\n"+
                        "    var index = -1;\n" +
                        "    for (var i = 0; i < x.length; i++) {\n"+
                        "        if(x[i] == obj) {\n" +
                        "            index = i;\n" +
                        "        }\n" +
                        "\n" +
                        "        var imageUrl= {};\n" +
                        "        if(x[i].getAttribute('data-large') != null) {\n" +
                        "            imageUrl['data-large'] = x[i].getAttribute('data-large');\n" +
                        "        } else {\n" +
                        "            imageUrl['data-large'] = x[i].getAttribute('src');\n" +
                        "        }\n" +
                        "\n" +
                        "        imageUrl['data-origin'] = x[i].getAttribute('data-origin');\n" +
                        "\n" +
                        "        imgs.push(imageUrl);\n" +
                        "     }\n"+
                        "    JsInterface.click(JSON.stringify(imgs), index);\n" +
                        "})(" + x + "," + y + ");");
    }

    /**
     * Forwards to evalSelectedText.
     */
    static void access$8000(RichWebView view, String title) {
        view.evalSelectedText(title);
    }
    
    /**
     * Reads the current selection through whichever of three selection APIs exists and passes it
     * with title to JsBridge.callback. title is written into the script as a double-quoted string
     * literal, and txt stays undefined if no API is found.
     */
    void evalSelectedText(String title) {
        evaluateScript("(function getSelectedText() {"
                + "var txt;"
                + "var title = \""+title+"\";"
        	   + "if (window.getSelection) {"
        	   + "txt = window.getSelection().toString();" 
        	   + "} else if (window.document.getSelection) {" 
        	   + "txt = window.document.getSelection().toString();"
        	   + "} else if (window.document.selection) {" 
        	   + "txt = window.document.selection.createRange().text;" 
        	   + "}" 
        	   + "JsInterface.callback(txt,title);" 
        	   + "})()");
    }
    /**
     * Style values for buildHtmlPage; the numbers become CSS px, and color may omit the leading #.
     */
    public static class StyleConfig{
    	public int fontSize = 16;
    	public String color = "#333";
    	public int lineHeight = 30;
    	public int marginRight = 20;
    	public int marginLeft = 20;
    	public int marginBottom = 0;
    	public int marginTop = 0;
    	public int paddingRight = 0;
    	public int paddingLeft = 0;
    	public int paddingBottom = 0;
    	public int paddingTop = 0;
    }
    /**
     * Methods the loaded page can call through the JsInterface name.
     */
    class JsBridge {

        @JavascriptInterface
        public void resize(final float height) {
            // Only logs the reported height; nothing else uses it.
            XmLogger2.log("mark123123", "value = " + height);
        }

        @JavascriptInterface
        public void callback(String result,String title) {
	    	// Calls the listener directly on the thread the bridge call arrives on; nothing is
	    	// posted.
	    	if (actionSelectListener != null) {
	    		actionSelectListener.onClick(title,result);
	    	}
	    }

        @JavascriptInterface
        public void click(final String jsonText, final int index) {
            // Empty JSON is dropped. Otherwise the work is posted to the main looper, where
            // ImageClickRunnable handles the list and index.
            if(TextUtils.isEmpty(jsonText)) {
                return;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ImageClickRunnable(this, jsonText, index));
        }
    }

}
