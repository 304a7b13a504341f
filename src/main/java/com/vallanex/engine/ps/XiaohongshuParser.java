/*
 * Runs a keyword search against a fixed server endpoint and turns the JSON Result into a list of
 * MatterItem. The result code decides how data is read: code 200 means a DouBean, 201 a
 * RedBookBean, and 202 a JSON array of RedBookPojo. Each item gets this engine's label and a
 * number. getPreviewVideo reads that number later: 2 means play itemUrl as it is, 1 means use
 * redVideoUrl or resolve the page through XHSHelper.
 */
package com.vallanex.engine.ps;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.coustom.RedBookPojo;
import com.vallanex.engine.bean.dou.Data;
import com.vallanex.engine.bean.dou.DouBean;
import com.vallanex.engine.bean.dou.DouUrlBean;
import com.vallanex.engine.bean.redbook.Notes;
import com.vallanex.engine.bean.redbook.RedBookBean;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.ps.base.BaseParser;
import com.vallanex.engine.utils.XHSHelper;
import com.vallanex.sniffings.model.Result;
import com.vallanex.sniffings.utils.NetWorkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xutils.http.RequestParams;

public class XiaohongshuParser extends BaseParser {

    @Override
    public List<MatterItem> getListData(Activity activity, String search_content, int page) {
        // Uri.encode keeps spaces and non-ASCII characters in the query intact. The page is sent
        // as given, with no range check.
        String url = "http://203.0.113.10:8080/videoserver/redbook/getNewList?searchContent="+Uri.encode(search_content)+"&page="+page;
        List<MatterItem> dataList = new ArrayList<>();
        RequestParams requestParams = NetWorkHelper.getInstance().getXParams(url);
        String jsonData = NetWorkHelper.getInstance().requestByXutilsGet(requestParams);
        // This parse sits outside the try, so malformed JSON throws to the caller. A null or empty
        // body gives a null result instead, and its getCode() call fails inside the try, which
        // makes the method return null.
        Result result = new Gson().fromJson(jsonData, Result.class);
        try {
            if(result.getCode()==200) {
                Gson mGson = new Gson();
                // result.getData() is itself a JSON string. It is parsed a second time, in the
                // format that matches the code.
                DouBean dou_bean = mGson.fromJson(result.getData(), DouBean.class);
                if (ObjectUtils.isNotEmpty(dou_bean.getData())) {
                    for(Data data:dou_bean.getData()) {
                        // Entries are dropped before any item is built when the title holds the
                        // fixed placeholder phrase or the author name holds the fixed marker.
                        if(data.getTitle().contains("没有搜到素材怎么办")){
                            continue;
                        }
                        if(data.getAuthor_name().contains("抖素材")){
                            continue;
                        }
                        MatterItem mi = new MatterItem();
                        String content = data.getContent();
                        if(ObjectUtils.isNotEmpty(content)){
                            // The content is unescaped first, so that for example \"url\" becomes
                            // "url" and Gson can read the object's url field.
                            String unescapeJava_content = StringEscapeUtils.unescapeJava(content);
                            DouUrlBean urlBean = mGson.fromJson(unescapeJava_content, DouUrlBean.class);
                            mi.setItemUrl(urlBean.getUrl());

                        }
                        mi.setImgUrl(data.getPic());
                        mi.setTitle(data.getTitle());
                        mi.setTypeName("视频");
                        // Number 2 makes getPreviewVideo return itemUrl unchanged.
                        mi.setNumber(2);//仅自己下载
                        mi.setType(EngineEnum.xiaohongshu.getName());//标记来源
                        dataList.add(mi);
                    }
                    // Only this branch shuffles, so the order of code-200 results differs from
                    // call to call.
                    Collections.shuffle(dataList);
                }
            }else if(result.getCode()==201){
                Gson gson = new Gson();
                RedBookBean redBookBean = gson.fromJson(result.getData(), RedBookBean.class);
                // Notes are read only when the bean parsed and reports success. Otherwise the list
                // stays empty.
                if(ObjectUtils.isNotEmpty(redBookBean)&&redBookBean.getSuccess()){
                    List<Notes> notes = redBookBean.getData().getNotes();
                    if(ObjectUtils.isNotEmpty(notes)){
                        for(Notes note:notes){
                            MatterItem mi = new MatterItem();
                            // Notes whose type is not video are skipped. The page URL is built
                            // from the note id, and number 1 means getPreviewVideo must resolve
                            // the real video through XHSHelper, since redVideoUrl is never set
                            // here.
                            if(ObjectUtils.equals(note.getType(),"video")){
                                mi.setItemUrl("https://www.xiaohongshu.com/explore/"+note.getId());
                                mi.setNumber(1);//完全接管下载
                                mi.setImgUrl(note.getCover().getUrl());
                                mi.setTitle(note.getTitle());
                                mi.setTypeName("视频");
                                mi.setType(EngineEnum.xiaohongshu.getName());
                                dataList.add(mi);
                            }
                        }
                    }
                }
            }else if(result.getCode()==202){
                Gson gson = new Gson();
                // The data string must be a JSON array. The TypeToken keeps the List<RedBookPojo>
                // element type, which Gson would otherwise lose to erasure.
                List<RedBookPojo> pojoList = gson.fromJson(new JsonParser().parse(result.getData()).getAsJsonArray(), new TypeToken<List<RedBookPojo>>() {
                }.getType());
                if(ObjectUtils.isNotEmpty(pojoList)){
                    for(RedBookPojo pojo :pojoList){
                        MatterItem mi = new MatterItem();
                        mi.setItemUrl(pojo.getItemurl());
                        // rtype maps in reverse: 1 becomes number 2 and 2 becomes number 1. Any
                        // other rtype is copied unchanged, for example 3 stays 3. getPreviewVideo
                        // returns an empty string for such an item.
                        if(pojo.getRtype()==1){
                            mi.setNumber(2);//仅自己下载
                        }else if(pojo.getRtype()==2){
                            mi.setNumber(1);//完全接管下载
                        }else{
                            mi.setNumber(pojo.getRtype());
                        }
                        mi.setImgUrl(pojo.getImgurl());
                        mi.setTitle(pojo.getTitle());
                        mi.setTypeName("视频");
                        mi.setType(EngineEnum.xiaohongshu.getName());
                        mi.setId(pojo.getId());
                        // remark holds a ready video URL. When it is not empty, getPreviewVideo
                        // returns it without calling XHSHelper.
                        mi.setRedVideoUrl(pojo.getRemark());
                        dataList.add(mi);
                    }
                }
            }
            // A code other than 200, 201 or 202 gives back the empty list.
            return dataList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only after an exception inside the try.
        return null;
    }

    @Override
    public List<MatterItem> getListDataOrder(String search_content, int page, String orderBy) {
        // orderBy is ignored. Passing a null activity does no harm, because getListData never uses
        // it.
        return getListData(null,search_content,page);
    }

    @Override
    public String getPreviewVideo(Activity activity,MatterItem mi) {
        String items_url = "";

        // An item from another engine, or with a number other than 1 or 2, keeps the empty string.
        if(ObjectUtils.equals(mi.getType(),EngineEnum.xiaohongshu.getName())&&mi.getNumber()==2){//仅自己下载
            items_url = mi.getItemUrl();
        }else if(ObjectUtils.equals(mi.getType(),EngineEnum.xiaohongshu.getName())&&mi.getNumber()==1){//完全接管
            if(ObjectUtils.isNotEmpty(mi.getRedVideoUrl())){
                Log.e("wbTest","rel");
                items_url = mi.getRedVideoUrl();
            }else {
                Log.e("wbTest","in");
                items_url = XHSHelper.getInstance().getVideoUrl(mi.getItemUrl(),activity);
            }
        }


        LogUtils.e("download_test"+items_url);

        return items_url;

    }

    @Override
    public String getDownloadData(MatterItem itemData) {
        // Returns an empty string for every item.
        return "";
    }

}
