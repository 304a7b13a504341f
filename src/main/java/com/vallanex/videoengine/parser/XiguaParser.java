/*
 * Searches Xigua's web API and turns each hit into a MatterItem holding the page link, image and
 * title; getListDataOrder returns null. Previewing resolves the page through XiGuaWebUrlHelper
 * into VideoInfo JSON and caches that JSON in SPUtils under the item URL. getDownloadData reads
 * the same key, so it returns an empty string until a preview has succeeded for that item.
 */
package com.vallanex.videoengine.parser;

import android.app.Activity;

import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.XiGuaWebUrlHelper;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.ps.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiguaParser extends BaseParser {

    @Override
    public List<MatterItem> getListDataOrder(String searchContent,int pageIndex,String order) {
        return null;
    }

    @Override
    public List<MatterItem> getListData(Activity activity, String keyword, int pageIndex) {

        // The longer phrase is stripped first: "猫视频素材" becomes "猫", whereas the reverse order
        // would leave "猫视频".
        keyword = keyword.replaceAll("视频素材", "");
        keyword = keyword.replaceAll("素材", "");
        String url = "https://www.ixigua.com/api/searchv2/complex/" + keyword + "%20素材/";
        // The last path segment is the zero-based page index followed by 0: page 1 gives "0", page
        // 2 gives "10" and page 3 gives "20".
        if (pageIndex - 1 == 0) {
            url += "";
        } else {
            url += (pageIndex - 1);
        }
        url += "0";
        String data = NetWorkHelper.getInstance().requestXiguaByOkhttpGet(url);
        try {
            JSONObject response = new JSONObject(data);
            // A failure in the outer structure returns null, while the inner try below skips only
            // the result that fails.
            JSONObject responseData = response.getJSONObject("data");

            JSONArray results = responseData.getJSONArray("data");

            List<MatterItem> mData = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                try {
                    JSONObject result = (JSONObject) results.get(i);
                    JSONObject resultData = result.getJSONObject("data");
                    MatterItem matterItem = new MatterItem();

                    // log_pb is a string holding JSON, so it is parsed a second time to read
                    // group_id.
                    JSONObject logPb = new JSONObject(resultData.getString("log_pb"));
                    String group_id = logPb.getString("group_id");
                    // A blank value leaves its field unset, but the item is still added.
                    if (StringUtils.isNotBlank(group_id)) {
                        matterItem.setItemUrl("https://www.ixigua.com/" + group_id);
                    }
                    String image = resultData.getString("image");
                    if (StringUtils.isNotBlank(image)) {
                        matterItem.setImgUrl(image);
                    }
                    String title = resultData.getString("title");
                    if (StringUtils.isNotBlank(title)) {
                        matterItem.setTitle(title);
                    }
                    matterItem.setType("引擎4");
                    mData.add(matterItem);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return mData;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getPreviewVideo(Activity activity, MatterItem matterItem) {

        String parsedData = XiGuaWebUrlHelper.getInstance().getVideoUrl(matterItem.getItemUrl(), activity);
        String preUrl = "";
        if (StringUtils.isNotBlank(parsedData)) {
            // The raw JSON is cached before it is parsed, under the page URL key that
            // getDownloadData later reads.
            SPUtils.putData(matterItem.getItemUrl(), parsedData);
            VideoInfo videoInfo = DataParseTools.gson.fromJson(parsedData, VideoInfo.class);
            preUrl = videoInfo.getUrl();
        }

        return preUrl;
    }

    @Override
    public String getDownloadData(MatterItem matterItem) {
        return SPUtils.getData(matterItem.getItemUrl(), "");
    }

}
