/*
 * Supplies Xiaohongshu search results and preview addresses through BaseParser, where getListData
 * returns null and getDownloadData an empty string. getListDataOrder fetches one page from a
 * search endpoint and maps it into MatterItems, choosing the branch by the envelope code 200 or
 * 201. The number set on each item links it to getPreviewVideo: 2 means itemUrl already points at
 * the video, and 1 means it is a note page that XHSHelper must resolve.
 */
package com.vallanex.videoengine.parser;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.vallanex.sniffings.model.Result;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.dou.Data;
import com.vallanex.engine.bean.dou.DouBean;
import com.vallanex.engine.bean.dou.DouUrlBean;
import com.vallanex.engine.bean.redbook.Notes;
import com.vallanex.engine.bean.redbook.RedBookBean;
import com.vallanex.engine.ps.base.BaseParser;
import com.vallanex.engine.utils.XHSHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xutils.http.RequestParams;

public class XiaohongshuParser extends BaseParser {

    @Override
    public List<MatterItem> getListData(Activity activity, String keyword, int pageIndex) {
        return null;
    }

    @Override
    public String getPreviewVideo(Activity activity, MatterItem matterItem) {

        // Stays empty when the type does not match or the number is neither 1 nor 2, so the caller
        // gets an empty string, not null.
        String value = "";

        if (ObjectUtils.equals(matterItem.getType(), EngineEnum.xiaohongshu.getName()) && matterItem.getNumber()==2) {
            value=matterItem.getItemUrl();
        } else if (ObjectUtils.equals(matterItem.getType(), EngineEnum.xiaohongshu.getName()) && matterItem.getNumber()==1) {//小红书
            // The note page URL is stored on the shared helper instance before that same instance
            // resolves it against the activity.
            XHSHelper.getInstance().setTmpUrl(matterItem.getItemUrl());
            value= XHSHelper.getInstance().getVideoUrl(matterItem.getItemUrl(), activity);
        }

        return value;
    }

    @Override
    public String getDownloadData(MatterItem matterItem) {
        return "";
    }
    @Override
    public List<MatterItem> getListDataOrder(String searchContent,int pageIndex,String order) {
        // The search text is encoded, so spaces or ampersands in it keep to their parameter.
        String funUrl = "http://203.0.113.10:8080/byzsserver/redbook/getlist?searchContent=" + Uri.encode(searchContent) + "&page=" + pageIndex;

        List<MatterItem> matterItems = new ArrayList<>();

        RequestParams mParams = NetWorkHelper.getInstance().getXParams(funUrl);

        String jsonData = NetWorkHelper.getInstance().requestByXutilsGet(mParams);

        final Gson gson = new Gson();
        // This parse sits outside the try: malformed JSON throws to the caller. A null body gives
        // a null result, and its getCode call then fails inside the try, ending in null.
        Result result = gson.fromJson(jsonData, Result.class);
        try {
            if (result.getCode() == 200){//预览
                DouBean douBean = gson.fromJson(result.getData(), DouBean.class);
                if (ObjectUtils.isNotEmpty(douBean.getData())) {
                    for (Data listBean : douBean.getData()) {
                        // Placeholder entries are skipped by their fixed title phrase or author
                        // name. A null title or author name throws, and the outer catch then drops
                        // the whole page.
                        if (!listBean.getTitle().contains("没有搜到素材怎么办") && !listBean.getAuthor_name().contains("抖素材")) {
                            MatterItem matterItem = new MatterItem();
                            String postUrlStr = listBean.getContent();
                            if (ObjectUtils.isNotEmpty(postUrlStr)) {
                                // content holds escaped JSON, so it is unescaped before parsing;
                                // for example, {\"url\":\"...\"} becomes {"url":"..."} and yields
                                // the url field.
                                DouUrlBean douUrlBean = gson.fromJson(StringEscapeUtils.unescapeJava(postUrlStr), DouUrlBean.class);
                                matterItem.setItemUrl(douUrlBean.getUrl());
                            }
                            matterItem.setImgUrl(listBean.getPic());
                            matterItem.setTitle(listBean.getTitle());
                            matterItem.setTypeName("视频");
                            matterItem.setNumber(2);
                            matterItem.setType("引擎5");
                            matterItem.setSource(1);
                            matterItems.add(matterItem);
                        }
                    }
                    // Only this page's items are shuffled, so the same page comes back in a
                    // different order on each call.
                    Collections.shuffle(matterItems);
                }
            }else if (result.getCode() == 201) {//解析
                RedBookBean redBookBean = gson.fromJson(result.getData(), RedBookBean.class);
                if (ObjectUtils.isNotEmpty(redBookBean)) {
                    if (redBookBean.getSuccess()) {
                        List<Notes> list = redBookBean.getData().getNotes();
                        if (ObjectUtils.isNotEmpty(list)) {
                            for (Notes bean : list) {
                                MatterItem matterItem = new MatterItem();
                                // Only notes of type video are kept. A video note with no cover
                                // throws, and the method returns null.
                                if (ObjectUtils.equals(bean.getType(), "video")) {
                                    matterItem.setItemUrl("https://www.xiaohongshu.com/explore/" + bean.getId());
                                    matterItem.setNumber(1);
                                    matterItem.setImgUrl(bean.getCover().getUrl());
                                    matterItem.setTitle(bean.getTitle());
                                    matterItem.setType("引擎5");
                                    matterItem.setTypeName("视频");
                                    matterItem.setSource(2);
                                    matterItems.add(matterItem);
                                }
                            }
                        }
                    }
                }
            }
            // Other codes, an unsuccessful result or an empty note list all give an empty list;
            // null comes back only after an exception.
            return matterItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
