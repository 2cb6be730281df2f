/*
 * Keeps one shared copy of the personal label state: the loaded label groups and a label-change
 * pair in LiveData holders, plus lists of saved and selected tag ids. The group holder is read by
 * buildUpdateItems, which turns each group's selected tags into the items sent as an update.
 * loadPersonalLabels hands this manager to a callback for the label request. The getters return
 * the lists and holders themselves, not copies, so changes made by callers act directly on this
 * shared state.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public class PersonalLabelManager {
    /**
     * Volatile together with the double-checked lock in getInstance keeps other threads from
     * seeing a partly constructed instance.
     */
    private static volatile PersonalLabelManager instance;
    private MutableLiveData<PersonalLabelGroup> labelGroupLiveData = new MutableLiveData<>();
    private MutableLiveData<Pair<Integer, String>> labelChangeLiveData = new MutableLiveData<>();
    private ArrayList<Integer> savedTagIds = new ArrayList<>();
    private ArrayList<Integer> selectedTagIds = new ArrayList<>();

    public static PersonalLabelManager getInstance() {
        if (instance == null) {
            synchronized (PersonalLabelManager.class) {
                if (instance == null) {
                    instance = new PersonalLabelManager();
                }
            }
        }
        return instance;
    }

    public void loadPersonalLabels() {
        PersonalInfoRequest.getPersonalLabels(new PersonalLabelLiveCallback(this));
    }

    public void updateSavedTag(PersonalLabel label, boolean isAddTag) {
        if (label == null) {
            return;
        }
        // The local is an Integer, so the remove below calls remove(Object) and deletes the tag
        // value, not the element at that index.
        Integer tagId = label.tagId;
        // Adding is idempotent: a tag already present is not added a second time, while isAddTag
        // false removes the first match if any.
        if (isAddTag && !savedTagIds.contains(tagId)) {
            savedTagIds.add(tagId);
        }
        if (!isAddTag) {
            savedTagIds.remove(tagId);
        }
    }

    public void updateSelectedTag(PersonalLabel label, boolean isAddTag) {
        if (label == null) {
            return;
        }
        // Boxing to Integer matters here too, so that remove deletes by value rather than by
        // position.
        Integer tagId = label.tagId;
        if (isAddTag && !selectedTagIds.contains(tagId)) {
            selectedTagIds.add(tagId);
        }
        if (!isAddTag) {
            selectedTagIds.remove(tagId);
        }
    }

    public ArrayList<Integer> getSavedTagIds() {
        return savedTagIds;
    }

    public ArrayList<Integer> getSelectedTagIds() {
        return selectedTagIds;
    }

    public MutableLiveData<PersonalLabelGroup> getLabelGroupLiveData() {
        return labelGroupLiveData;
    }

    public MutableLiveData<Pair<Integer, String>> getLabelChangeLiveData() {
        return labelChangeLiveData;
    }

    public void clearSelections() {
        if (savedTagIds != null) {
            savedTagIds.clear();
        }
        if (selectedTagIds != null) {
            selectedTagIds.clear();
        }
    }

    /**
     * Builds the update list from the current label groups; returns null if any group has no selection.
     */
    public ArrayList<UpdateLabelGroupItem> buildUpdateItems() {
        // Also returns null when the group list is empty, since the result list is only created
        // inside the loop.
        PersonalLabelGroup list = labelGroupLiveData.getValue();
        if (list == null) {
            return null;
        }
        ArrayList<UpdateLabelGroupItem> resultList = null;
        for (PersonalLabelGroupItem labelGroup : list) {
            // The group's select count decides the early return, but the ids come from each tag's
            // selected flag; e.g. group 7 with tags 1 (selected) and 2 yields {7, [1]}.
            if (labelGroup.getSelectSize() <= 0) {
                return null;
            }
            if (resultList == null) {
                resultList = new ArrayList<>(list.size());
            }
            UpdateLabelGroupItem newLabelGroup = new UpdateLabelGroupItem();
            newLabelGroup.tagGroupId = labelGroup.tagGroupId;
            newLabelGroup.selectedTagIds = new ArrayList<>();
            for (PersonalLabel tag : labelGroup.tags) {
                if (tag.selected) {
                    newLabelGroup.selectedTagIds.add(tag.tagId);
                }
            }
            resultList.add(newLabelGroup);
        }
        return resultList;
    }

    public void setLabelGroup(PersonalLabelGroup labelGroup) {

    }
}
