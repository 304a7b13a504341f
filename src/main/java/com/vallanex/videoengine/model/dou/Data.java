/*
 * Holds one material record as plain fields: display status, classify and label text, picture,
 * title, content, description, author id, icon and name, download counts over several time
 * windows, a likes total, share info, type, a free flag, three timestamps kept as strings and a
 * material id. Every field has a public getter and setter that store and return the value
 * unchanged with no checks, so ints start at 0 and strings at null until set. The class is
 * Serializable and declares no serialVersionUID, so the JVM derives one from the class shape, and
 * adding, removing or retyping a field changes it.
 */
package com.vallanex.videoengine.model.dou;

import java.io.Serializable;

public class Data implements Serializable {
    /**
     * Held as a raw int; no set of allowed values is enforced here.
     */
    private int show_status;
    private String classify_info;
    private String label_info;
    private String pic;
    private String title;
    private String content;
    private String description;

    private String author_id;
    private String author_icon;
    private String author_name;

    /**
     * The _dl_num counts are independent ints, and nothing here keeps them consistent with one
     * another, so a week count lower than the day count is stored as given.
     */
    private int day_dl_num;//天
    private int week_dl_num;//周
    private int third_day_dl_num;//3天
    private int half_month_dl_num;//半月
    private int month_dl_num;//30天
    private int quarter_dl_num;//90天
    private int year_dl_num;
    private int all_dl_num;//合计
    private int all_likes_num;//总抖音喜欢
    /**
     * Kept as an opaque string; nothing here parses any structure inside it.
     */
    private String shareInfo;//	分享信息
    private int type;//类型
    /**
     * An int flag rather than a boolean, so any value can be stored; its setter takes a parameter
     * named is_is_free and writes it here.
     */
    private int is_free;//是否免费

    /**
     * The three time fields are plain strings with no parsed or checked format, so ordering or
     * comparing them needs parsing first.
     */
    private String create_time;
    private String update_time;//更新时间
    private String listed_time;//发布时间
    private int material_id;

    /**
     * The accessors below are plain pass-throughs. Java serialization records field names, so
     * renaming a field while keeping these methods still stops older serialized objects from
     * reading back.
     */
    public void setAll_dl_num(int all_dl_num) {
        this.all_dl_num = all_dl_num;
    }
    public int getAll_dl_num() {
        return all_dl_num;
    }

    public void setAll_likes_num(int all_likes_num) {
        this.all_likes_num = all_likes_num;
    }
    public int getAll_likes_num() {
        return all_likes_num;
    }

    public void setAuthor_icon(String author_icon) {
        this.author_icon = author_icon;
    }
    public String getAuthor_icon() {
        return author_icon;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }
    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }
    public String getAuthor_name() {
        return author_name;
    }

    public void setClassify_info(String classify_info) {
        this.classify_info = classify_info;
    }
    public String getClassify_info() {
        return classify_info;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setDay_dl_num(int day_dl_num) {
        this.day_dl_num = day_dl_num;
    }
    public int getDay_dl_num() {
        return day_dl_num;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setHalf_month_dl_num(int half_month_dl_num) {
        this.half_month_dl_num = half_month_dl_num;
    }
    public int getHalf_month_dl_num() {
        return half_month_dl_num;
    }

    public void setIs_free(int is_is_free) {
        this.is_free = is_is_free;
    }
    public int getIs_free() {
        return is_free;
    }

    public void setLabel_info(String label_info) {
        this.label_info = label_info;
    }
    public String getLabel_info() {
        return label_info;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }
    public int getMaterial_id() {
        return material_id;
    }

    public void setMonth_dl_num(int month_dl_num) {
        this.month_dl_num = month_dl_num;
    }
    public int getMonth_dl_num() {
        return month_dl_num;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
    public String getPic() {
        return pic;
    }

    public void setQuarter_dl_num(int quarter_dl_num) {
        this.quarter_dl_num = quarter_dl_num;
    }
    public int getQuarter_dl_num() {
        return quarter_dl_num;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
    public String getShareInfo() {
        return shareInfo;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }
    public int getShow_status() {
        return show_status;
    }

    public void setThird_day_dl_num(int third_day_dl_num) {
        this.third_day_dl_num = third_day_dl_num;
    }
    public int getThird_day_dl_num() {
        return third_day_dl_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public void setWeek_dl_num(int week_dl_num) {
        this.week_dl_num = week_dl_num;
    }
    public int getWeek_dl_num() {
        return week_dl_num;
    }

    public void setYear_dl_num(int year_dl_num) {
        this.year_dl_num = year_dl_num;
    }
    public int getYear_dl_num() {
        return year_dl_num;
    }

    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getListed_time() {
        return listed_time;
    }
    public void setListed_time(String listed_time) {
        this.listed_time = listed_time;
    }
    public String getUpdate_time() {
        return update_time;
    }
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
