/*
 * Gathers hardware capabilities for every camera once and exposes them as a keyed map and as
 * summary strings. The private constructor runs obtainCameraInfos when getInstance is first
 * called. On API 21 and later it reads CameraCharacteristics for each id through
 * getCameraInfoNewApi; below 21 it opens each legacy camera through getCameraInfoOldApi, but only
 * when CAMERA permission is granted. The results sit in the shared infos list and cameraCnt, which
 * every accessor reads without refreshing. getCameraAllPiexls is static, does not use that state,
 * and opens the cameras again by itself.
 */
package com.ximalaya.ting.android.xmriskdatacollector.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.ximalaya.ting.android.xmriskdatacollector.util.PermissionUtils;
import com.ximalaya.ting.android.xmriskdatacollector.util.SystemUtils;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Camera {

    private static final String TAG = "Camera";

    /**
     * Keys under which getInfos writes values into the caller's map. The camflatten key is written
     * only below API 21, and the other per-camera keys only on 21 and later.
     */
    private static final String F_CAMERA_CNT = "camcnt";
    private static final String F_CAMERA_LIGHT = "camlight";
    private static final String F_CAMERA_MAX_PIXEL = "campx";
    private static final String F_CAMERA_MAX_ZOOM = "camzoom";
    private static final String F_CAMERA_PERMISSION = "campermi";
    private static final String F_CAMERA_AERANGE = "camaerange";
    private static final String F_CAMERA_MAXAE = "cammaxae";
    private static final String F_CAMERA_MAXAF = "cammaxaf";
    private static final String F_CAMERA_ORI = "camori";
    private static final String F_CAMERA_PHY = "camphy";
    private static final String F_CAMERA_PIXEL = "campa";
    private static final String F_CAMERA_FLATTEN = "camflatten";

    /**
     * Number of cameras the system reports, set in obtainCameraInfos. It can be larger than
     * infos.size() when a camera's data fails to load, or below API 21 when permission is missing
     * and infos stays empty.
     */
    private int cameraCnt;
    /**
     * Filled only by the constructor, with one entry per camera that loaded, in the order the
     * system lists them.
     */
    private List<CameraInfo> infos = new ArrayList<>();

    /**
     * Per-camera record whose -1 and empty-string defaults mean the value was not reported. The
     * new-API path fills zoom, maxPixel, ori, aeRange, maxAe, maxAf, phy and pixel. The old-API
     * path fills only zoom, maxPixel and flatten.
     */
    public static class CameraInfo {
        private String cameraId; //摄像头id

        private int maxPixel = -1; //最大像素
        private float maxZoom = -1; //最大焦距

        private int ori = -1; //方向信息

        /**
         * Exposure compensation range stored as "lower" + "x" + "upper", for example "-12x12".
         */
        private String aeRange = "";
        private int maxAe = -1;
        private int maxAf = -1;
        private String phy = "";
        private String pixel = "";

        /**
         * Ten characters, each '1' or '0', marking which parameter keys the legacy flattened
         * parameter string contains.
         */
        private String flatten = "";

        public String getAeRange() {
            return aeRange;
        }

        public String getCameraId() {
            return cameraId;
        }

        public String getFlatten() {
            return flatten;
        }

        public int getMaxAe() {
            return maxAe;
        }

        public int getMaxAf() {
            return maxAf;
        }

        public int getMaxPixel() {
            return maxPixel;
        }

        public float getMaxZoom() {
            return maxZoom;
        }

        public int getOri() {
            return ori;
        }

        public String getPhy() {
            return phy;
        }

        public String getPixel() {
            return pixel;
        }

        public void setAeRange(String aeRange) {
            this.aeRange = aeRange;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public void setFlatten(String flatten) {
            this.flatten = flatten;
        }

        public void setMaxAe(int maxAe) {
            this.maxAe = maxAe;
        }

        public void setMaxAf(int maxAf) {
            this.maxAf = maxAf;
        }

        public void setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
        }

        public void setMaxZoom(float maxZoom) {
            this.maxZoom = maxZoom;
        }

        public void setOri(int ori) {
            this.ori = ori;
        }

        public void setPhy(String phy) {
            this.phy = phy;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        @Override
        public String toString() {
            return "CameraInfo{" +
                    "cameraId='" + cameraId + '\'' +
                    ", maxPixel=" + maxPixel +
                    ", maxZoom=" + maxZoom +
                    ", ori=" + ori +
                    ", aeRange='" + aeRange + '\'' +
                    ", maxAe=" + maxAe +
                    ", maxAf=" + maxAf +
                    ", phy='" + phy + '\'' +
                    ", pixel='" + pixel + '\'' +
                    ", flatten='" + flatten + '\'' +
                    '}';
        }
    }

    /**
     * Joins every camera's aeRange with commas. Cameras with no range still take a slot, so ranges
     * "-12x12" and "" give "-12x12,", and an empty list gives "".
     */
    public String getAeRegion() {
        StringBuilder sb = new StringBuilder("");
        if (infos.isEmpty()) {
            return sb.toString();
        }

        for (CameraInfo info : infos) {
            sb.append(info.getAeRange());
            sb.append(",");
        }
        // Strips only the trailing separator added by the last loop pass.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

    /**
     * Comma-joined maxPixel values in infos order, with -1 for cameras whose size was not read.
     * For example, 12000000 and 8000000 give "12000000,8000000".
     */
    public String getAllPixels() {
        StringBuilder sb = new StringBuilder("");
        List<Integer> pixels = getPixels();
        for (Integer pixel : pixels) {
            sb.append(pixel);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

    public int getCameraCnt() {
        return cameraCnt;
    }

    /**
     * Joins only non-empty flatten values and falls back to "unkown" when none remain. Since the
     * new-API path never sets flatten, the result on that path is always "unkown".
     */
    public String getCamflatten() {
        StringBuilder sb = new StringBuilder("");
        if (infos.isEmpty()) {
            return sb.append("unkown").toString();
        }

        for (CameraInfo info : infos) {
            if (TextUtils.isEmpty(info.getFlatten())) {
                continue;
            }
            sb.append(info.getFlatten());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        } else {
            sb.append("unkown");
        }
        return sb.toString();
    }

    /**
     * Writes the count, flash and permission flags first so they are present even when no camera
     * data was read. The per-camera lists follow only when infos has entries. An exception stops
     * the filling part way and leaves whatever keys were already put.
     */
    public void getInfos(Map<String, Object> infoMap) {

        try {

            infoMap.put(F_CAMERA_CNT, getCameraCnt());
            infoMap.put(F_CAMERA_LIGHT, hasFlashLight());
            infoMap.put(F_CAMERA_PERMISSION, haveCameraPermission());

            if (infos == null || infos.size() == 0) {
                return;
            }

            int size = infos.size();

            List<Integer> maxPixels = new ArrayList<>(size);
            List<Float> maxZooms = new ArrayList<>(size);
            List<String> aeRanges = new ArrayList<>(size);
            List<Integer> maxAes = new ArrayList<>(size);
            List<Integer> maxAfs = new ArrayList<>(size);
            List<Integer> oris = new ArrayList<>(size);
            List<String> phys = new ArrayList<>(size);
            List<String> pixels = new ArrayList<>(size);
            List<String> flattens = new ArrayList<>(size);

            for (CameraInfo info : infos) {
                maxPixels.add(info.getMaxPixel());
                maxZooms.add(info.getMaxZoom());
                // Uses the same SDK threshold as obtainCameraInfos, so each list holds only fields
                // that path actually filled.
                if (Build.VERSION.SDK_INT >= 21) {
                    aeRanges.add(info.getAeRange());
                    maxAes.add(info.getMaxAe());
                    maxAfs.add(info.getMaxAf());
                    oris.add(info.getOri());
                    phys.add(info.getPhy());
                    pixels.add(info.getPixel());
                } else {
                    flattens.add(info.getFlatten());
                }
            }

            infoMap.put(F_CAMERA_MAX_PIXEL, maxPixels);
            infoMap.put(F_CAMERA_MAX_ZOOM, maxZooms);

            if (Build.VERSION.SDK_INT >= 21) {
                infoMap.put(F_CAMERA_AERANGE, aeRanges);
                infoMap.put(F_CAMERA_MAXAE, maxAes);
                infoMap.put(F_CAMERA_MAXAF, maxAfs);
                infoMap.put(F_CAMERA_ORI, oris);
                infoMap.put(F_CAMERA_PHY, phys);
                infoMap.put(F_CAMERA_PIXEL, pixels);
            } else {
                infoMap.put(F_CAMERA_FLATTEN, flattens);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the largest AE region count by sorting a copy in descending order and taking the
     * head. It returns 0 when there is no camera, and -1 if no camera reported one.
     */
    public int getMaxAe() {
        if (infos.isEmpty()) {
            return 0;
        }

        List<Integer> list = new ArrayList<>();
        for (CameraInfo info : infos) {
            list.add(info.getMaxAe());
        }

        Collections.sort(list, new Comparator<Integer>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });

        return list.get(0);
    }

    /**
     * Same descending-sort approach as getMaxAe, applied to AF region counts.
     */
    public int getMaxAf() {
        if (infos.isEmpty()) {
            return 0;
        }

        List<Integer> list = new ArrayList<>();
        for (CameraInfo info : infos) {
            list.add(info.getMaxAf());
        }

        Collections.sort(list, new Comparator<Integer>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });

        return list.get(0);
    }

    /**
     * Largest maxPixel across cameras. It returns 0 only when infos is empty, and unread cameras
     * contribute -1.
     */
    public Integer getMaxPixel() {

        List<Integer> maxCameraPixel = new ArrayList<>();

        for (CameraInfo info : infos) {
            maxCameraPixel.add(info.getMaxPixel());
        }

        if (maxCameraPixel.isEmpty()) {
            return 0;
        }

        Collections.sort(maxCameraPixel, new Comparator<Integer>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });
        return maxCameraPixel.get(0);

    }

    public Float getMaxZoom() {
        List<Float> maxZooms = new ArrayList<>();

        for (CameraInfo info : infos) {
            maxZooms.add(info.getMaxZoom());
        }

        if (maxZooms.isEmpty()) {
            return 0f;
        }

        // Float.compare with the arguments swapped sorts in descending order, so the head is the
        // largest zoom, for example 8.0 out of [4.0, 8.0].
        Collections.sort(maxZooms, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {
                return Float.compare(o2, o1);
            }
        });
        return maxZooms.get(0);

    }

    /**
     * Reports only the first listed camera's sensor orientation, which is -1 if unread. It returns
     * 0 when there are no cameras.
     */
    public int getOri() {
        if (infos.isEmpty()) {
            return 0;
        }
        return infos.get(0).ori;
    }

    /**
     * Physical sensor size of the first listed camera only, or "" when there is none.
     */
    public String getPhy() {
        if (infos.isEmpty()) {
            return "";
        }
        return infos.get(0).phy;
    }

    /**
     * One maxPixel entry per camera in infos order, so it is empty when infos is empty.
     */
    public List<Integer> getPixels() {
        List<Integer> pixels = new ArrayList<>();

        for (CameraInfo info : infos) {
            pixels.add(info.getMaxPixel());
        }
        return pixels;
    }

    public List<Float> getZooms() {
        List<Float> maxZooms = new ArrayList<>();

        for (CameraInfo info : infos) {
            maxZooms.add(info.getMaxZoom());
        }
        return maxZooms;
    }

    /**
     * 1 if the device declares a camera flash feature, 0 if not, and -1 when the lookup throws.
     */
    public int hasFlashLight() {
        try {
            return SystemUtils.getApplication().getPackageManager().
                    hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 1 if this package holds CAMERA permission, 0 if not, and -1 when the check throws.
     */
    public int haveCameraPermission() {
        try {
            return SystemUtils.getApplication().getPackageManager().
                    checkPermission(Manifest.permission.CAMERA, SystemUtils.getApplication().getPackageName())
                    == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * IOD holder class.
     */
    private static class SingletonHolder {
        /**
         * Created during the holder's class initialization, which runs on the first getInstance
         * call; the JVM serializes that initialization across threads.
         */
        private static final Camera INSTANCE = new Camera();
    }

    /**
     * Catches Throwable so a failure leaves the instance with whatever was collected, rather than
     * making holder initialization, and therefore every getInstance call, fail.
     */
    private Camera() {
        try {
            obtainCameraInfos();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Camera getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Writes each size as "WxH," and keeps the trailing comma, for example "1920x1080,1280x720,".
     * When several cameras' strings are concatenated, they stay comma-separated.
     */
    public static String cameraSizeToSting(Iterable<android.hardware.Camera.Size> sizes) {
        StringBuilder sb = new StringBuilder();
        for (android.hardware.Camera.Size value : sizes) {
            sb.append(value.width);
            sb.append('x');
            sb.append(value.height);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Returns "unkown" without CAMERA permission. Otherwise it opens each legacy camera in turn
     * and appends its video sizes. An exception from open or getParameters is not caught here and
     * reaches the caller.
     */
    public static String getCameraAllPiexls() {
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            return "unkown";
        }

        StringBuilder sizes = new StringBuilder("");
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); ++i) {
            android.hardware.Camera.getCameraInfo(i, cameraInfo);
            android.hardware.Camera camera = android.hardware.Camera.open(i);
            try {
                android.hardware.Camera.Parameters parameters = camera.getParameters();
                List<android.hardware.Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
                // Falls back to preview sizes when the camera reports no separate video sizes (a
                // null list).
                if (videoSizes == null) {
                    videoSizes = parameters.getSupportedPreviewSizes();
                }
                sizes.append(cameraSizeToSting(videoSizes));
            } finally {
                // Releases each camera before the next one is opened, even when reading its
                // parameters fails.
                camera.release();
            }
        }
        return sizes.toString();
    }

    /**
     * Opens the legacy camera by index and fills zoom, maxPixel and flatten. Any exception is
     * printed and leaves the remaining fields at their defaults.
     */
    private void getCameraInfoOldApi(int cameraId, CameraInfo cameraInfo) {

        try {
            android.hardware.Camera camera = android.hardware.Camera.open(cameraId);
            android.hardware.Camera.Parameters parameters = camera.getParameters();

            if (parameters.isZoomSupported()) {
                List<Integer> zoomRatios = parameters.getZoomRatios();
                // Legacy zoom ratios are in hundredths and listed in ascending order, so the last
                // entry is the largest, for example 400 becomes 4.0f.
                int maxZoom = zoomRatios.get(zoomRatios.size() - 1); //最大的焦距
                cameraInfo.setMaxZoom(maxZoom * 1.0f / 100);
            }

            List<android.hardware.Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();

            if (supportedPictureSizes != null && supportedPictureSizes.size() > 0) {
                // Sorts by area in descending order so index 0 is the largest picture size, for
                // example 4000x3000 giving 12000000.
                Collections.sort(supportedPictureSizes, new Comparator<android.hardware.Camera.Size>() {
                    @Override
                    public int compare(android.hardware.Camera.Size o1, android.hardware.Camera.Size o2) {
                        return o2.width * o2.height - o1.width * o1.height;
                    }
                });

                cameraInfo.setMaxPixel(supportedPictureSizes.get(0).width * supportedPictureSizes.get(0).height);
            }

            String flatten = parameters.flatten();

            // Each term tests one key in the flattened parameter string, in a fixed order. A
            // camera lacking only "capture-mode-values" gives "1011111111".
            cameraInfo.setFlatten("" + (flatten.contains("iso-values") ? 1 : 0)
                    + (flatten.contains("capture-mode-values") ? 1 : 0)
                    + (flatten.contains("picture-filter-mode-values") ? 1 : 0)
                    + (flatten.contains("rotation") ? 1 : 0)
                    + (flatten.contains("focus-distances") ? 1 : 0)
                    + (flatten.contains("max-num-focus-areas") ? 1 : 0)
                    + (flatten.contains("scene-mode-values") ? 1 : 0)
                    + (flatten.contains("zoom-supported") ? 1 : 0)
                    + (flatten.contains("max-zoom") ? 1 : 0)
                    + (flatten.contains("zoom-ratios") ? 1 : 0)
            );

            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads static characteristics without opening the camera. Each field is set only when the key
     * returns non-null, otherwise its default is kept.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void getCameraInfoNewApi(CameraCharacteristics cameraCharacteristics, CameraInfo cameraInfo) {
        Float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom != null) {
            cameraInfo.setMaxZoom(maxZoom);
        }

        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (streamConfigurationMap != null) {
            Size[] sizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
            if (sizes.length > 0) {
                // Arrays.asList is backed by the array, so sorting the list reorders sizes itself
                // and sizes[0] is the largest JPEG size by area.
                Collections.sort(Arrays.asList(sizes), new Comparator<Size>() {
                    @SuppressLint("NewApi")
                    @Override
                    public int compare(Size o1, Size o2) {
                        return o2.getWidth() * o2.getHeight() - o1.getWidth() * o1.getHeight();
                    }
                });
                cameraInfo.setMaxPixel(sizes[0].getWidth() * sizes[0].getHeight());
            }

        }

        Integer integer = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (integer != null) {
            cameraInfo.setOri(integer);
        }


        // A range such as lower -12 and upper 12 is stored as "-12x12".
        Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range != null) {
            Integer lower = range.getLower();
            Integer upper = range.getUpper();
            cameraInfo.setAeRange(lower + "x" + upper);
        }

        Integer regions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (regions != null) {
            cameraInfo.setMaxAe(regions);
        }

        Integer faregions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (faregions != null) {
            cameraInfo.setMaxAf(faregions);
        }

        SizeF sizeF = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (sizeF != null) {
            cameraInfo.setPhy(sizeF.toString()); // W*H
        }

        Size size = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        if (size != null) {
            // Size.toString gives the pixel array as "WxH", for example "4032x3024".
            cameraInfo.setPixel(size.toString());
        }
    }

    /**
     * Clears infos and then takes the camera2 path or the legacy path based on SDK level. If the
     * CameraManager is null, cameraCnt stays 0 and infos stays empty.
     */
    private void obtainCameraInfos() {
        infos.clear();
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                CameraManager cameraManager = SystemServiceManager.getCameraManager(SystemUtils.getApplication());
                if (cameraManager == null) {
                    return;
                }
                String[] ids = cameraManager.getCameraIdList();
                cameraCnt = ids.length;
                // Each id has its own try, so a camera whose characteristics throw is skipped and
                // the remaining ids are still read.
                for (String id : ids) {
                    try {
                        CameraInfo cameraInfo = new CameraInfo();
                        cameraInfo.setCameraId(id);
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                        getCameraInfoNewApi(cameraCharacteristics, cameraInfo);
                        infos.add(cameraInfo);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The count is set before the permission check, so it is reported even when no
            // per-camera data follows.
            cameraCnt = android.hardware.Camera.getNumberOfCameras();

            int permission = SystemUtils.getApplication().getPackageManager().
                    checkPermission(Manifest.permission.CAMERA, SystemUtils.getApplication().getPackageName());
            if (permission != (PackageManager.PERMISSION_GRANTED)) {
                return;
            }

            if (cameraCnt <= 0) {
                return;
            }

            // Ids are the legacy indices 0 to cameraCnt-1, stored as strings to match the camera2
            // id form.
            for (int i = 0; i < cameraCnt; ++i) {
                try {
                    CameraInfo cameraInfo = new CameraInfo();
                    cameraInfo.setCameraId(String.valueOf(i));
                    getCameraInfoOldApi(i, cameraInfo);
                    infos.add(cameraInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
