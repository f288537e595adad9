package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category node that can nest child categories of the same type.
 */
public class ClassifyListInfo implements Parcelable {
    /**
     * Selection state for the UI only. It is not written to the parcel, so an unparceled copy
     * always starts unselected.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * id : 6
     * title : 历史
     * cover : cover image url
     * channelId : 0
     * children : [{"id":19986,"title":"平步青云","cover":"...","channelId":6}, ...]
     */

    private int id;
    private String title;
    private String cover;
    private int channelId;
    private List<ClassifyListInfo> children;

    public ClassifyListInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, title, cover, channelId, children.
     * children is rebuilt recursively through this same CREATOR. A null list round-trips as null.
     */
    protected ClassifyListInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        channelId = in.readInt();
        children = in.createTypedArrayList(CREATOR);
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public List<ClassifyListInfo> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyListInfo> children) {
        this.children = children;
    }

    public static final Creator<ClassifyListInfo> CREATOR = new Creator<ClassifyListInfo>() {
        @Override
        public ClassifyListInfo createFromParcel(Parcel in) {
            return new ClassifyListInfo(in);
        }

        @Override
        public ClassifyListInfo[] newArray(int size) {
            return new ClassifyListInfo[size];
        }
    };

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The field order here is the contract the parcel constructor reads back. isSelected is left
     * out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(channelId);
        dest.writeTypedList(children);
    }

    /**
     * Deserialize a {@link ClassifyListInfo} object of Json String.
     * @param jsonString the json string corresponding to {@link ClassifyListInfo} object.
     * @return the {@link ClassifyListInfo} object.
     */
    public static ClassifyListInfo objectFromData(String jsonString) {

        return new Gson().fromJson(jsonString, ClassifyListInfo.class);
    }

    /**
     * Deserialize a {@link ClassifyListInfo} object of Json String.
     * @param jsonString the json string containing the {@link ClassifyListInfo} object.
     * @param jsonKeyString the json key holding the json string corresponding
     *                      to {@link ClassifyListInfo} object.
     * @return the {@link ClassifyListInfo} object, or <code>null</code> if parsing fails.
     */
    public static ClassifyListInfo objectFromData(String jsonString, String jsonKeyString) {

        // Returns null when the outer text is not a JSON object or the key is missing. Only
        // JSONException is caught, so a Gson failure on the inner value still propagates.
        JSONObject jsonObject;
        String jsonElementString = null;

        try {
            jsonObject = new JSONObject(jsonString);
            // getString turns a nested object into its JSON text, which Gson then parses again.
            jsonElementString = jsonObject.getString(jsonKeyString);

            return new Gson().fromJson(jsonElementString, ClassifyListInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deserialize {@link ClassifyListInfo} object of Json String into List.
     * @param jsonString the json string corresponding to {@link ClassifyListInfo} object.
     * @return the List type object.
     */
    public static List<ClassifyListInfo> arrayClassifyListInfoFromData(String jsonString) {

        // The anonymous TypeToken subclass keeps the ArrayList<ClassifyListInfo> element type,
        // which erasure would otherwise drop.
        Type listType = new TypeToken<ArrayList<ClassifyListInfo>>(){}.getType();

        return new Gson().fromJson(jsonString, listType);
    }

    /**
     * Deserialize {@link ClassifyListInfo} object of Json String into List.
     * @param jsonString the json string containing the {@link ClassifyListInfo} objects.
     * @param jsonKeyString the json key holding the json array corresponding
     *                      to {@link ClassifyListInfo} objects.
     * @return the List type object, or an empty list if parsing fails.
     */
    public static List<ClassifyListInfo> arrayClassifyListInfoFromData(String jsonString, String jsonKeyString) {

        // A bad outer object or a missing key yields a new empty list instead of null. A Gson
        // parse error is not caught.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            // The array value comes back as its JSON text through getString.
            String jsonArray = jsonObject.getString(jsonKeyString);

            Type listType = new TypeToken<ArrayList<ClassifyListInfo>>(){}.getType();

            return new Gson().fromJson(jsonArray, listType);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
