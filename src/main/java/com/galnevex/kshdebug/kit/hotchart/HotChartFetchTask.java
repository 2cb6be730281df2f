/*
 * Loads hot chart statistics for a set of track ids off the main thread and stores them in
 * HotChartManager's static state. doInBackground posts a JSON query, groups the returned records
 * by date and sums page views per track, setting HotChartManager.currentData. onPostExecute then
 * merges the per-date lists into chartCache under the type id and calls the shared listener. Any
 * failure, from HTTP status to parsing, becomes a null result, which the listener sees as
 * onLoadFailed.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmpointtrace.model.HotViewData;
import com.ximalaya.ting.android.xmpointtrace.model.TrackPvUv;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class HotChartFetchTask extends AsyncTask<Void, Void, Map<String, List<TrackPvUv>>> {

    final String startDate;
    final Set metaIds;
    /**
     * Used only as the chartCache key and as the page id of the new HotChartData; the request body
     * takes its typeId from the trace config instead.
     */
    final int typeId;
    final String endDate;

    HotChartFetchTask(Set metaIds, String endDate, String startDate, int typeId) {
        this.metaIds = metaIds;
        this.endDate = endDate;
        this.startDate = startDate;
        this.typeId = typeId;
    }

    @Override
    protected Map<String, List<TrackPvUv>> doInBackground(Void... params) {
        InputStream inputStream = null;
        try {
            Map<String, Object> reqBody = new HashMap<>();
            reqBody.put("metaIds", metaIds);
            // A null date is left out of the body.
            if (endDate != null) {
                reqBody.put("endDate", endDate);
            }
            if (startDate != null) {
                reqBody.put("startDate", startDate);
            }
            reqBody.put("typeId", XMTraceApi.getInstance().getTraceConfig().getTypeId());
            reqBody.put("os", "android");
            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, new Gson().toJson(reqBody));
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            Request.Builder requestBuilder = new Request.Builder()
                    .post(requestBody)
                    .url(HotChartManager.getApiUrl());
            Response response = client.newCall(requestBuilder.build()).execute();
            // A non-200 reply is turned into an EOFException so it lands in the catch below and
            // yields null.
            if (response.code() != 200 || !response.isSuccessful()) {
                throw new EOFException();
            }
            inputStream = response.body().byteStream();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len = 0;
            // Reads the whole body into memory in 8 KB chunks before parsing.
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            byte[] data = outStream.toByteArray();
            inputStream.close();
            // already closed, so the finally block leaves it alone
            inputStream = null;
            String respString = new String(data, "utf-8");
            HotViewData hotViewData = new Gson().fromJson(respString,
                    HotViewData.class);
            // The JSON carries its own status; any value other than 200 gives null even after a
            // 200 HTTP reply.
            if (hotViewData.status != 200) {
                return null;
            }
            Map<String, List<TrackPvUv>> respData = new HashMap<>();
            int maxPv = 0;
            Map<String, HotChartManager.TrackTotal> trackTotals = new HashMap<>(50);
            // Each record is filed under its date and added to its track's running pv total. E.g.
            // track 7 with pv 3 on one day and 5 on another gets pvTotal 8, and maxPv becomes 8
            // unless another track sums higher.
            for (TrackPvUv trackPvUv : hotViewData.pvUvs) {
                List<TrackPvUv> item = respData.get(trackPvUv.date);
                if (item == null) {
                    item = new ArrayList<>();
                    respData.put(trackPvUv.date, item);
                }
                item.add(trackPvUv);
                HotChartManager.TrackTotal trackTotal = trackTotals.get("" + trackPvUv.metaId);
                if (trackTotal == null) {
                    trackTotal = new HotChartManager.TrackTotal();
                    trackTotal.metaId = trackPvUv.metaId;
                    trackTotal.pvTotal += trackPvUv.pv;
                    trackTotals.put("" + trackPvUv.metaId, trackTotal);
                } else {
                    trackTotal.pvTotal += trackPvUv.pv;
                }
                if (trackTotal.pvTotal > maxPv) {
                    maxPv = trackTotal.pvTotal;
                }
            }
            // currentData is replaced only when at least one record came back, so an empty reply
            // keeps the previous totals.
            if (trackTotals.size() > 0) {
                HotChartManager.HotChartData currentData = new HotChartManager.HotChartData(typeId, startDate, endDate);
                currentData.setTrackTotals(trackTotals);
                currentData.setMaxPv(maxPv);
                HotChartManager.currentData = currentData;
            }
            return respData;
        } catch (EOFException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onPostExecute(Map<String, List<TrackPvUv>> stringListMap) {
        // Runs on the main thread after doInBackground; a null result only reports failure and
        // leaves chartCache as it was.
        if (stringListMap == null) {
            if (HotChartManager.listener != null) {
                HotChartManager.listener.onLoadFailed();
            }
            return;
        }
        Map<String, List<TrackPvUv>> existCache = HotChartManager.chartCache.get("" + typeId);
        // Dates already cached for this type id are overwritten entry by entry and other cached
        // dates stay; with no cache entry yet, the result map itself is stored.
        if (existCache != null) {
            for (Map.Entry<String, List<TrackPvUv>> entry : stringListMap.entrySet()) {
                existCache.put(entry.getKey(), entry.getValue());
            }
        } else {
            HotChartManager.chartCache.put("" + typeId, stringListMap);
        }
        if (HotChartManager.listener != null) {
            HotChartManager.listener.onDataLoaded();
        }
    }
}
