/*
 * Turns signed config responses into per-group item maps and merges incremental diffs into groups
 * the caller already holds. createConfig handles a full response: it checks ret, verifies the
 * signature over the "json" string, and only then deserializes that string into a map from group
 * name to Group. parseBatchDiffData applies the same checks to a diff response and yields a Diff.
 * mergeCacheAndLocal then applies that Diff group by group to the caller's map, editing it in
 * place and appending to the caller's refresh-id and exception lists. After a group is merged,
 * checkException compares its item count with the count the server reports; on a mismatch it
 * empties the group and records an ExceptionGroup.
 */
package com.ximalaya.ting.android.configurecenter.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.configurecenter.base.ICreateSignature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    @SerializedName("json")
    public ArrayMap<String, Group> groups; //接口返回内容map
    public String msg;
    public String json;
    public int ret;
    public String signature;

    /**
     * 检查某个分组是否异常.如果出现异常，清空数据并记录到异常分组列表
     *
     * @param group          分组
     * @param clientItemSize 分组数量
     * @throws Exception e
     */
    private static boolean checkException(Group group, String groupName, int clientItemSize, List<ExceptionGroup> exceptionGroups, int exceptionNum) throws Exception {
        // A group is flagged only when it is not refreshing, its size differs from the expected
        // count passed in, and exceptionNum is below 1, so passing 1 or more turns the check off.
        // Example: 3 local items against an expected 5 with exceptionNum 0 gives true; an expected
        // count of -1 never does.
        boolean isExceptionGroup = !group.refresh && isException(group.items.size(), clientItemSize) && exceptionNum < 1;
        if (isExceptionGroup) {
            ExceptionGroup exceptionGroup = new ExceptionGroup();
            exceptionGroup.groupName = groupName;
            exceptionGroup.version = group.version;
            exceptionGroup.clientItemNum = group.items.size();
            exceptionGroup.serverItemNum = clientItemSize;
            //拼key
            StringBuilder builder = new StringBuilder();
            // Each name gets a trailing comma, so items a and b give "a,b,". The list is kept on
            // the record only when it is at most 16384 characters; otherwise itemValues stays
            // unset.
            for (Item item : group.items) {
                builder.append(item.name + ",");
            }
            String itemValues = builder.toString();
            if (itemValues.length() <= 16 * 1024) {
                exceptionGroup.itemValues = itemValues;
            }
            exceptionGroups.add(exceptionGroup);
            // 异常数据不要了
            group.items.clear();
            group.version = 0;
        }
        return isExceptionGroup;
    }


    @Nullable
    public static Config createConfig(@NonNull String json, ICreateSignature iCreateSignature) {

        Config configure = new Config();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt and getString throw JSONException on a missing key or a wrong type; the catch
            // below turns that into a null result.
            configure.ret = jsonObject.getInt("ret");
            if (configure.ret != 0) {//如果返回的结果不对，直接返回null
                return null;
            }
            configure.signature = jsonObject.getString("signature");
            configure.json = jsonObject.getString("json");
            Map<String, String> map = new HashMap<>();
            map.put("json", configure.json);
            // The signature covers only the "json" text, passed in a one-entry map under the key
            // "json". A missing server signature makes the equals call below throw, which is
            // caught and gives null.
            String mSignatrue = iCreateSignature.createSignature(map);
            String serverSignature = configure.signature;
            boolean signatureRight = serverSignature.equals(mSignatrue);
            if (!signatureRight) {
                return null;
            }
            // Deserialization runs only after the signature matches, so no unverified body is ever
            // parsed into groups.
            configure.groups = new Gson().fromJson(configure.json, new TypeToken<ArrayMap<String, Group>>() {
            }.getType());
            return configure;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns false when there is no signer. Otherwise it maps lower-cased item names to their
     * values. With no expected signature it falls back to the size comparison; with one, it
     * reports an exception when the signature of that map differs from it.
     */
    private static boolean isExceptionGroup(ICreateSignature iCreateSignature, Group group, String exceptionSignature, int clientItemSize) throws Exception {
        if (iCreateSignature == null) {
            return false;
        }
        Map<String, String> map = new HashMap<>(group.items.size());
        for (Item item : group.items) {
            // Names that differ only in case collapse to one key, and the later item's value wins.
            map.put(item.name.toLowerCase(), item.value);
        }
        if (exceptionSignature == null) {
            return isException(group.items.size(), clientItemSize);
        }
        String mSignatrue = iCreateSignature.createSignature(map);
        return !exceptionSignature.equals(mSignatrue);
    }


    /**
     * 增量更新
     *
     * @param diff            增量数据
     * @param groups          本地数据
     * @param refreshGroupIds 刷新的groupId
     * @return 是否本地数据需要刷新
     * @throws Exception
     */
    public static boolean mergeCacheAndLocal(Diff diff, ArrayMap<String, Group> groups, @NonNull List<String> refreshGroupIds, @NonNull List<ExceptionGroup> exceptionGroups, int exceptionNum) throws Exception {
        // Becomes true once any group is refreshed, edited, emptied or flagged. A group whose
        // version alone moves leaves it false.
        boolean updated = false;
        for (Map.Entry<String, Diff.DiffData> stringDiffDataEntry : diff.diff.entrySet()) {
            // Each group is merged inside its own try, so a failure in one group is printed and
            // skipped. Changes already made to the map stay, and later groups still run.
            try {
                Diff.DiffData diffData = stringDiffDataEntry.getValue();
                // The map key is copied into the entry so later steps and the exception record can
                // name the group.
                diffData.groupName = stringDiffDataEntry.getKey();
                //解析json增量字符串
                diffData.parseDiffItems();
                Group group = groups.get(stringDiffDataEntry.getKey());
                // A missing group is created empty and put into the map at once, so the entry
                // exists even if this group's merge stops early.
                if (group == null) {//如果没有的话，就新建一个
                    group = new Group();
                    groups.put(stringDiffDataEntry.getKey(), group);
                }
                int itemNum = diffData.itemNum;
                // Taken before any edit, so the count check further down runs only for groups that
                // held items before this diff.
                boolean hasOriginItems = group.items.size() != 0;
                //刷新本地组
                group.refresh = diffData.refresh;
                // A refresh empties the group, sets it to version 0 and adds its name to
                // refreshGroupIds; none of the diff's items are applied.
                if (group.refresh) {
                    refreshGroupIds.add(diffData.groupName);
                    group.version = 0;
                    group.items.clear();
                    updated = true;
                    continue;
                }
                boolean hasChange = false;
                // With no item changes, the only work is the count check on existing items. A
                // group that was just created is not checked, and its version is not touched.
                if (diffData.diffItems == null || diffData.diffItems.size() <= 0) {
                    //没有增量时只检查原有数据是否异常
                    if (hasOriginItems && checkException(group, diffData.groupName, itemNum, exceptionGroups, exceptionNum)) {
                        updated = true;
                        groups.put(diffData.groupName, group);
                    }
                    continue;
                }
                if (diffData.diffItems != null && diffData.diffItems.size() > 0) {
                    List<Item> addItem = diffData.diffItems.get("addItems");
                    if (addItem != null && addItem.size() > 0) {
                        // Added items are appended without looking for an existing name, so adding
                        // a name that is already present leaves two items with that name.
                        group.items.addAll(addItem);
                        hasChange = true;
                    }
                    List<Item> updateItem = diffData.diffItems.get("updateItems");
                    if (updateItem != null && updateItem.size() > 0) {
                        // Each update overwrites value and types on the first local item with the
                        // same name (exact, case-sensitive match), and is appended as a new item
                        // when no name matches.
                        for (Item item : updateItem) {
                            boolean found = false;
                            for (Item mItem : group.items) {
                                if (mItem.name.equals(item.name)) {
                                    group.version = diffData.version;
                                    mItem.update(item);
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                //本地没有则新增
                                group.items.add(item);
                            }
                        }
                        hasChange = true;
                    }
                    List<Item> deleteItem = diffData.diffItems.get("deleteItems");
                    if (deleteItem != null && deleteItem.size() > 0) {
                        List<Item> removeItems = new ArrayList<>();
                        // Every local item whose name matches a delete entry is collected, so all
                        // duplicates of that name go. Removal happens after the scan so the list
                        // is not changed while it is being iterated.
                        for (Item item : deleteItem) {
                            for (Item mItem : group.items) {
                                if (mItem.name.equals(item.name)) {
                                    removeItems.add(mItem);
                                }
                            }
                        }
                        if (removeItems.size() > 0) {
                            group.items.removeAll(removeItems);
                        }
                        hasChange = true;
                    }
                }
                // If any of the three lists was applied, the group takes the diff's version and
                // the map counts as updated. When all three lists were absent or empty, only the
                // version moves.
                if (hasChange) {
                    if (!group.refresh) {
                        group.version = diffData.version;
                    } else {
                        group.items.clear();
                    }
                    updated = true;
                } else {
                    group.version = diffData.version;
                }
                // itemNum stays -1 when the server omits it, so only an explicit 0 empties the
                // group; -1 also makes the count check below always pass.
                if (itemNum == 0) {
                    //清空数据
                    group.items.clear();
                    updated = true;
                    continue;
                } else {
                    if (hasOriginItems) {
                        // Example: a group that had items and holds 4 after the diff, against an
                        // itemNum of 5 with exceptionNum 0, is flagged, emptied and reported.
                        boolean exceptionGroup = checkException(group, diffData.groupName, itemNum, exceptionGroups, exceptionNum);
                        if (exceptionGroup) {
                            updated = true;
                        }
                    }
                }
                // The group object is already in the map, so this put keeps the same entry rather
                // than adding a new one.
                groups.put(stringDiffDataEntry.getKey(), group);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return updated;
    }

    /**
     * Returns null on a non-zero ret, a signature mismatch, any parse failure or a diff with no
     * groups, so a non-null result always holds at least one group.
     */
    public static Diff parseBatchDiffData(String json, ICreateSignature iCreateSignature) {
        Config config = new Config();
        Diff diff = null;
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            config.ret = jsonObject.get("ret").getAsInt();
            if (config.ret != 0) {//如果返回的结果不对，直接返回null
                return null;
            }
            config.signature = jsonObject.get("signature").getAsString();
            // Here "json" is a nested object. Gson serializes it back to text, and that text is
            // both signed and parsed, so the server signature must match Gson's serialization of
            // the object.
            json = jsonObject.get("json").getAsJsonObject().toString();
            Map<String, String> map = new HashMap<>();
            map.put("json", json);
            String mSignatrue = iCreateSignature.createSignature(map);
            String serverSignature = config.signature;
            boolean signatureRight = serverSignature.equals(mSignatrue);
            if (!signatureRight) {
                return null;
            }

            diff = new Diff();
            diff.diff = new Gson().fromJson(json, new TypeToken<ArrayMap<String, Diff.DiffData>>() {
            }.getType());
            if (diff.diff == null || diff.diff.size() <= 0) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return diff;
    }

    /**
     * A negative expected count (the -1 default) turns the check off, two zeros match, and any
     * other difference counts. Examples: (0, 0) gives false, (2, 0) gives true, (3, -1) gives
     * false.
     */
    private static boolean isException(int localItemSize, int nativeItemSize) throws Exception {
        if (nativeItemSize < 0) {//-1不统计范围内
            return false;
        }
        if (localItemSize == 0 && nativeItemSize == 0) {
            return false;
        }
        return localItemSize != nativeItemSize;
    }
}
