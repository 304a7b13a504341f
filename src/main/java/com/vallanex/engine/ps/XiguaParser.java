/*
 * Searches a video site's search API by keyword, builds MatterItems from its JSON, and resolves a
 * page URL to a video through XiGuaWebUrlHelper. getPreviewVideo caches the helper's JSON in
 * SPUtils, keyed by item URL, and getDownloadData reads that cache. getDownloadData therefore
 * returns a value only after getPreviewVideo has succeeded for the same item; otherwise it returns
 * an empty string. getListDataOrder always returns null.
 */
package com.vallanex.engine.ps;

import android.app.Activity;

import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.ps.base.BaseParser;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.XiGuaWebUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiguaParser extends BaseParser {


    @Override
    public List<MatterItem> getListData(Activity activity, String search_content, int page) {
        // The longer suffix is removed first, so "猫视频素材" becomes "猫". The reverse order would
        // leave "猫视频". This also keeps the word from being doubled when the URL appends " 素材"
        // again.
        String key = search_content.replaceAll("视频素材", "").replaceAll("素材", "");
        int pageIndex = page - 1;
        // result offset in steps of ten: page 1 -> 0, page 2 -> 10, ...
        String url = "https://www.ixigua.com/api/searchv2/complex/"+key+"%20素材/"+(pageIndex == 0 ? "" : (""+pageIndex))+"0";
        String data = NetWorkHelper.getInstance().requestXiguaByOkhttpGet(url);
        try {
            // The body must contain data.data as an array. A missing key or invalid JSON raises
            // JSONException, and the method returns null.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject data_obj = jsonObject.getJSONObject("data");
            JSONArray video_data = data_obj.getJSONArray("data");
            List<MatterItem> dataList = new ArrayList<>();
            for(int index=0;index<video_data.length();index++){
                // Each entry has its own try, so a malformed entry is skipped while the others
                // still load.
                try {
                    JSONObject entry = (JSONObject) video_data.get(index);
                    JSONObject entry_data = entry.getJSONObject("data");

                    MatterItem mi = new MatterItem();
                    // log_pb is a JSON string nested inside the entry. It is parsed on its own to
                    // read group_id, which builds the item URL. If it is missing, the entry is
                    // skipped.
                    JSONObject log_pb_obj = new JSONObject(entry_data.getString("log_pb"));
                    String groupId = log_pb_obj.getString("group_id");
                    // getString throws on a missing key, so these checks only catch blank values.
                    // A blank value leaves the property unset.
                    if(StringUtils.isNotBlank(groupId)){
                        mi.setItemUrl("https://www.ixigua.com/"+groupId);
                    }
                    String image = entry_data.getString("image");
                    if(StringUtils.isNotBlank(image)){
                        mi.setImgUrl(image);
                    }

                    String title = entry_data.getString("title");
                    if(StringUtils.isNotBlank(title)){
                        mi.setTitle(title);
                    }

                    mi.setType(EngineEnum.xigua.getName());//标记来源
                    dataList.add(mi);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getPreviewVideo(Activity activity,MatterItem mi) {
        String videoUrl = XiGuaWebUrlHelper.getInstance().getVideoUrl(mi.getItemUrl(),activity);
        if(StringUtils.isNotBlank(videoUrl)){
            // Stores the full JSON from the helper under the page URL, where getDownloadData will
            // find it later.
            SPUtils.putData(mi.getItemUrl(),videoUrl);
            // The helper's result is parsed as VideoInfo JSON, and only its url field is returned.
            VideoInfo videoInfo = DataParseTools.gson.fromJson(videoUrl, VideoInfo.class);
            return videoInfo.getUrl();
        }
        return "";

    }

    @Override
    public List<MatterItem> getListDataOrder(String search_content, int page, String orderBy) {
        return null;
    }


    @Override
    public String getDownloadData(MatterItem itemData) {
        // Returns the video-info JSON cached by getPreviewVideo, or an empty string when this item
        // has never been previewed with success.
        return SPUtils.getData(itemData.getItemUrl(),"");
    }
}
